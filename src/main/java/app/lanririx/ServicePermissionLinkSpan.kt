/*
 * A clickable text span that opens its URL through ExternalLinks with the permission fragment's
 * context. A null URL makes taps do nothing.
 */
package app.lanririx

import android.text.style.ClickableSpan
import android.view.View
import io.mirilin.ecogenie.ui.main.service.detail.ServicePermissionFragment
import links.ExternalLinks

class ServicePermissionLinkSpan(private val url: String?, private val fragment: ServicePermissionFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        url?.let {
            val context = fragment.requireContext()
            ExternalLinks.openUrl(context, it)
        }
    }
}
