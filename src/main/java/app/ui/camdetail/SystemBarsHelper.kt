/*
 * Shows or hides the hosting activity's system bars, using the insets controller on API 30 and
 * later and systemUiVisibility flags before that; true shows the bars, false hides them.
 */
package app.ui.camdetail

import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import io.mirilin.ecogenie.ui.main.device.detail.cam.fragment.CamDetailFragment

fun setFullScreen(fragment: CamDetailFragment, isFullScreen: Boolean) {
    // Does nothing once the fragment is detached from its activity.
    val activity = fragment.activity ?: return

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        if (isFullScreen) {
            activity.window.setDecorFitsSystemWindows(true)
            activity.window.insetsController?.show(WindowInsets.Type.systemBars())
        } else {
            // Set before hiding, so bars a user swipes in appear only briefly.
            activity.window.insetsController?.systemBarsBehavior =
                WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            activity.window.insetsController?.hide(WindowInsets.Type.systemBars())
        }
    } else {
        if (isFullScreen) {
            activity.window.decorView.setOnSystemUiVisibilityChangeListener(null)
            // Zero clears every visibility flag; the listener was removed just before so it gets
            // no callback for this change.
            activity.window.decorView.systemUiVisibility = 0
            activity.window.decorView.post(LayoutRefreshRunnable(activity))
        } else {
            activity.window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }
}
