/*
 * Builds the start screen from one list of songs parsed from the bundled JSON: a horizontal pager
 * for guessing, one song per page, and a vertical practice list. Both adapters are given that same
 * list. Answers given on a page come back through the listener methods. These bump counters kept
 * in PrefsHelper and redraw every page, so each page shows the new totals.
 */
package com.midaza.shortvideo.greathit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.midaza.shortvideo.greathit.activity.AboutActivity
import com.midaza.shortvideo.greathit.adapter.PractiseAdapter
import com.midaza.shortvideo.greathit.adapter.SongGuessingPageAdapter
import com.midaza.shortvideo.greathit.util.PrefsHelper
import org.json.JSONArray

/**
 * 首页：猜歌页面与练习列表，歌曲来自 assets/songs.json
 */
class MainActivity : Activity(), SongGuessingPageAdapter.SongGuessingAnswerListener {

    private val songGuessingAdapter = SongGuessingPageAdapter()
    private val practiseAdapter = PractiseAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<RecyclerView>(R.id.rv_song_guessing).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = songGuessingAdapter
            // Snapping settles each fling on a single page, so one song fills the screen at a
            // time.
            PagerSnapHelper().attachToRecyclerView(this)
        }
        findViewById<RecyclerView>(R.id.rv_practise).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(SpaceItemDecoration())
            adapter = practiseAdapter
        }
        val songs = loadSongs()
        songGuessingAdapter.setAnswerListener(this)
        songGuessingAdapter.addItems(songs)
        practiseAdapter.addItems(songs)
        findViewById<View>(R.id.tv_about).setOnClickListener {
            startActivity(Intent(this, AboutActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // A song may have been learned in PractiseAct meanwhile.
        practiseAdapter.notifyDataSetChanged()
    }

    /**
     * Example: with 3 right out of 5, a right answer stores 4 right and then, through
     * onWrongAnswer, 6 answered.
     */
    override fun onRightAnswer(position: Int) {
        countAnswer("key_greathit_answer_right_num")
        // A right answer counts as an answer too.
        onWrongAnswer(position)
    }

    override fun onWrongAnswer(position: Int) {
        countAnswer("key_greathit_answer_num")
        // Every page shows the shared counters.
        songGuessingAdapter.notifyDataSetChanged()
    }

    /**
     * Read-modify-write with a default of 0: a key never written before is stored as 1 after the
     * first call.
     */
    private fun countAnswer(key: String) = PrefsHelper.putInt(key, PrefsHelper.getInt(key, 0) + 1)

    private fun loadSongs(): List<VideoBean> {
        // The whole file is read at once; a missing file or malformed JSON throws and onCreate
        // fails.
        val songs = JSONArray(assets.open("songs.json").bufferedReader().use { it.readText() })
        // Entries keep their JSON order, so index n in both adapters is the nth song in the file.
        return (0 until songs.length()).map {
            songs.getJSONObject(it).run {
                // Keys are case-sensitive, so the answer must sit under "Answer"; a missing key
                // makes getInt or getString throw.
                VideoBean(getInt("id"), getString("title"), getString("songValue"), getString("sourceUrl"),
                    getString("options"), getString("Answer"))
            }
        }
    }
}
