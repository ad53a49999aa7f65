package observers

import android.view.View
import io.mirilin.ecogenie.ui.main.account.AboutUsFragment
import io.mirilin.ecogenie.url.LinkPageURL
import links.ExternalLinks

/**
 * Clicks on the about screen: mode 0 opens the setup guide page, any other mode opens the app's
 * store page (the app version row).
 */
class AboutClickListener(private val fragment: AboutUsFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = fragment.requireContext()
        if (mode == 0) {
            val url = LinkPageURL.PRODUCT_HOME_PAGE
            url.logFAQEvent()
            ExternalLinks.openUrl(context, url.URL)
        } else {
            ExternalLinks.openUrl(context, "market://details?id=${context.packageName}")
        }
    }
}
