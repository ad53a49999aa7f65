/*
 * Binds a fee report post in the home feed and switches its usage area between a one-time Lottie
 * clap animation and a looping wave animation. onBind and onAttached subscribe the holder to the
 * item's scroll-state LiveData, and every state change is sent to onScrollStateChanged. On IDLE it
 * reads a per-post cache row, run in the holder's own coroutine scope, to decide whether the clap
 * still needs to play. When the clap ends, a row marked as played is stored. The tag on
 * usageAnimationView holds the clap animation's name and also serves as the "has a usage label"
 * flag; onDetached clears it and unsubscribes.
 */
package io.mirilin.ecogenie.ui.main.home.entry.viewholder

import android.animation.Animator
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.home.feed.SubPostAdapter
import app.ui.common.setLinkClickListener
import app.ui.common.setTextOrHide
import app.ui.model.FeeReportItemData
import app.ui.model.PeriodViewHolderData
import com.airbnb.lottie.LottieAnimationView
import io.mirilin.ecogenie.architecture.ui.recyclerview.intercafe.IOnRecyclerViewScrollDetectable
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.cache.CachedDatabase
import io.mirilin.ecogenie.storage.cache.data.FeeReportPostCacheData
import io.mirilin.ecogenie.storage.cache.data.HomePostCacheInfo
import io.mirilin.ecogenie.ui.component.WaveView
import io.mirilin.ecogenie.ui.extension.LinkBehavior
import io.mirilin.ecogenie.ui.extension.datamodel.applyClickableFooters
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.post.model.v2.FeeReport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import coroutines.Coroutines
import app.ui.recycler.applyGalleryPadding

