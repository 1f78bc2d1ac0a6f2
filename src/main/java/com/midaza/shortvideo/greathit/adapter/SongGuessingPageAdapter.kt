/*
 * Drives a paged song quiz: each bind fills both option texts from the bean, restores the play and
 * answer visuals from its flags, and wires the CD image and option clicks. Tapping the CD starts
 * or pauses the song through MediaPlayerHelper and flips isPlay. Tapping an option records it once
 * in isAnswer, colours it by comparing it with Answer, and reports the result to the listener
 * given to setAnswerListener. Without a listener, answers are still shown but no callback runs.
 * One click-time field throttles answers across all pages.
 */
package com.midaza.shortvideo.greathit.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midaza.shortvideo.greathit.R
import com.midaza.shortvideo.greathit.VideoBean
import com.midaza.shortvideo.greathit.util.MediaPlayerHelper
import com.midaza.shortvideo.greathit.util.PrefsHelper
import com.midaza.shortvideo.greathit.util.ToastHelper

/**
 * Each page offers two options for one song. Answer and play state live on the VideoBean, and the
 * answered and right counters are global PrefsHelper values.
 */
class SongGuessingPageAdapter : RecyclerView.Adapter<SongGuessingPageAdapter.viewHolder>() {
    private val videoList = ArrayList<VideoBean>()

    // Time of the last accepted answer click, shared by both options of all items
    private var lastClickTime: Long = 0

