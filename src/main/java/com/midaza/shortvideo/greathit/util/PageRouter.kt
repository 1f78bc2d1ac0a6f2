/*
 * A single PageRouter lives in the companion object; getInstance returns it, and
 * getAgreementLauncher returns its one launcher. Each document is read whole from assets on the
 * calling thread. It is shown in an AlertDialog whose OK button only dismisses it.
 */
package com.midaza.shortvideo.greathit.util

import android.app.Activity
import android.app.AlertDialog

import com.midaza.shortvideo.greathit.R

class PageRouter private constructor() {

    private val agreementLauncher = AgreementLauncher()

    fun getAgreementLauncher() = agreementLauncher

    /**
     * Shows the user agreement and the privacy policy that ship in the app's assets.
     */
    class AgreementLauncher {

        fun openUserAgreement(activity: Activity) = show(activity, R.string.user_agreement, "user_agreement.txt")

        fun openPrivacyPolicy(activity: Activity) = show(activity, R.string.privacy_policy, "privacy_policy.txt")

        private fun show(activity: Activity, title: Int, fileName: String) {
            // A missing asset makes open throw, and no dialog appears.
            val text = activity.assets.open(fileName).bufferedReader().use { it.readText() }
            AlertDialog.Builder(activity).setTitle(title).setMessage(text).setPositiveButton(R.string.ok, null).show()
        }
    }

    companion object {
        private val instance = PageRouter()

        @JvmStatic
        fun getInstance() = instance
    }
}
