/*
 * Walks the route from the main screen to the about page in Robolectric. In order, it checks the
 * version label, both agreement dialogs, the hidden info that appears after nine taps on the app
 * name, copying that info, and the back button.
 */
package com.midaza.shortvideo.greathit

import android.content.ClipboardManager
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.midaza.shortvideo.greathit.activity.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AboutTest {

    // utilcodex's ToastUtils draws its own view.
    private fun toast() = ShadowToast.getLatestToast()?.view?.requireViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun aboutShowsVersionAndAgreementsAndCopiesTheInfoOfTheNinthTap() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        // A fixed ANDROID_ID makes the device part of the info text predictable.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-42")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.requireViewById<View>(R.id.tv_about).performClick()
        // Starting from the intent the main screen actually fired checks the real route, not just
        // the about page.
        val about = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val activity = about.get()
        assertEquals("Version 1.0.0", activity.requireViewById<TextView>(R.id.about_app_version).text.toString())

        for ((id, text) in listOf(R.id.about_proto to "欢迎使用", R.id.about_privacy to "猜歌大王隐私政策")) {
            activity.requireViewById<View>(id).performClick()
            assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.startsWith(text))
        }

        val info = activity.requireViewById<TextView>(R.id.app_info)
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        info.performClick()
        // While the info is still hidden, tapping it copies nothing.
        assertFalse(clipboard.hasPrimaryClip())
        val toasts = (1..9).map { activity.requireViewById<View>(R.id.about_app_name).performClick(); toast() }
        // Nine taps give nine toasts: none for the first four, then a countdown from 3 to 0, and
        // the ninth repeats 0.
        assertEquals(listOf(null, null, null, null) + (3 downTo 0).map { "还有${it}展示设备信息" } + "还有0展示设备信息", toasts)
        assertEquals(View.VISIBLE, info.visibility)
        assertEquals("渠道：official===official 活动渠道：none 设备:device-42 sdk版本:stand-in ", info.text.toString())

        info.performClick()
        // Once the info is shown, a tap copies exactly the displayed text and confirms with a
        // toast.
        assertEquals(info.text.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功", toast())
        // The back button must still finish the activity after a new intent reaches it.
        about.newIntent(Intent())
        activity.requireViewById<View>(R.id.about_back).performClick()
        assertTrue(activity.isFinishing)
    }
}
