/*
 * Shows text briefly as an Android toast in the given context.
 */
package com.midaza.shortvideo.greathit.util

import android.content.Context
import android.widget.Toast

/**
 * Short toasts.
 */
object ToastHelper {

    fun show(context: Context, text: CharSequence) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
