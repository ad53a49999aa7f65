package devicedetail.args

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailFragment

/**
 * The detail screens' touch listener on their scroll view ([kind] 0): a touch that falls on the
 * chart is handed to the chart, moved into the chart's coordinates. It never consumes the touch,
 * so the scroll view still scrolls.
 */
class ViewActionHandler(private val fragment: BaseDetailFragment, private val kind: Int) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val wrapper = fragment.chartWrapper ?: return false
        if (event == null || !fragment.shouldInterceptTouch(event)) return false
        val location = intArrayOf(0, 0)
        fragment.getInterceptScrollView()?.getLocationOnScreen(location)
        val parentY = location[1]
        wrapper.getLocationOnScreen(location)
        val offsetY = location[1] - parentY
        val moved = MotionEvent.obtain(event.downTime, event.eventTime, event.action, event.x, event.y - offsetY, event.metaState)
        wrapper.chartView.onTouchEvent(moved)
        moved.recycle()
        return false
    }
}
