/*
 * Span that draws text in the paint's link colour, optionally underlined, and on click runs an
 * optional callback with the clicked view.
 */
package app.ui.common

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ClickableLinkSpan(
    private val underlined: Boolean,
    private val clickAction: ((View) -> Unit)?
) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ds.linkColor
        ds.isUnderlineText = underlined
    }

    override fun onClick(widget: View) {
        clickAction?.invoke(widget)
    }
}
