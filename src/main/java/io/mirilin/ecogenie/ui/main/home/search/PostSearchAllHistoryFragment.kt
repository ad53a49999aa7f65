package io.mirilin.ecogenie.ui.main.home.search

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import search.SearchHistoryAdapter
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment
import io.mirilin.ecogenie.feneecohome.R
import extensions.setupRecyclerView

class PostSearchAllHistoryFragment : NDBaseFragment() {
    private val viewModel: PostSearchAllHistoryViewModel by viewModels()
    /**
     * The adapter is created once per fragment instance, and its listener refers back to this
     * fragment.
     */
    private val adapter: SearchHistoryAdapter by lazy {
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
                // Returning true marks the menu item as handled.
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

        viewModel.getAllSearchHistory().observe(viewLifecycleOwner) {
            // Submitting with the view lifecycle ties paging to the current view, so no updates
            // reach a destroyed view.
            adapter.submitData(viewLifecycleOwner.lifecycle, it)
        }

        viewModel.resultLiveData.observe(viewLifecycleOwner) {
            // A null result is ignored, so navigation happens only once a topic is available.
            it?.let { topicData ->
                val bundle = ActionBrowseTopicFragmentArgs(
                    topicId = topicData.topicId,
                    topicName = topicData.topicName,
                    feedIndex = 0,
                    selectedPostId = null,
                    topicImage = topicData.topicIconImageUrl.orEmpty()
                ).toBundle()
                findNavController().navigate(
                    R.id.actionBrowseTopicFragment,
                    bundle,
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
