/*
 * Shows the home feed: a paged post list fed from the activity-scoped view model, a notification
 * list, and a pull-to-refresh spinner driven by the post adapter's load states. Both adapters are
 * lazy properties of the fragment, so they outlive any single view. onViewCreated reattaches them,
 * plus a load-state listener, to each new view, and onDestroyView removes that listener again.
 * Posts arrive as LiveData, and submitPosts converts each post into its display model before
 * handing it to the adapter. setAltLayout swaps constraint sets on the root with an animated
 * transition.
 */
package io.mirilin.ecogenie.ui.main.home.entry

import devicedetail.args.ClickDispatcher
import android.annotation.SuppressLint
import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.activityViewModels
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.map
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.home.feed.DividerDecoration
import app.home.feed.HomePostAdapter
import app.home.feed.NotificationAdapter
import app.home.feed.ScrollStateListener
import app.hilt.home.EventClickListener
import app.hilt.home.HomeChangeObserver
import app.hilt.home.HomeClickListener
import app.hilt.home.HomeHiltFragment
import app.hilt.home.PostClickListener
import io.mirilin.ecogenie.architecture.ui.fragment.setupActionBar
import io.mirilin.ecogenie.data.repository.getLatestEventNetworkBoundResource
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.firebase.FirebaseHelper
import io.mirilin.ecogenie.ui.extension.datamodel.toFeeReportData
import io.mirilin.ecogenie.ui.extension.datamodel.toGeneralPostData
import io.mirilin.ecogenie.ui.extension.datamodel.toMultipleArticlePostData
import io.mirilin.ecogenie.ui.extension.datamodel.toPostData
import io.mirilin.ecogenie.ui.extension.datamodel.toUsageReportData
import io.mirilin.ecogenie.ui.main.BottomBarBehaviorViewModel
import io.mirilin.product.ecogenie.services.post.model.v2.FeeReport
import io.mirilin.product.ecogenie.services.post.model.v2.GeneralPost
import io.mirilin.product.ecogenie.services.post.model.v2.MultipleArticlePost
import io.mirilin.product.ecogenie.services.post.model.v2.Post
import io.mirilin.product.ecogenie.services.post.model.v2.UsageReport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import extensions.setupRecyclerView
import kotlin.coroutines.CoroutineContext

class HomeEntryFragment : HomeHiltFragment(), CoroutineScope {
    override val menuResId: Int?
        get() = R.menu.home_entry_options

    override val layoutResId: Int?
        get() = R.layout.fragment_home_entry_coordinator_container

    /**
     * Scoped to the activity, so the same instance and its cached post stream survive recreation
     * of this fragment's view.
     */
    internal val homeViewModel: HomeEntryViewModel by activityViewModels()
    private val bottomBarViewModel: BottomBarBehaviorViewModel by activityViewModels()

    private val coroutineScope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * The scroll listener is attached to postList in onViewCreated, once for each created view.
     */
    private val postAdapter by lazy {
        val adapter = HomePostAdapter()
        adapter.itemClickListener = PostClickListener(this)
        adapter
    }

