/*
 * Each time a page is selected on the walk-through pager, reads the page count from the pager's
 * adapter and reveals requestPermit on the final page. Otherwise it is INVISIBLE, so the layout
 * keeps its space.
 */
package walkthrough

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.signin.walkthrough.WalkThroughFragment

/**
 * Shows the button that ends the walk-through only on the last page.
 */
class WalkThroughPageChangeCallback(
    private val fragment: WalkThroughFragment
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // A call after the fragment's view is gone does nothing.
        val view = fragment.view ?: return
        // With no adapter the count is 0, so no position matches and the button stays hidden.
        val count = view.findViewById<ViewPager2>(R.id.pager).adapter?.itemCount ?: 0
        view.findViewById<View>(R.id.requestPermit).visibility =
            if (position == count - 1) View.VISIBLE else View.INVISIBLE
    }
}
