/*
 * Routes clicks on home feed post items for the home entry fragment. Save and share views are
 * ignored. A view tagged with a LinkTag whose behavior is not InApp opens its URL in the system
 * browser or in a nested web view, logging a VIEW_ITEM analytics event first, and then stops. All
 * other clicks, including InApp links, open a page chosen by the item's type: an image gallery for
 * article lists, a usage report for post reports, and nothing for articles or fee reports.
 * Navigation uses the fragment's controller and context, so the fragment must be attached when a
 * click arrives.
 */
package app.hilt.home

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import links.ExternalLinks
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import app.ui.common.LinkTag
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.firebase.FirebaseHelper
import io.mirilin.ecogenie.ui.extension.LinkBehavior
import io.mirilin.ecogenie.ui.extension.datamodel.toGeneralPost
import io.mirilin.ecogenie.ui.extension.datamodel.toUsageReport
import io.mirilin.ecogenie.ui.main.home.entry.HomeEntryFragment
import io.mirilin.product.ecogenie.services.post.model.v2.PostType
import app.listeners2.ViewItemListener
import app.ui.model.ArticleListItemData
import app.ui.model.ArticlesItemData
import app.ui.model.FeeReportItemData
import app.ui.model.PostReportViewHolderData
import app.ui.model.PostViewHolderData
import util.CalendarUtils

class PostClickListener(val fragment: HomeEntryFragment): ViewItemListener<PostViewHolderData> {
    override fun onItemClick(v: View?, position: Int, data: PostViewHolderData?) {
        if (v == null || data == null) {
            return
        }
        when (v.id) {
            // These views return early, so clicks on them neither log nor navigate from this
            // listener.
            R.id.save, R.id.share -> return
        }
        val tag = v.tag
        // in-app links fall through to the item's own page below
        if (tag is LinkTag && tag.type != LinkBehavior.InApp) {
            when (tag.type) {
                LinkBehavior.SystemBrowser -> {
                    val url = tag.url
                    // For ArticlesItemData, position picks the article and is bounds-checked
                    // against the list size; an out-of-range position yields no aliases, so no
                    // label is logged.
                    val linkAlias = if (data is ArticlesItemData)
                        if (data.articles.size > position) data.articles[position].urls else null
                    else if (data is ArticleListItemData)
                        data.firstArticle.urls
                    else null
                    // The label comes from the first alias whose URL equals the clicked one; with
                    // no match, ITEM_VARIANT is left out of the event.
                    val label = linkAlias?.firstOrNull { it.url == url }?.label
                    FirebaseHelper.analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM) {
                        val bundle = Bundle()
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, data.id)
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, url)
                        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "post_url")
                        if (label != null)
                            bundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT, label)
                        param(FirebaseAnalytics.Param.ITEMS, arrayOf(bundle))
                    }
                    ExternalLinks.openUrl(fragment.requireContext(), url)
                }
                LinkBehavior.NestedWebView -> {
                    // launchSingleTop stops a repeated tap from stacking a second web view when
                    // that destination is already on top of the back stack.
                    val options = navOptions {
                        launchSingleTop = true
                    }
                    val title = if (data is ArticlesItemData)
                        if (data.articles.size > position) data.articles[position].title else null
                    else if (data is ArticleListItemData)
                        data.firstArticle.title
                    else null
                    // With no title found, navigation still happens but no analytics event is
                    // sent.
                    if (title != null) {
                        FirebaseHelper.analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM) {
                            val bundle = Bundle()
                            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, data.timestamp.toString())
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, title)
                            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "post_detail")
                            bundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT, "post")
                            param(FirebaseAnalytics.Param.ITEMS, arrayOf(bundle))
                        }
                    }
                    fragment.findNavController().navigate(
                        NestedWebViewDirections(tag.url), options)
                }
                else -> {}
            }
            // Every non-InApp link ends here, including behaviors other than the two above, which
            // do nothing.
            return
        }
        if (data is ArticleListItemData) {
            // Only multi-image posts open the gallery at the clicked position; for example,
            // tapping position 2 of a MultiImage post starts at image 2, while any other post type
            // starts at 0.
            val selectedIndex = if (data.postType == PostType.MultiImage) position else 0
            fragment.findNavController().navigate(
                ImageGalleryDirections(CalendarUtils.createGalleryPacket(
                    data.toGeneralPost(), selectedIndex)))
        }
        else if (data is ArticlesItemData) {
            // nothing to open
        }
        else if (data is FeeReportItemData) {
            // nothing to open
        }
        else if (data is PostReportViewHolderData) {
            // The analytics bundle uses the post timestamp as ITEM_ID and the report title as its
            // name, with variant report to set it apart from article views.
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, data.timestamp.toString())
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, data.report.title)
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "post_detail")
            bundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT, "report")
            FirebaseHelper.analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM) {
                param(FirebaseAnalytics.Param.ITEMS, arrayOf(bundle))
            }
            // The report item is converted into a UsageReport and passed to the power report
            // activity.
            fragment.findNavController().navigate(
                PowerReportDirections(data.toUsageReport()))
        }
    }
}
