/*
 * Shows paged post search results for the keyword passed in the navigation arguments.
 * onViewCreated sets the title, attaches one lazily built adapter and a scroll listener to the
 * list, and registers a load-state listener that switches between the progress bar, the list and
 * the empty message. It then observes the view model's search LiveData and submits each page
 * stream after turning every post into its display model. The adapter lives as long as the
 * fragment instance, while the listener and the list's adapter link are released in onDestroyView.
 */
package io.mirilin.ecogenie.ui.main.home.search

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.map
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.PostSearchResultClickListener
import app.base.PostSearchResultFragmentArgs
import app.home.feed.HomePostAdapter
import app.home.feed.ScrollStateListener
import extensions.setupRecyclerView
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.extension.datamodel.toFeeReportData
import io.mirilin.ecogenie.ui.extension.datamodel.toGeneralPostData
import io.mirilin.ecogenie.ui.extension.datamodel.toMultipleArticlePostData
import io.mirilin.ecogenie.ui.extension.datamodel.toPostData
import io.mirilin.ecogenie.ui.extension.datamodel.toUsageReportData
import io.mirilin.product.ecogenie.services.post.model.v2.FeeReport
import io.mirilin.product.ecogenie.services.post.model.v2.GeneralPost
import io.mirilin.product.ecogenie.services.post.model.v2.MultipleArticlePost
import io.mirilin.product.ecogenie.services.post.model.v2.UsageReport

class PostSearchResultFragment : BaseFragment() {

    private companion object {
        /**
         * Used as an item-count threshold: a count above 0 means there are results to show.
         */
        const val DEFAULT_INDEX = 0
    }

    override val layoutResId: Int?
        get() = R.layout.fragment_home_search_post_result

    override val menuResId: Int?
        get() = null

    /**
     * Fragment-scoped, so the same view model is kept across view recreations of this fragment.
     */
    private val viewModelLazy by viewModels<PostSearchResultViewModel>()
    private val navArgsLazy by navArgs<PostSearchResultFragmentArgs>()
    /**
     * The adapter is first read in onViewCreated, which attaches the scroll listener to each new list.
     * Building it also attaches the click listener, which happens only once per
     * fragment instance.
     */
    private val adapterLazy: Lazy<HomePostAdapter> = lazy {
        HomePostAdapter().also { adapter ->
            adapter.itemClickListener = PostSearchResultClickListener(this@PostSearchResultFragment)
        }
    }

    /**
     * Holds the exact lambda instance so onDestroyView can remove it, because the adapter outlives
     * each view and would otherwise gather a new listener per view.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.supportActionBar?.title = navArgsLazy.keyword
        requireView().findViewById<RecyclerView>(R.id.postList).setupRecyclerView()
        requireView().findViewById<RecyclerView>(R.id.postList).adapter = getPostAdapter()
        // A new ScrollStateListener is made for each new list, bound to the same shared adapter.
        requireView().findViewById<RecyclerView>(R.id.postList).addOnScrollListener(ScrollStateListener(getPostAdapter()))
        // Only the refresh state drives the views; append and prepend states are ignored, so
        // loading further pages changes none of the three views.
        val listener: (CombinedLoadStates) -> Unit = {
            when (val refresh = it.refresh) {
                is LoadState.Loading -> {
                    requireView().findViewById<TextView>(R.id.emptyMessage).isVisible = false
                    requireView().findViewById<RecyclerView>(R.id.postList).isVisible = false
                    requireView().findViewById<ProgressBar>(R.id.progress).isVisible = true
                }
                is LoadState.NotLoading -> {
                    // For example, a refresh that finishes with 0 items shows the empty message,
                    // while one that finishes with 3 items shows the list.
                    if (getPostAdapter().getItemCount() > DEFAULT_INDEX) {
                        requireView().findViewById<TextView>(R.id.emptyMessage).isVisible = false
                        requireView().findViewById<RecyclerView>(R.id.postList).isVisible = true
                        requireView().findViewById<ProgressBar>(R.id.progress).isVisible = false
                    } else {
                        requireView().findViewById<TextView>(R.id.emptyMessage).isVisible = true
                        requireView().findViewById<RecyclerView>(R.id.postList).isVisible = false
                        requireView().findViewById<ProgressBar>(R.id.progress).isVisible = false
                    }
                }
                is LoadState.Error -> {
                    // An error reuses the empty message, since there is no separate error view.
                    requireView().findViewById<TextView>(R.id.emptyMessage).isVisible = true
                    requireView().findViewById<RecyclerView>(R.id.postList).isVisible = false
                    requireView().findViewById<ProgressBar>(R.id.progress).isVisible = false
                }
            }
        }
        loadStateListener = listener
        getPostAdapter().addLoadStateListener(listener)

        // Each view creation calls search again and observes the result with the view lifecycle,
        // so observation stops when the view is destroyed.
        viewModelLazy.search(navArgsLazy.keyword)
            .observe(viewLifecycleOwner) {
                // Passing the view lifecycle ties submission to the view. The specific post types
                // are matched first, and any other post falls through to toPostData.
                getPostAdapter().submitData(viewLifecycleOwner.lifecycle, it.map { post ->
                    when (post) {
                        is GeneralPost -> post.toGeneralPostData()
                        is MultipleArticlePost -> post.toMultipleArticlePostData()
                        is FeeReport -> post.toFeeReportData()
                        is UsageReport -> post.toUsageReportData()
                        else -> post.toPostData()
                    }
                })
            }
    }

    override fun onDestroyView() {
        // The same lambda that was registered is removed, so the retained adapter no longer
        // updates views that are being destroyed.
        loadStateListener?.let { getPostAdapter().removeLoadStateListener(it) }
        loadStateListener = null
        // Detaching the adapter drops the link between the long-lived adapter and this
        // RecyclerView; the safe calls cover a view that is already gone.
        view?.findViewById<RecyclerView>(R.id.postList)?.adapter = null
        super.onDestroyView()
    }

    /**
     * The first call builds the adapter and sets its click listener, and later calls return that
     * same instance.
     */
    fun getPostAdapter() = adapterLazy.value
}