class FeeReportPostViewHolder(view: View) :
    PostViewHolder<FeeReportItemData>(view), CoroutineScope by Coroutines.createScope() {
    companion object {
        /**
         * Plays the clap animation once the list is idle and it has not been played yet,
         * otherwise shows the wave animation.
         */
        fun onScrollStateChanged(
            holder: FeeReportPostViewHolder,
            state: IOnRecyclerViewScrollDetectable.ScrollState?
        ) {
            // Launched in the holder's scope because getCachedData suspends on a database read.
            holder.launch {
                // Any state other than IDLE, including null, stops the wave and exits.
                if (state != IOnRecyclerViewScrollDetectable.ScrollState.IDLE) {
                    holder.waveView.stopAnimation()
                    return@launch
                }

                val payload = holder.item ?: return@launch
                // A FeeReport is built only to carry the id. getCachedData never returns null for
                // a non-null report: with no stored row it returns a default entry marked not
                // played.
                val cache =
                    holder.getCachedData(
                        FeeReport(
                            id = payload.id,
                            name = payload.name,
                            icon = payload.icon,
                            publishedAt = payload.timestamp,
                            format = payload.format,
                            report = payload.report
                        )
                    )
                // cacheData is parsed as Moshi JSON. A null cacheData counts as not played, while
                // JSON that parses to null throws an IllegalArgumentException inside this
                // coroutine.
                val isAnimationPlayed =
                    cache?.let {
                        val data =
                            it.cacheData?.let { json ->
                                EcogenieMoshiProvider.moshi
                                    .adapter(FeeReportPostCacheData::class.java)
                                    .fromJson(json)
                                    ?: throw IllegalArgumentException()
                            }
                        data?.isPlayedAnimation
                    }
                        ?: false

                // A tag that is not a String means the report has no usage label, so the label and
                // Lottie view are hidden and the wave is shown instead. playAnimation(false) below
                // still requires animationPending to be true.
                if (!isAnimationPlayed && !holder.usageAnimationView.isAnimating) {
                    when (holder.usageAnimationView.tag) {
                        !is String -> {
                            holder.usageAnimationView.visibility = View.GONE
                            holder.usageLabelView.visibility = View.GONE
                            holder.waveView.visibility = View.VISIBLE
                            holder.waveView.startAnimation()
                        }
                        else -> {
                            holder.usageAnimationView.visibility = View.VISIBLE
                            holder.usageLabelView.visibility = View.VISIBLE
                            holder.playAnimation(false)
                        }
                    }
                } else {
                    // Reached when the clap has already played or is running right now.
                    holder.waveView.visibility = View.VISIBLE
                    holder.waveView.startAnimation()
                }
            }
        }
    }

    private val titleView: TextView = view.findViewById(R.id.article_title)
    private val contentView: TextView =
        view.findViewById<TextView>(R.id.article_content)
            .apply {
                tag = false
            }
    private val usageFeeView: TextView = view.findViewById(R.id.usageFee)
    private val periodView: TextView = view.findViewById(R.id.countingPeriod)
    private val spendTitleView: TextView = view.findViewById(R.id.spendTitle)
    private val spendValueView: TextView = view.findViewById(R.id.spendValue)
    private val budgetTitleView: TextView = view.findViewById(R.id.budgetTitle)
    private val budgetValueView: TextView = view.findViewById(R.id.budgetValue)
    private val footerView: TextView = view.findViewById(R.id.footerText)
    private val usageAnimationView: LottieAnimationView = view.findViewById(R.id.usageAnimation)
    private val usageLabelView: TextView = view.findViewById(R.id.usageLabel)
    /**
     * Gallery padding is applied once, when the holder is created, not on every bind.
     */
    private val galleryView =
        view.findViewById<RecyclerView>(R.id.gallery)
            .also {
                it.applyGalleryPadding(
                    edge = R.dimen.home_post_gallery_edge_padding,
                    item = R.dimen.home_post_gallery_item_padding
                )
            }
    private val waveView = view.findViewById<WaveView>(R.id.waveView)

    /**
     * The getter creates a new listener on every access. Taps are ignored while the clap runs, and
     * force = true replays it even after it has played.
     */
    private val animationClickReplayListener: View.OnClickListener
        get() =
            View.OnClickListener {
                if (usageAnimationView.isAnimating) return@OnClickListener
                launch {
                    playAnimation(true)
                }
            }

    /**
     * Remembered so the observer can be detached from the old LiveData before switching to another
     * one.
     */
    private var scrollStateData: LiveData<IOnRecyclerViewScrollDetectable.ScrollState>? = null
    /**
     * A single observer instance, so removeObserver matches what observeForever registered.
     */
    private val scrollStateObserve =
        Observer<IOnRecyclerViewScrollDetectable.ScrollState> { state ->
            onScrollStateChanged(this, state)
        }
    /**
     * True until the clap finishes during the current attachment. onDetached resets it.
     */
    private var animationPending = true

    override fun onBind(item: FeeReportItemData?) {
        super.onBind(item)
        // A null item leaves the views showing whatever was bound before.
        item ?: return
        setScrollStateData(item.scrollState)

        titleView.text = item.report.title
        // Null periods hide the gallery and drop its adapter so old rows cannot show. An empty
        // list still shows the gallery, with no items.
        item.report.periods?.let { data ->
            galleryView.visibility = View.VISIBLE
            val adapter =
                SubPostAdapter<PeriodViewHolderData>()
                    .apply {
                        setItems(
                            data.map {
                                PeriodViewHolderData(
                                    date = it.date,
                                    fee = it.fee,
                                    time = it.time
                                )
                            }
                        )
                    }
            galleryView.adapter = adapter
        } ?: run {
            galleryView.visibility = View.GONE
            galleryView.adapter = null
        }

        usageFeeView.setTextOrHide(item.report.usageFee)
        periodView.setTextOrHide(item.report.periodLabel)

        contentView.text = item.report.planDescription
        spendTitleView.text = item.report.totalFee.label
        spendValueView.text = item.report.totalFee.value
        budgetTitleView.text = item.report.budget.label
        budgetValueView.text = item.report.budget.value
        // Sets the usage label and the animation tag that the scroll and attach logic depend on.
        bindFeeReportItem(item)

        // A tapped footer link opens in the system browser and is also forwarded to onClick. An
        // empty footer list clears the text.
        if (item.report.footer.isNotEmpty()) {
            item.report.footer.applyClickableFooters(footerView, R.color.fixed_text) { url ->
                footerView.setLinkClickListener(LinkBehavior.SystemBrowser, url, this@FeeReportPostViewHolder)
                onClick(footerView)
            }
        } else {
            footerView.text = ""
        }

        // The ratio becomes a percentage: 0.35 gives 35.
        waveView.mPercentage = item.report.leftUsageRatio * 100
        waveView.stepWave()

        waveView.setOnClickListener(animationClickReplayListener)
    }

    /**
     * Restores the subscription and the tag that onDetached cleared. When the clap is available,
     * its first frame is loaded and paused at progress 0, so it waits for an IDLE state before
     * playing.
     */
    override fun onAttached() {
        val payload = item ?: return
        setScrollStateData(payload.scrollState)
        bindFeeReportItem(payload)
        if (hasClapAnimation(usageAnimationView)) {
            (usageAnimationView.tag as? String)?.let {
                usageAnimationView.visibility = View.VISIBLE
                usageAnimationView.setAnimation(it)
                usageAnimationView.pauseAnimation()
                usageAnimationView.progress = 0f
                return
            }
        } else {
            waveView.visibility = View.VISIBLE
            waveView.startAnimation()
            return
        }
    }

    /**
     * observeForever never removes itself, so the subscription is dropped here. animationPending
     * is reset, so after reattaching only the cached played flag can block the clap.
     */
    override fun onDetached() {
        usageAnimationView.tag = null
        setScrollStateData(null)
        animationPending = true
    }

    /** The usage label, and the clap animation (as the view's tag) when the report has a label. */
    private fun bindFeeReportItem(item: FeeReportItemData) {
        usageLabelView.text = item.report.usageLabel
        // The tag is the clap animation's string resource when usageLabel is non-null, and null
        // otherwise.
        usageAnimationView.tag = item.report.usageLabel?.let { usageAnimationView.context.getString(R.string.lottie_post_d_clap) }
    }

    private fun hasClapAnimation(view: LottieAnimationView): Boolean {
        return view.tag as? String == view.context.getString(R.string.lottie_post_d_clap)
    }

    /**
     * After a play, a view that still has the clap stays visible and can be tapped to replay.
     * Otherwise its click listener is removed, the fallback runs and the view is hidden.
     */
    private fun setupAnimationOrFallback(
        view: LottieAnimationView,
        fallback: () -> Unit
    ) {
        view.apply {
            when (hasClapAnimation(this)) {
                true -> {
                    setOnClickListener(animationClickReplayListener)
                    visibility = View.VISIBLE
                }
                else -> {
                    setOnClickListener(null)
                    fallback()
                    visibility = View.GONE
                }
            }
        }
    }

    /**
     * Passing null only unsubscribes. A new observer receives the LiveData's current value, if one
     * is set, so subscribing can trigger onScrollStateChanged at once.
     */
    private fun setScrollStateData(data: LiveData<IOnRecyclerViewScrollDetectable.ScrollState>?) {
        scrollStateData?.removeObserver(scrollStateObserve)
        scrollStateData = data
        scrollStateData?.observeForever(scrollStateObserve)
    }

    /**
     * The default entry for a missing row is returned but not stored.
     */
    private suspend fun getCachedData(report: FeeReport?): HomePostCacheInfo? {
        report ?: return null
        return CachedDatabase.getInstance().homePostCacheDao().getByPostId(report.id)
            ?: HomePostCacheInfo(report.id, FeeReportPostCacheData(false))
    }

    private fun playAnimation(force: Boolean) {
        // No LiveData, or no value yet, counts as IDLE.
        val currentState =
            scrollStateData?.value ?: IOnRecyclerViewScrollDetectable.ScrollState.IDLE
        if (currentState != IOnRecyclerViewScrollDetectable.ScrollState.IDLE) {
            return
        }

        val tag = usageAnimationView.tag as? String
        // For example, after the clap ends animationPending is false, so a scroll-driven call with
        // force = false goes to the fallback, while a tap passes force = true.
        if (tag != null && !usageAnimationView.isAnimating && (force || animationPending)) {
            waveView.stopAnimation()
            waveView.visibility = View.INVISIBLE

            usageAnimationView.run {
                visibility = View.VISIBLE
                setAnimation(tag)
                // Added for each play and removed in onAnimationEnd, so listeners do not pile up
                // across replays.
                addAnimatorListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // Stores a played row keyed by the item id, so later binds of this
                            // post show the wave instead of the clap.
                            animationPending = false
                            launch {
                                item?.let { item ->
                                    HomePostCacheInfo(item.id, FeeReportPostCacheData(true)).let {
                                        CachedDatabase.getInstance().homePostCacheDao().insert(it)
                                    }
                                }
                            }
                            removeAnimatorListener(this)
                            setupAnimationOrFallback(
                                usageAnimationView
                            ) {
                                waveView.visibility = View.VISIBLE
                                waveView.startAnimation()
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationStart(animation: Animator) {
                        }
                    }
                )
                // Inside run, this no-argument call resolves to LottieAnimationView.playAnimation,
                // not to the holder's playAnimation(Boolean).
                playAnimation()
            }
        } else {
            // Also covers a missing tag, an animation already running, or a clap that has already
            // played without force.
            setupAnimationOrFallback(usageAnimationView) {
                waveView.visibility = View.VISIBLE
                waveView.startAnimation()
            }
        }
    }
}
