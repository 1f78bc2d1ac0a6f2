package unnamed

import android.content.Context
import android.widget.Toast

/**
 * Short toasts. ToastUtils is the same helper under its other name.
 */
object ToastHelper {

    fun show(context: Context, text: CharSequence) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}

typealias ToastUtils = ToastHelper
