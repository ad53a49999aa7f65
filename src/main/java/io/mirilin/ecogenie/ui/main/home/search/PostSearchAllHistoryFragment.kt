/*
 * Shows the full search history list, with a menu option that deletes all records through the view
 * model. History comes from the view model's repository as a flow, which is turned into LiveData
 * and handed to the adapter with the view lifecycle. Taps on entries go to
 * PostSearchAllHistoryClickListener. Keyword events from resultLiveData move to the search result
 * screen with that keyword.
 */
package io.mirilin.ecogenie.ui.main.home.search

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import search.SearchHistoryAdapter
import androidx.lifecycle.asLiveData
import app.base.ActionPostSearchAllHistoryToResult
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment
import io.mirilin.ecogenie.feneecohome.R
import extensions.setupRecyclerView

class PostSearchAllHistoryFragment : NDBaseFragment() {
    val viewModel: PostSearchAllHistoryViewModel by viewModels()
    /**
     * The lazy adapter belongs to the fragment, not the view, so it outlives view recreation; its
     * click listener holds a reference back to this fragment.
     */
    val adapter: SearchHistoryAdapter by lazy {
        SearchHistoryAdapter().apply {
            clickListener = PostSearchAllHistoryClickListener(this@PostSearchAllHistoryFragment)
        }
    }

    override val layoutResId: Int?
        get() = R.layout.fragment_home_search_all_history

    override val menuResId: Int?
        get() = R.menu.home_search_all_history_options

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.opt_clear_record -> {
                viewModel.deleteAllSearchRecord()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? AppCompatActivity)?.supportActionBar?.title =
            getString(R.string.search_history_title)

        view.findViewById<RecyclerView>(R.id.historyItemList).setupRecyclerView()
        view.findViewById<RecyclerView>(R.id.historyItemList).adapter = adapter

        // Both observers use viewLifecycleOwner, so a recreated view does not stack duplicate
        // observers.
        viewModel.repository.getAllSearchHistory().asLiveData().observe(viewLifecycleOwner) {
            adapter.submitData(viewLifecycleOwner.lifecycle, it)
        }

        // The event content is taken only if it is not yet handled, so a re-delivered event does
        // not navigate twice.
        viewModel.resultLiveData.observe(viewLifecycleOwner) {
            // A tapped keyword is searched again.
            it.getContentIfNotHandled()?.let { keyword ->
                findNavController().navigate(ActionPostSearchAllHistoryToResult(keyword))
            }
        }
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so clearing it here keeps it from holding on to the old
        // RecyclerView.
        view?.findViewById<RecyclerView>(R.id.historyItemList)?.adapter = null
        super.onDestroyView()
    }
}
