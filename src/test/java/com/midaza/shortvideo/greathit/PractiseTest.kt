/*
 * Follows a user from the second row of the main list into PractiseAct. It checks what the intent
 * carries and how the row changes once the song is learned. It also checks how the practice page
 * plays audio, steps through songs, and records a song as learned only once.
 */
package com.midaza.shortvideo.greathit

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.midaza.shortvideo.greathit.activity.PractiseAct
import com.midaza.shortvideo.greathit.util.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PractiseTest {

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
    }

    /**
     * Fails with a NullPointerException unless the row at that position is laid out and bound.
     */
    private fun row(main: MainActivity, position: Int) =
        main.requireViewById<RecyclerView>(R.id.rv_practise).findViewHolderForAdapterPosition(position)!!.itemView

    private fun View.text(id: Int) = requireViewById<TextView>(id).text.toString()

    private fun View.tap(id: Int) = requireViewById<View>(id).performClick()

    /** Starts the launcher and taps the second practice row, as a user does. */
    private fun openSecondSong(): Pair<ActivityController<MainActivity>, Intent> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        row(main.get(), 1).tap(R.id.tv_go_next)
        return main to shadowOf(main.get()).nextStartedActivity
    }

    private fun practise(intent: Intent): PractiseAct = Robolectric.buildActivity(PractiseAct::class.java, intent).setup().get()

    private val Activity.page: View
        get() = window.decorView

    @Test
    fun rowOpensPractiseActAndShowsDoneOnReturn() {
        val (main, intent) = openSecondSong()
        assertEquals(PractiseAct::class.java.name, intent.component!!.className)
        // The intent carries the full list of four songs plus the tapped index, 1.
        assertEquals(4, (intent.getSerializableExtra("bean") as ArrayList<*>).size)
        assertEquals(1, intent.getIntExtra("position", -1))
        assertEquals("去完成", row(main.get(), 1).text(R.id.tv_go_next))

        practise(intent).page.tap(R.id.tv_learned)
        // Pausing and resuming runs onResume, which redraws the list; idling the looper lets the
        // rows rebind.
        main.pause().resume()
        ShadowLooper.idleMainLooper()
        // Row 1 shows its number as position plus one, 2, and its label turns from 去完成 to 已完成.
        assertEquals(listOf("2", "清晨的小路", "已完成"),
            listOf(R.id.tv_num, R.id.tv_title, R.id.tv_go_next).map { row(main.get(), 1).text(it) })
    }

    @Test
    fun practisePlaysMovesOnAndLearnsOnce() {
        val intent = openSecondSong().second
        val act = practise(intent)
        val page = act.page
        assertEquals(listOf("清晨的小路", "已学会"), listOf(page.text(R.id.tv_title), page.text(R.id.tv_learned)))
        assertTrue(page.text(R.id.tv_song_value).startsWith("清晨的小路弯又长"))

        // ShadowMediaPlayer only plays sources it knows; this registers song 2's URL with a 3000
        // ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://music.example.com/greathit/2.mp3"),
            ShadowMediaPlayer.MediaInfo(3000, 0))
        val play = page.requireViewById<ImageView>(R.id.iv_play)
        page.tap(R.id.iv_play)
        assertEquals(R.mipmap.img_cd_play, shadowOf(play.drawable).createdFromResId)
        page.tap(R.id.iv_play)
        assertEquals(R.mipmap.img_cd_pause, shadowOf(play.drawable).createdFromResId)
        page.tap(R.id.iv_play)
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS)
        // After 3500 ms the 3000 ms track has ended, and completion sets the icon back to paused.
        assertEquals(R.mipmap.img_cd_pause, shadowOf(play.drawable).createdFromResId)

        page.tap(R.id.btn_next)
        assertEquals("海边的约定", page.text(R.id.tv_title))
        // The first of these taps reaches index 3, the last of four songs; the second finds no
        // next song and only toasts.
        page.tap(R.id.btn_next)
        page.tap(R.id.btn_next)
        assertEquals("当前已是最大练习题数", ShadowToast.getTextOfLatestToast())
        page.tap(R.id.tv_learned)
        assertTrue(act.isFinishing)
        // Learning finishes the page and stores a flag for the fourth song.
        assertTrue(PrefsHelper.getBoolean("key_is_learn_song4", false))

        // Reopening at index 3 shows the song as done. Tapping learn again only toasts, keeps the
        // page open, and leaves the practice count at 1.
        val again = practise(Intent(intent).putExtra("position", 3))
        val learned = again.page
        assertEquals("已完成", learned.text(R.id.tv_learned))
        learned.tap(R.id.tv_learned)
        assertEquals("您已学会该歌曲", ShadowToast.getTextOfLatestToast())
        assertFalse(again.isFinishing)
        assertEquals(1, PrefsHelper.getInt("key_greathit_practise_answer_num", 0))
        learned.tap(R.id.iv_back)
        assertTrue(again.isFinishing)
    }
}
