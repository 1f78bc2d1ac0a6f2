package com.midaza.shortvideo.greathit.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * The channel that the manifest's meta-data names, and the one the app was first started with.
 */
object ChannelHelper {

    fun getChannel(context: Context) = getMetaData(context, "CHANNEL")

    fun getOriginChannel(context: Context): String = PrefsHelper.getString("key_origin_channel", null)
        ?: getChannel(context).also { PrefsHelper.putString("key_origin_channel", it) }

    fun getMetaData(context: Context, name: String): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString(name) ?: ""
}
