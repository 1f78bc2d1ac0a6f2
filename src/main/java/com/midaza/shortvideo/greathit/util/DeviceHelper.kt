/*
 * Returns the device's ANDROID_ID from secure settings, or null when none is set.
 */
package com.midaza.shortvideo.greathit.util

import android.content.Context
import android.provider.Settings

object DeviceHelper {

    fun getDeviceId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}
