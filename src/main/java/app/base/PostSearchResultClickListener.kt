/*
 * Handles taps on post search result items and routes each one to the system browser, the nested
 * web view, the image gallery or the power report. The tapped view is checked first: save and
 * share buttons are ignored, and a view tagged with a LinkTag is resolved by its link behavior.
 * Only in-app links and untagged views fall through to dispatch on the item's data type. Every
 * navigation goes through the owning fragment's NavController, using the direction classes that
 * build the argument bundles.
 */
package app.base

import android.view.View
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions
import androidx.navigation.fragment.findNavController
import app.listeners2.ViewItemListener
import app.ui.common.LinkTag
import app.ui.model.ArticleListItemData
import app.ui.model.ArticlesItemData
import app.ui.model.FeeReportItemData
import app.ui.model.PostReportViewHolderData
import app.ui.model.PostViewHolderData
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.extension.LinkBehavior
import io.mirilin.ecogenie.ui.extension.datamodel.toGeneralPost
import io.mirilin.ecogenie.ui.extension.datamodel.toUsageReport
import io.mirilin.ecogenie.ui.main.home.search.PostSearchResultFragment
import io.mirilin.product.ecogenie.services.post.model.v2.PostType
import util.CalendarUtils
import links.ExternalLinks

class PostSearchResultClickListener(private val fragment: PostSearchResultFragment) : ViewItemListener<PostViewHolderData> {
    override fun onItemClick(v: View?, position: Int, data: PostViewHolderData?) {
        // The tap is dropped when either the item data or the tapped view is null. Both are needed
        // to pick a destination.
        val postData = data ?: return

        v ?: return

        // 保存、共有ボタンのクリックは無視する。
        when (v.id) {
            R.id.save,
            R.id.share -> {
                return
            }
        }

        val tag = v.tag

        // The link tag takes priority over the item type. System-browser and nested-web-view links
        // return right after opening, an in-app link falls through to the item handling below, and
        // any other behavior ends the tap.
        if (tag is LinkTag) {
            when (tag.type) {
                LinkBehavior.InApp -> {}
                LinkBehavior.SystemBrowser -> {
                    ExternalLinks.openUrl(fragment.requireContext(), tag.url)
                    return
                }
                LinkBehavior.NestedWebView -> {
                    // launchSingleTop keeps a second copy of the web view destination from being
                    // pushed when it is already on top of the back stack.
                    val options = navOptions { launchSingleTop = true }
                    fragment.findNavController().navigate(
                        ActionPostSearchResultToNestedWebView(tag.url), options)
                    return
                }
                else -> return
            }
        }

        // Only article list items and report items navigate. ArticlesItemData, FeeReportItemData
        // and any other type are ignored.
        when (postData) {
            is ArticleListItemData -> {
                // A multi-image post opens the gallery at the position passed with the tap. Every
                // other post type starts at index 0.
                val indexToJump = when (postData.postType) {
                    PostType.MultiImage -> position
                    else -> 0
                }
                fragment.findNavController().navigate(
                    ActionPostSearchResultToImageGallery(
                        CalendarUtils.createGalleryPacket(postData.toGeneralPost(), indexToJump)
                    )
                )
            }
            is ArticlesItemData -> {
                // Do nothing
            }
            is FeeReportItemData -> {
                // Do nothing
            }
            is PostReportViewHolderData -> {
                fragment.findNavController().navigate(
                    ActionPostSearchResultToPowerReport(postData.toUsageReport())
                )
            }
            else -> {
            }
        }
    }
}
