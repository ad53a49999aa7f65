/*
 * Maps post-service models to UI item data, and maps general posts and usage reports back again.
 * Fields are copied by position, so the argument order must match each constructor. In the reverse
 * mappings, the UI timestamp fills the publishedAt slot. The file also renders a list of report
 * footers into one styled TextView, with optional tappable links.
 */
package io.mirilin.ecogenie.ui.extension.datamodel

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.annotation.ColorRes
import io.mirilin.product.ecogenie.services.post.model.v2.FeeReport
import io.mirilin.product.ecogenie.services.post.model.v2.GeneralPost
import io.mirilin.product.ecogenie.services.post.model.v2.MultipleArticlePost
import io.mirilin.product.ecogenie.services.post.model.v2.Post
import io.mirilin.product.ecogenie.services.post.model.v2.ReportFooter
import io.mirilin.product.ecogenie.services.post.model.v2.UsageReport
import app.ui.model.ArticleListItemData
import app.ui.model.ArticlesItemData
import app.ui.model.FeeReportItemData
import app.ui.model.PostReportViewHolderData
import app.ui.model.PostViewHolderData
import app.ui.common.applyClickableSpan
import app.ui.common.applyColorSpan

fun FeeReport.toFeeReportData(): FeeReportItemData {
    return FeeReportItemData(
        id,
        name,
        icon,
        publishedAt,
        format,
        report,
    )
}

fun GeneralPost.toGeneralPostData(): ArticleListItemData {
    return ArticleListItemData(
        id,
        name,
        icon,
        publishedAt,
        format,
        contents
    )
}

fun MultipleArticlePost.toMultipleArticlePostData(): ArticlesItemData {
    return ArticlesItemData(
        id,
        name,
        icon,
        publishedAt,
        format,
        articles
    )
}

fun Post.toPostData(): PostViewHolderData {
    return PostViewHolderData(
        id,
        name,
        icon,
        publishedAt,
        format,
    )
}

fun UsageReport.toUsageReportData(): PostReportViewHolderData {
    return PostReportViewHolderData(
        id,
        name,
        icon,
        publishedAt,
        format,
        report
    )
}

/**
 * The UI item's timestamp goes back into the position that toGeneralPostData read publishedAt
 * from.
 */
fun ArticleListItemData.toGeneralPost(): GeneralPost {
    return GeneralPost(
        id,
        name,
        icon,
        timestamp,
        format,
        contents
    )
}

fun PostReportViewHolderData.toUsageReport(): UsageReport {
    return UsageReport(
        id,
        name,
        icon,
        timestamp,
        format,
        report
    )
}

/**
 * Each footer becomes one spannable line. If it has a URL, a clickable span covers either its
 * urlText or the whole text. A color span is laid over the full line. The lines are then joined
 * with newlines and set on the target.
 */
fun List<ReportFooter>.applyClickableFooters(
    target: TextView, @ColorRes colorRes: Int, onUrlClick: ((String) -> Unit)?
) {
    val footerContents = this.map { footer ->
        val context = target.context
        val spannableString = SpannableString(footer.text)
        val spanned = SpannableStringBuilder(spannableString)
        if (footer.url != null) {
            // Example: text "See terms here" with urlText "terms" gives startIndex 6 and range
            // 6..11. The clickable span therefore receives start 6 and end 11.
            val intRange = if (footer.urlText == null) {
                IntRange(0, footer.text.length)
            } else {
                val startIndex = footer.text.indexOf(footer.urlText!!)
                IntRange(startIndex, footer.urlText!!.length + startIndex)
            }
            spanned.applyClickableSpan(intRange.first, intRange.last) {
                // If onUrlClick is null, tapping the link does nothing.
                onUrlClick?.invoke(footer.url!!)
            }
        }
        spanned.applyColorSpan(context.getColor(colorRes), 0, footer.text.length)
        spanned
    }.toMutableList()
    // The first footer is taken unconditionally, so an empty list throws IndexOutOfBoundsException
    // here.
    var mergedContent: CharSequence = footerContents[0]
    footerContents.removeAt(0)
    while (footerContents.size > 0) {
        // TextUtils.concat keeps each piece's spans. Footers "A", "B" and "C" end up as "A\nB\nC".
        mergedContent = TextUtils.concat(mergedContent, "\n", footerContents[0])
        footerContents.removeAt(0)
    }
    target.setText(mergedContent, TextView.BufferType.SPANNABLE)
    // Without LinkMovementMethod the clickable spans would not receive taps.
    target.movementMethod = LinkMovementMethod.getInstance()
}
