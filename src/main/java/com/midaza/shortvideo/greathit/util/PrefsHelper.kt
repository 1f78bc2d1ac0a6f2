/*
 * Every call opens the private "greathit" preferences of the application held by utilcode's Utils.
 * Writes go through apply, which updates the in-memory values at once and disk later, so a read
 * right after a write sees the new value.
 */
package com.midaza.shortvideo.greathit.util

import android.content.Context
import android.content.SharedPreferences

import com.blankj.utilcode.util.Utils

/**
 * The app's key-value store.
 */
object PrefsHelper {

    private val prefs: SharedPreferences
        get() = Utils.getApp().getSharedPreferences("greathit", Context.MODE_PRIVATE)

    fun getInt(key: String, defValue: Int) = prefs.getInt(key, defValue)

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun getString(key: String, defValue: String?) = prefs.getString(key, defValue)

    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun getBoolean(key: String, defValue: Boolean) = prefs.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
}
