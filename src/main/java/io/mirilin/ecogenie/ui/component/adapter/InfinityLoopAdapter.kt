/*
 * Provides looping page swipes for a ViewPager2 in which page 0 and the last page stand in for the
 * far inner page. The adapter holds currentPosition and passes each change to the abstract
 * updateCurrentPosition. AdapterMediator.attach may run only once: it registers its listener on
 * the pager, lets the adapter move the pager through positionCallback, and hooks up an optional
 * LoopIndicator. When a swipe lands on an end page, the listener reports the matching inner page
 * at once. It then jumps there without animation when scrolling goes idle.
 */
package io.mirilin.ecogenie.ui.component.adapter

import androidx.viewpager2.widget.ViewPager2
import app.list.DiffPayloadCallback
import app.list.ItemPayload
import app.list.ItemViewHolder
import app.list.ListItem
import io.mirilin.ecogenie.architecture.ui.recyclerview.adapter.NDConcurrentRecyclerViewAdapter
import io.mirilin.ecogenie.ui.main.device.entry.component.LoopIndicator
import coroutines.Coroutines
import kotlinx.coroutines.CoroutineScope
import measure.Measurable
import kotlin.coroutines.CoroutineContext

/**
 * InfinityLoopAdapter
 *
 * - an Infinity Loop ViewPager behavior adapter for ViewPager2
 */
abstract class InfinityLoopAdapter<INFO: ListItem, HOLDER: ItemViewHolder<INFO>, PAYLOAD: ItemPayload>(
    diffCallback: DiffPayloadCallback<INFO, PAYLOAD>
) : NDConcurrentRecyclerViewAdapter<HOLDER, INFO, PAYLOAD>(diffCallback), Measurable, CoroutineScope {

    var infiniteLoop = false
    var positionCallback: ((Int)->Unit)? = null

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.context
    private val coroutineScope = Coroutines.createScope()

    /**
     * Starts at 1, which is the first inner page when looping. The setter passes every assignment
     * to updateCurrentPosition, even one that repeats the same value.
     */
    var currentPosition = 1
        set(value) {
            field = value
            updateCurrentPosition(currentPosition)
        }

    /**
     * Called whenever the current position changes
     */
    abstract fun updateCurrentPosition(position: Int)

    class AdapterMediator(
        private val adapter: InfinityLoopAdapter<*, *, *>,
        private val pager: ViewPager2,
        private val indicator: LoopIndicator?,
    ) {
        private var attached = false
        private val pageCallback = PageChangeListener()

        fun attach() {
            if (attached) {
                throw IllegalStateException("InfinityLoop.AdapterMediator is already attached")
            }
            attached = true
            pager.registerOnPageChangeCallback(pageCallback)
            // Moves the pager without animation. The indicator receives it - 1, so pager page 1
            // shows as indicator index 0.
            adapter.positionCallback = {
                pager.setCurrentItem(it, false)
                indicator?.refresh(it - 1)
            }
            // Unregistering before registering leaves the indicator's callback registered on the
            // pager only once.
            indicator?.run {
                pager.unregisterOnPageChangeCallback(pageChangeCallback)
                pager.registerOnPageChangeCallback(pageChangeCallback)
                attachedAdapter = adapter
            }
        }

        inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {

            private var suppressSelect = false
            private var pendingPosition: Int? = null

            /**
             * For example, with itemCount 5, selecting page 0 reports 3 and queues a jump to 3.
             * Page 4 reports 1 and queues 1. Pages 1 to 3 are reported as they are and clear any
             * queued jump.
             */
            override fun onPageSelected(position: Int) {
                if (!suppressSelect && adapter.infiniteLoop) {
                    // update loop position
                    suppressSelect = when (position) {
                        0 -> {
                            pendingPosition = adapter.itemCount - 2; true
                        }

                        adapter.itemCount - 1 -> {
                            pendingPosition = 1; true
                        }

                        else -> {
                            pendingPosition = null; false
                        }
                    }

                    // report the resolved position to the adapter
                    adapter.currentPosition = pendingPosition ?: position
                } else {
                    // The selection caused by the idle jump lands here and turns wrapping back on
                    // for the next swipe. A different page selected before the jump drops it.
                    if (suppressSelect && position != pendingPosition) {
                        pendingPosition = null
                        adapter.currentPosition = position
                    }
                    suppressSelect = false
                }
            }

            /**
             * The queued jump waits for an idle pager, so the swipe onto an end page finishes
             * first. The selection the jump itself causes is absorbed by suppressSelect.
             */
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    pendingPosition?.let { position ->
                        pager.setCurrentItem(position, false)
                    }
                }
            }
        }
    }
}
