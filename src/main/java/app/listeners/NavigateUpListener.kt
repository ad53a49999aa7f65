package app.listeners

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import io.mirilin.ecogenie.url.LinkPageURL
import links.ExternalLinks

/**
 * Click handler of the device settings screens, picked by [kind]: 7 opens the help page on the
 * smart meter's values (HVSM settings), 8 is the location screen's toolbar up button.
 */
class NavigateUpListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            7 -> {
                val page = LinkPageURL.SMART_METER_CAL_ERROR
                page.logFAQEvent()
                ExternalLinks.openUrl((target as Fragment).requireContext(), page.URL)
            }
            8 -> (target as AppCompatActivity).onBackPressedDispatcher.onBackPressed()
        }
    }
}
