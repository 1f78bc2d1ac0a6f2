/*
 * Exercises the guessing pager in MainActivity. It covers the options and counters each page
 * shows, and how right and wrong answers move the stored counters. It also covers the guard
 * against quick or repeated answers, the cap at 100 answers, and the play, pause and completion
 * states of the CD image.
 */
package com.midaza.shortvideo.greathit

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.midaza.shortvideo.greathit.util.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SongGuessingTest {

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
    }

    /**
     * Scrolling and then idling the looper for 20 ms lets the pager lay the page out before its
     * view holder is fetched.
     */
    private fun page(activity: MainActivity, position: Int): View {
        val pages = activity.requireViewById<RecyclerView>(R.id.rv_song_guessing)
        pages.scrollToPosition(position)
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        return pages.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = requireViewById<TextView>(id).text.toString()

    private fun ImageView.icon() = shadowOf(drawable).createdFromResId

    @Test
    fun answersMoveTheCountsOncePerSongAndTheCdPlaysAndPauses() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var first = page(activity, 0)
        // Song 1 offers two options; the page shows question 1 and no right answers yet.
        assertEquals(listOf("晚风里的歌", "清晨的小路", "1", "猜对数:0"),
            listOf(first.text(R.id.tv_answer_first), first.text(R.id.tv_answer_second),
                first.text(R.id.tv_question_num), first.text(R.id.tv_right_num)))

        first.requireViewById<View>(R.id.tv_answer_first).performClick()
        // The page is fetched again because the redraw after an answer rebinds its views.
        first = page(activity, 0)
        assertEquals(View.VISIBLE, first.requireViewById<View>(R.id.iv_correct_first).visibility)
        // One stored answer makes the question number 2, which is answers plus one, and the right
        // count 1.
        assertEquals(listOf("2", "猜对数:1"), listOf(first.text(R.id.tv_question_num), first.text(R.id.tv_right_num)))
        // Within a second of an answer no other is taken, and a song takes one answer only.
        page(activity, 1).requireViewById<View>(R.id.tv_answer_first).performClick()
        assertEquals(1, PrefsHelper.getInt("key_greathit_answer_num", 0))
        // The pause is real time, so the one-second window has passed; the repeat answer on song 1
        // is still ignored.
        Thread.sleep(1000)
        first.requireViewById<View>(R.id.tv_answer_second).performClick()
        assertEquals(1, PrefsHelper.getInt("key_greathit_answer_num", 0))

        // Song 2's answer is its second option: the first one is wrong.
        val second = page(activity, 1)
        assertEquals("海边的约定", second.text(R.id.tv_answer_first))
        second.requireViewById<View>(R.id.tv_answer_first).performClick()
        // A wrong answer raises only the total, to 2, and shows no correct mark.
        assertEquals(2, PrefsHelper.getInt("key_greathit_answer_num", 0))
        assertEquals(1, PrefsHelper.getInt("key_greathit_answer_right_num", 0))
        assertEquals(View.GONE, page(activity, 1).requireViewById<View>(R.id.iv_correct_first).visibility)

        // Registers song 2's URL with ShadowMediaPlayer so it can play, with a 3000 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://music.example.com/greathit/2.mp3"),
            ShadowMediaPlayer.MediaInfo(3000, 0))
        val cd = page(activity, 1).requireViewById<ImageView>(R.id.iv_cd_img)
        cd.performClick()
        assertEquals(R.mipmap.img_cd_play, cd.icon())
        cd.performClick()
        assertEquals(R.mipmap.img_cd_pause, cd.icon())
        cd.performClick()
        // The third tap plays again once the looper has run. After 3500 ms, past the 3000 ms
        // track, completion resets the icon.
        ShadowLooper.idleMainLooper()
        assertEquals(R.mipmap.img_cd_play, cd.icon())
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS)
        assertEquals(R.mipmap.img_cd_pause, cd.icon())
    }

    @Test
    fun atOneHundredAnswersTheToastShowsAndNothingIsCounted() {
        // Starting at the cap of 100, an answer only shows a toast; neither counter moves.
        PrefsHelper.putInt("key_greathit_answer_num", 100)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        page(activity, 0).requireViewById<View>(R.id.tv_answer_first).performClick()
        assertEquals("题目已答完", ShadowToast.getTextOfLatestToast())
        assertEquals(100, PrefsHelper.getInt("key_greathit_answer_num", 0))
        assertEquals(0, PrefsHelper.getInt("key_greathit_answer_right_num", 0))
    }
}