    /**
     * Holds the exact lambda instance so onDestroyView can remove it; null before the first view
     * is created and after each onDestroyView.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    val notificationAdapter by lazy {
        val adapter = NotificationAdapter()
        adapter.listener = EventClickListener(this)
        adapter
    }

    /**
     * Call only while a view exists, since viewLifecycleOwner throws otherwise; submitData is then
     * tied to that view's lifecycle. The when picks the first matching subtype, and any post that
     * is none of the four listed types falls back to the generic toPostData mapping.
     */
    fun submitPosts(pagingData: PagingData<Post>) {
        postAdapter.submitData(viewLifecycleOwner.lifecycle, pagingData.map { post ->
            return@map when (post) {
                is GeneralPost -> post.toGeneralPostData()
                is MultipleArticlePost -> post.toMultipleArticlePostData()
                is FeeReport -> post.toFeeReportData()
                is UsageReport -> post.toUsageReportData()
                else -> post.toPostData()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState).apply {
            setupActionBar(this, R.id.homeBar, R.layout.action_bar_home)
        }
    }

    /**
     * Only the search item navigates, to the search screen; true is returned for every item,
     * marking it as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.opt_search -> {
                findNavController().navigate(ActionOnlyNavDirections(R.id.action_homeEntry_to_searchPostActivity))
            }
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only on first creation, so returning to this screen counts
        // as another view.
        FirebaseHelper.instance.logScreenView("view_home", "HomeEntryFragment")
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bottomBarViewModel.selectedMenuItem.observe(viewLifecycleOwner,
                HomeChangeObserver(this, 0))

        view.findViewById<ImageView>(R.id.logo).setOnClickListener(HomeClickListener(this, 0))

        view.findViewById<RecyclerView>(R.id.postList).apply {
            setupRecyclerView()

            val drawable = this@HomeEntryFragment.resources.getDrawable(R.drawable.shape_post_item_decoration,
                    view.findViewById<RecyclerView>(R.id.postList).context.theme)
            // The dimension is truncated to whole pixels, e.g. 12.75 becomes 12.
            val horizontalPadding = this@HomeEntryFragment.resources.getDimension(R.dimen.home_post_edge_padding).toInt()
            val itemDecoration = DividerDecoration(drawable, horizontalPadding)

            view.findViewById<RecyclerView>(R.id.postList)
                    .addItemDecoration(itemDecoration)

            // The adapter outlives the view, so the scroll listener is attached to each new list.
            adapter = postAdapter
            addOnScrollListener(ScrollStateListener(postAdapter))

            // Asks each newly created list to show its first item.
            scrollToPosition(0)
        }

        view.findViewById<RecyclerView>(R.id.notificationList).apply {
            setupRecyclerView()
            adapter = notificationAdapter
        }

        // Looks up the swipe layout of this particular view on each change, which is why the
        // listener must not outlive the view.
        val listener: (CombinedLoadStates) -> Unit = { loadStates ->
            view.findViewById<SwipeRefreshLayout>(R.id.swipe)
                .apply {
                    // The spinner shows only while a refresh load is running; an append or prepend
                    // load leaves it hidden.
                    isRefreshing = loadStates.refresh is LoadState.Loading
                }
        }
        loadStateListener = listener
        postAdapter.addLoadStateListener(listener)

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so
        // submitPosts is never reached without a view.
        homeViewModel.getPosts()
            .observe(viewLifecycleOwner) {
                submitPosts(it)
            }

        initNotificationShortCut(null)
        homeViewModel.notificationRepo.getLatestEventNetworkBoundResource().resultLiveData
                .observe(viewLifecycleOwner, HomeChangeObserver(this, 1))

        view.findViewById<ImageView>(R.id.collapse)
            .setOnClickListener(HomeClickListener(this, 1))

        view.findViewById<TextView>(R.id.clearAll)
                .setOnClickListener(ClickDispatcher(this, 10))

        // A pull reloads through the adapter, and the resulting refresh load state then turns the
        // spinner on and off through the listener above.
        view.findViewById<SwipeRefreshLayout>(R.id.swipe)
                .setOnRefreshListener { postAdapter.refresh() }
    }

    override fun onDestroyView() {
        // Detached before the view goes away, because the adapter outlives it and would otherwise
        // keep calling a listener bound to the destroyed view and gain another one on every
        // recreation.
        loadStateListener?.let { postAdapter.removeLoadStateListener(it) }
        loadStateListener = null
        super.onDestroyView()
    }

    fun setAltLayout(isAltLayout: Boolean) {
        val layoutRes = if (isAltLayout) {
            R.layout.fragment_home_entry_alt
        } else {
            R.layout.fragment_home_entry
        }

        // Expanding uses a 250 ms accelerate-decelerate motion; collapsing is shorter, 200 ms, and
        // only accelerates.
        val transition = if (isAltLayout) {
            ChangeBounds().also {
                it.interpolator = AccelerateDecelerateInterpolator()
                it.duration = 250L
            }
        } else {
            ChangeBounds().also {
                it.interpolator = AccelerateInterpolator()
                it.duration = 200L
            }
        }

        // Constraints are cloned from the chosen layout and applied to the existing root, so only
        // view positions change, not the views themselves. beginDelayedTransition must run before
        // applyTo so the bounds change is captured and animated. Needs an attached view, since
        // view!! throws otherwise.
        ConstraintSet().apply {
            clone(context, layoutRes)
            TransitionManager.beginDelayedTransition(view!!.findViewById<ConstraintLayout>(R.id.root), transition)
            applyTo(view!!.findViewById<ConstraintLayout>(R.id.root))
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
