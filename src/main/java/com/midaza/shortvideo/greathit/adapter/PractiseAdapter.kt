/*
 * Lists practice songs, each with a 1-based number and an action button whose look depends on a
 * stored completion flag. Items are only appended through addItems, and each row's button opens
 * PractiseAct with the full list and that row's index.
 */
package com.midaza.shortvideo.greathit.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midaza.shortvideo.greathit.R
import com.midaza.shortvideo.greathit.VideoBean
import com.midaza.shortvideo.greathit.activity.PractiseAct
import com.midaza.shortvideo.greathit.util.PrefsHelper

class PractiseAdapter : RecyclerView.Adapter<PractiseAdapter.viewHolder>() {
    private val videoList = ArrayList<VideoBean>()

    inner class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val num: TextView = itemView.findViewById(R.id.tv_num)
        val goNext: TextView = itemView.findViewById(R.id.tv_go_next)
    }

    override fun getItemCount(): Int {
        return videoList.size
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        // The key is the prefix plus the song id, so id 7 reads key_is_learn_song7; a missing key
        // counts as not completed.
        if (PrefsHelper.getBoolean("key_is_learn_song" + videoList[position].id, false)) {
            holder.goNext.text = "已完成"
            holder.goNext.setBackgroundResource(R.drawable.shape_e7d8ff_crn18)
        } else {
            holder.goNext.text = "去完成"
            holder.goNext.setBackgroundResource(R.drawable.shape_b284fc_crn18)
        }
        // The captured position stays valid because items are only appended, never removed or
        // reordered.
        holder.goNext.setOnClickListener {
            val intent = Intent(holder.itemView.context, PractiseAct::class.java)
            // The whole list is passed, not just the tapped song, along with the index.
            intent.putExtra("bean", videoList)
            intent.putExtra("position", position)
            holder.itemView.context.startActivity(intent)
        }
        holder.title.text = videoList[position].title
        holder.num.text = (position + 1).toString()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        return viewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.practise_adapter_item, parent, false))
    }

    /**
     * Starting at the old size leaves existing rows untouched: with 3 rows and 2 new items this
     * reports an insert of 2 at index 3.
     */
    fun addItems(items: List<VideoBean>) {
        val startIndex = videoList.size
        videoList.addAll(items)
        notifyItemRangeInserted(startIndex, items.size)
    }
}
