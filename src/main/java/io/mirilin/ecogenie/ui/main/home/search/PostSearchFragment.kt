/*
 * Sets up the search screen, linking the search input, the options menu, the paged history list
 * and the see-all button to their listeners and observers. Data comes from the activity-scoped
 * PostSearchViewModel, which is registered as a lifecycle observer in onCreate. Observers are
 * bound to the view lifecycle, so they detach when the view is destroyed. The history adapter is
 * built lazily once for each fragment instance and detached from the list in onDestroyView.
 */
package io.mirilin.ecogenie.ui.main.home.search

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.recyclerview.widget.RecyclerView
import app.base.SearchObserver
import app.gallery.ViewClickListener
import io.mirilin.ecogenie.architecture.ui.button.TextButton
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment
import io.mirilin.ecogenie.architecture.ui.fragment.TaggedChangeObserver
import io.mirilin.ecogenie.data.searchhistory.SearchHistoryRepository
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.device.detail.smartmeter.fragment.MultiCaseObserver
import search.SearchHistoryAdapter
import extensions.setupRecyclerView

class PostSearchFragment : NDBaseFragment() {

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    /**
     * activityViewModels returns the instance scoped to the host activity, so it outlives this
     * fragment's view and is shared with other fragments of that activity.
     */
    val viewModel: PostSearchViewModel by activityViewModels()

    /**
     * Built on first access and then kept for the fragment's life, so a recreated view reuses the
     * same adapter.
     */
    val adapterLazy = lazy {
        SearchHistoryAdapter().apply {
            clickListener = PostSearchHistoryClickListener(this@PostSearchFragment)
        }
    }

    override val layoutResId: Int?
        get() = R.layout.fragment_home_search_post

    override val menuResId: Int?
        get() = R.menu.home_search_post_options

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model must be a lifecycle observer, and adding it in onCreate lets it receive
        // this fragment's lifecycle events from creation onward.
        lifecycle.addObserver(viewModel)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.opt_clear -> {
                // Only empties the search box text. Returning true marks the item as handled so it
                // isn't passed on.
                getView()!!.findViewById<AppCompatEditText>(R.id.searchInput).text?.clear()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.supportActionBar?.setTitle(null)
        view.findViewById<AppCompatEditText>(R.id.searchInput).setOnEditorActionListener(
            PostSearchEditorListener(this)
        )

        view.findViewById<RecyclerView>(R.id.historyItemList).setupRecyclerView()
        view.findViewById<RecyclerView>(R.id.historyItemList).adapter = adapterLazy.value
        // Paged search history, cached in the view model's scope
        viewModel.repository.getRecentSearchInfo().asLiveData()
            .cachedIn(viewModel.viewModelScope)
            .observe(viewLifecycleOwner, SearchObserver(this, 0))

        // Observing with viewLifecycleOwner removes each observer when the view is destroyed, so
        // recreating the view doesn't stack duplicate observers.
        viewModel.clearEvents.observe(viewLifecycleOwner, TaggedChangeObserver(this, 28))

        viewModel.resumeEvents.observe(viewLifecycleOwner, MultiCaseObserver(this, 6))

        viewModel.keywordEvents.observe(viewLifecycleOwner, SearchObserver(this, 1))

        view.findViewById<TextButton>(R.id.seeAll).setOnClickListener(ViewClickListener(this, 10))
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so setting it to null unregisters the RecyclerView from
        // it before the view goes away.
        view?.findViewById<RecyclerView>(R.id.historyItemList)?.adapter = null
        super.onDestroyView()
    }
}
