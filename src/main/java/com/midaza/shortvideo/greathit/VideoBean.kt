package com.midaza.shortvideo.greathit

import java.io.Serializable

/**
 * 一首歌：标题、歌词、音源、两个选项（"A,B" 或 "A;B"）与正确答案，以及页面上的作答和播放状态
 */
class VideoBean(
    val id: Int,
    val title: String,
    val songValue: String,
    val sourceUrl: String,
    val options: String,
    val Answer: String,
) : Serializable {
    // 0 = not answered, 1 = first option chosen, 2 = second option chosen
    var isAnswer = 0
    var isPlay = false
}
