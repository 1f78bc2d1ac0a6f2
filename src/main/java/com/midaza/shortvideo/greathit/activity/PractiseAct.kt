/*
 * Runs a song practice page over a list of VideoBean items passed in the intent, showing one item
 * at a time by index. createBinding reads the list and the starting position before inflating the
 * layout. initView renders the current item's title, songValue text and learned state, and
 * initData wires the buttons. The play button toggles MediaPlayerHelper playback of the item's
 * sourceUrl, and next advances the index and re-renders. The learned button records per-song
 * completion and a running total in preferences. Playback is stopped and released when moving to
 * the next item and on destroy.
 */
package com.midaza.shortvideo.greathit.activity

import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater

import com.blizzard.tool.base.activity.AbstractActivity
import com.midaza.shortvideo.greathit.R
import com.midaza.shortvideo.greathit.VideoBean
import com.midaza.shortvideo.greathit.databinding.ActivityPractiseBinding

import com.midaza.shortvideo.greathit.util.MediaPlayerHelper
import com.midaza.shortvideo.greathit.util.PrefsHelper
import com.midaza.shortvideo.greathit.util.ToastHelper

/**
 * 歌曲练习页面
 */
class PractiseAct : AbstractActivity<ActivityPractiseBinding>() {

    /**
     * Index into videoList. It is only raised by next, which stops at the last index, so it stays
     * valid as long as the starting extra is in range.
     */
    private var position = 0
    private var videoList: ArrayList<VideoBean> = arrayListOf()
    private var isPlaying = false

    override fun initData() {
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.ivPlay.setOnClickListener {
            if (isPlaying) {
                isPlaying = false
                binding.ivPlay.setImageResource(R.mipmap.img_cd_pause)
                MediaPlayerHelper.stop()
                MediaPlayerHelper.release()
            } else {
                isPlaying = true
                binding.ivPlay.setImageResource(R.mipmap.img_cd_play)
                MediaPlayerHelper.play(
                    videoList[position].sourceUrl,
                    {
                        binding.ivPlay.setImageResource(R.mipmap.img_cd_pause)
                        isPlaying = false
                        MediaPlayerHelper.release()
                    },
                    true,
                )
            }
        }

        binding.btnNext.setOnClickListener {
            // For 5 items with indexes 0 to 4, next works up to position 3 and moves to 4; at 4 it
            // only shows a toast.
            if (position < videoList.size - 1) {
                MediaPlayerHelper.stop()
                MediaPlayerHelper.release()
                isPlaying = false
                position++
                binding.ivPlay.setImageResource(R.mipmap.img_cd_pause)
                // Re-renders the title, text and learned button for the new index; the player has
                // already been released, so nothing keeps playing.
                initView()
            } else {
                ToastHelper.show(this, "当前已是最大练习题数")
            }
        }

        binding.tvLearned.setOnClickListener {
            // Learned state is keyed by song id, so each song adds to the total only once.
            val songIsLearn = PrefsHelper.getBoolean("key_is_learn_song${videoList[position].id}", false)
            if (songIsLearn) {
                ToastHelper.show(this, "您已学会该歌曲")
            } else {
                // Increments the total learned count before marking the song, then closes the
                // page.
                PrefsHelper.putInt("key_greathit_practise_answer_num", PrefsHelper.getInt("key_greathit_practise_answer_num", 0) + 1)
                PrefsHelper.putBoolean("key_is_learn_song${videoList[position].id}", true)
                finish()
            }
        }

        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    override fun initView() {
        // Lets long song text scroll inside its own TextView.
        binding.tvSongValue.movementMethod = ScrollingMovementMethod.getInstance()
        binding.tvTitle.text = videoList[position].title
        binding.tvSongValue.text = videoList[position].songValue

        val songIsLearn = PrefsHelper.getBoolean("key_is_learn_song${videoList[position].id}", false)
        if (songIsLearn) {
            binding.tvLearned.text = "已完成"
            binding.tvLearned.setBackgroundResource(R.drawable.shape_e7d8ff_crn28)
        } else {
            binding.tvLearned.text = "已学会"
            binding.tvLearned.setBackgroundResource(R.drawable.shape_b284fc_crn28)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops and frees any playback started here so it does not outlive the page.
        MediaPlayerHelper.stop()
        MediaPlayerHelper.release()
    }

    /**
     * 接收参数
     */
    override fun createBinding(inflater: LayoutInflater): ActivityPractiseBinding {
        // Extras are read here, before inflating, because initView indexes videoList[position]; an
        // empty list or an out-of-range position would throw there.
        intent?.let {
            videoList = it.getSerializableExtra("bean") as ArrayList<VideoBean>
            position = it.getIntExtra("position", 0)
        }
        return ActivityPractiseBinding.inflate(inflater)
    }
}
