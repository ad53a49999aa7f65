/*
 * Hosts the post search screens in a navigation host and makes the toolbar the action bar with an
 * up button. Going back from the result screen also empties the cached search post table on a
 * background coroutine. Those coroutines run in a scope created for each activity instance.
 */
package io.mirilin.ecogenie.ui.main.home.search

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.findNavController
import app.base.HiltSearchPostActivity
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.cache.CachedDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import coroutines.Coroutines
import kotlin.coroutines.CoroutineContext

class SearchPostActivity : HiltSearchPostActivity(), CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = contextHolder.coroutineContext

    /**
     * The coroutineContext getter reads this holder only when it is called, so declaring it after
     * the override works.
     */
    private val contextHolder = Coroutines.createScope()
    private lateinit var navController: NavController

    @get:LayoutRes
    override val layoutId: Int = R.layout.activity_post_search

    override fun onBackPressed() {
        // Only the result destination clears the table; from any other destination back just
        // navigates.
        if (navController.currentDestination?.id == R.id.postSearchResultFragment) {
            launch(Dispatchers.IO) {
                CachedDatabase.getInstance().searchPostDao()
                        .clearAll()
            }
        }
        // launch returns at once, so back navigation does not wait for the clear to finish.
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = findViewById<Toolbar?>(R.id.toolbar)
        // Set here because onBackPressed reads it with no initialization check.
        navController = findNavController(R.id.searchPostNavHost)
        toolbar?.let {
            setSupportActionBar(it)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setHomeButtonEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(true)
            // Toolbar navigation taps go through the same back logic, so they clear the table too.
            it.setNavigationOnClickListener { onBackPressed() }
        }
    }

    companion object {

        private const val zero = 0
    }
}
