@file:JvmName("RunAction")

package util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * Runs a click's work only while the fragment is added and has its view, so a late click cannot
 * reach a detached fragment.
 */
fun Fragment.runAction(action: () -> Unit) {
    if (isAdded && view != null) action()
}

/** Hides the soft keyboard of the activity's focused view (or of a throwaway view). */
fun hideSoftKey(activity: Activity) {
    val view = activity.currentFocus ?: View(activity)
    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(view.windowToken, 0)
}
