package com.midaza.shortvideo.greathit.util

import com.blankj.utilcode.util.Utils

/**
 * The channel of the promotion the app was built for, from the manifest's meta-data.
 */
object ActivityChannelHelper {

    fun getActivityChannel() = ChannelHelper.getMetaData(Utils.getApp(), "ACTIVITY_CHANNEL")
}
