package observers

import android.view.View
import io.mirilin.ecogenie.ui.main.account.AboutUsFragment
import io.mirilin.ecogenie.url.LinkPageURL
import links.ExternalLinks

/**
 * Opens the terms of service page from the about screen.
 */
class TermsClickListener(private val fragment: AboutUsFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val url = LinkPageURL.TERMS_OF_SERVICE
        url.logFAQEvent()
        ExternalLinks.openUrl(fragment.requireContext(), url.URL)
    }
}