    inner class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val firstAnswer: TextView = itemView.findViewById(R.id.tv_answer_first)
        val secondAnswer: TextView = itemView.findViewById(R.id.tv_answer_second)
        val questionNum: TextView = itemView.findViewById(R.id.tv_question_num)
        val rightNum: TextView = itemView.findViewById(R.id.tv_right_num)
        val firstCorrect: ImageView = itemView.findViewById(R.id.iv_correct_first)
        val secondCorrect: ImageView = itemView.findViewById(R.id.iv_correct_second)
        val cdImage: ImageView = itemView.findViewById(R.id.iv_cd_img)
    }

    override fun getItemCount(): Int {
        return videoList.size
    }

    fun getItem(position: Int): VideoBean {
        return videoList[position]
    }

    /**
     * Returns the live backing list typed as read-only, so items added later through addItems
     * appear in it.
     */
    fun getItems(): List<VideoBean> {
        return videoList
    }

    /**
     * Optional; callbacks are skipped while it is null.
     */
    private var answerListener: SongGuessingAnswerListener? = null

    /**
     * Appends only; bound click handlers capture their position, which stays valid because nothing
     * is removed or reordered.
     */
    fun addItems(items: List<VideoBean>) {
        val startIndex = videoList.size
        videoList.addAll(items)
        notifyItemRangeInserted(startIndex, items.size)
    }

    interface SongGuessingAnswerListener {
        fun onWrongAnswer(position: Int)
        fun onRightAnswer(position: Int)
    }

    fun setAnswerListener(listener: SongGuessingAnswerListener) {
        this.answerListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        return viewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.song_guessing_page_item, parent, false))
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        // Options may be separated by a comma or a semicolon, so "A,B" and "A;B" both give [A, B].
        // Only the first two parts are shown, and with fewer than two parts the option views keep
        // their previous text.
        val options = videoList[position].options.split(",", ";")
        if (options.size >= 2) {
            holder.firstAnswer.text = options[0]
            holder.secondAnswer.text = options[1]
        }
        // The icon is restored from the bean, so a recycled holder shows the state of the item it
        // now holds.
        holder.cdImage.setImageResource(if (videoList[position].isPlay) R.mipmap.img_cd_play else R.mipmap.img_cd_pause)
        holder.rightNum.text = "猜对数:" + PrefsHelper.getInt("key_greathit_answer_right_num", 0)
        // Shows the global answered count plus one, the same on every page: after 4 answers each
        // page reads 5.
        holder.questionNum.text = (PrefsHelper.getInt("key_greathit_answer_num", 0) + 1).toString()
        // isAnswer: 0 = not answered, 1 = first option chosen, 2 = second option chosen
        if (videoList[position].isAnswer == 1) {
            holder.firstAnswer.setTextColor(Color.parseColor("#ffffff"))
            // Right or wrong is decided by exact equality between the chosen option's shown text
            // and Answer.
            if (holder.firstAnswer.text == videoList[position].Answer) {
                holder.firstAnswer.setBackgroundResource(R.drawable.shape_bg_item_right)
                holder.firstCorrect.visibility = View.VISIBLE
            } else {
                holder.firstCorrect.visibility = View.GONE
                holder.firstAnswer.setBackgroundResource(R.drawable.shape_bg_item_wrong)
            }
            // The unchosen option is reset explicitly because a recycled holder may still show
            // another item's answer.
            holder.secondCorrect.visibility = View.GONE
            holder.secondAnswer.setTextColor(Color.parseColor("#333333"))
            holder.secondAnswer.setBackgroundResource(R.drawable.shape_bg_item_normal)
        } else if (videoList[position].isAnswer == 2) {
            holder.secondAnswer.setTextColor(Color.parseColor("#ffffff"))
            if (holder.secondAnswer.text == videoList[position].Answer) {
                holder.secondAnswer.setBackgroundResource(R.drawable.shape_bg_item_right)
                holder.secondCorrect.visibility = View.VISIBLE
            } else {
                holder.secondCorrect.visibility = View.GONE
                holder.secondAnswer.setBackgroundResource(R.drawable.shape_bg_item_wrong)
            }
            holder.firstCorrect.visibility = View.GONE
            holder.firstAnswer.setTextColor(Color.parseColor("#333333"))
            holder.firstAnswer.setBackgroundResource(R.drawable.shape_bg_item_normal)
        } else {
            holder.firstAnswer.setTextColor(Color.parseColor("#333333"))
            holder.secondAnswer.setTextColor(Color.parseColor("#333333"))
            holder.firstCorrect.visibility = View.GONE
            holder.secondCorrect.visibility = View.GONE
            holder.firstAnswer.setBackgroundResource(R.drawable.shape_bg_item_normal)
            holder.secondAnswer.setBackgroundResource(R.drawable.shape_bg_item_normal)
        }
        holder.cdImage.setOnClickListener {
            // Playback state is the bean's isPlay flag, not the player's. The completion callback
            // resets the icon and the flag and stops the player.
            if (!videoList[position].isPlay) {
                holder.cdImage.setImageResource(R.mipmap.img_cd_play)
                videoList[position].isPlay = true
                MediaPlayerHelper.play(videoList[position].sourceUrl, {
                    holder.cdImage.setImageResource(R.mipmap.img_cd_pause)
                    videoList[position].isPlay = false
                    MediaPlayerHelper.stop()
                }, true)
            } else {
                // Pausing leaves the player unstopped, unlike the completion callback.
                MediaPlayerHelper.pause()
                holder.cdImage.setImageResource(R.mipmap.img_cd_pause)
                videoList[position].isPlay = false
            }
        }

        holder.firstAnswer.setOnClickListener {
            // A click is accepted only if at least 1000 ms have passed since the last accepted
            // answer on any page and this item is still unanswered. A click at 5000 followed by
            // one at 5600 on the next page drops the second, since 600 < 1000.
            if (System.currentTimeMillis() - lastClickTime >= 1000 && videoList[position].isAnswer == 0) {
                lastClickTime = System.currentTimeMillis()
                // At 100 or more answers a toast is shown, yet the choice is still recorded and
                // coloured; only the listener call below is withheld.
                if (PrefsHelper.getInt("key_greathit_answer_num", 0) >= 100) {
                    ToastHelper.show(holder.itemView.context, "题目已答完")
                }
                // Once isAnswer is set, any later click on either option fails the check above, so
                // each item can be answered only once.
                videoList[position].isAnswer = 1
                holder.firstAnswer.setTextColor(Color.parseColor("#ffffff"))
                if (holder.firstAnswer.text == videoList[position].Answer) {
                    holder.firstAnswer.setBackgroundResource(R.drawable.shape_bg_item_right)
                    holder.firstCorrect.visibility = View.VISIBLE
                    if (PrefsHelper.getInt("key_greathit_answer_num", 0) < 100) {
                        answerListener?.onRightAnswer(position)
                    }
                } else {
                    holder.firstCorrect.visibility = View.GONE
                    holder.firstAnswer.setBackgroundResource(R.drawable.shape_bg_item_wrong)
                    if (PrefsHelper.getInt("key_greathit_answer_num", 0) < 100) {
                        answerListener?.onWrongAnswer(position)
                    }
                }

                // Only the other option's tick and background are reset here; its text colour is
                // left as it was.
                holder.secondCorrect.visibility = View.GONE
                holder.secondAnswer.setBackgroundResource(R.drawable.shape_bg_item_normal)
            }
        }

        holder.secondAnswer.setOnClickListener {
            // Same throttle and once-only rule as the first option, using the same lastClickTime,
            // so a quick tap on the other option is dropped as well.
            if (System.currentTimeMillis() - lastClickTime >= 1000 && videoList[position].isAnswer == 0) {
                lastClickTime = System.currentTimeMillis()
                if (PrefsHelper.getInt("key_greathit_answer_num", 0) >= 100) {
                    ToastHelper.show(holder.itemView.context, "题目已答完")
                }
                // Value 2 marks the second option, which onBindViewHolder reads to restore this
                // state when the page is bound again.
                videoList[position].isAnswer = 2
                holder.secondAnswer.setTextColor(Color.parseColor("#ffffff"))
                if (holder.secondAnswer.text == videoList[position].Answer) {
                    holder.secondAnswer.setBackgroundResource(R.drawable.shape_bg_item_right)
                    holder.secondCorrect.visibility = View.VISIBLE
                    if (PrefsHelper.getInt("key_greathit_answer_num", 0) < 100) {
                        answerListener?.onRightAnswer(position)
                    }
                } else {
                    holder.secondCorrect.visibility = View.GONE
                    holder.secondAnswer.setBackgroundResource(R.drawable.shape_bg_item_wrong)
                    if (PrefsHelper.getInt("key_greathit_answer_num", 0) < 100) {
                        answerListener?.onWrongAnswer(position)
                    }
                }
                holder.firstCorrect.visibility = View.GONE
                holder.firstAnswer.setBackgroundResource(R.drawable.shape_bg_item_normal)
            }
        }
    }
}
