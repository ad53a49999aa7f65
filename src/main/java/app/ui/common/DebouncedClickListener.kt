/*
 * Click listener that runs its action at most once per interval. It drops any click that comes
 * sooner than the interval after the last accepted one, timed on the elapsed-realtime clock.
 */
package app.ui.common

import android.os.SystemClock
import android.view.View

class DebouncedClickListener(
    private val intervalMillis: Long = 1_000,
    private val action: () -> Unit
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        val diff = now - lastClickTime

        if (diff < intervalMillis) {
            return
        }

        action()
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
