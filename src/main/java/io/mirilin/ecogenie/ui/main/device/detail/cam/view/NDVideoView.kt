/*
 * Hosts a camera view that shows either a WebRTC live stream or recorded playback, and moves its
 * controls between shown and hidden states. A live VideoTrack is drawn into livePlayer, while
 * recorded clips play in playerView under a CameraPlaybackController. setInLive switches which
 * surface and which labels are visible. Setting a playback info or media source detaches the live
 * track, and setting a track clears both. The two fade animators and a DelayedCallbackTimer move
 * controlsState through its four states. bind saves this view's controller state and pauses it,
 * then hands its track, callbacks, clip and flags to the target view and resumes there.
 */
package io.mirilin.ecogenie.ui.main.device.detail.cam.view

import devicedetail.args.ClickDispatcher

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.constraintlayout.widget.Guideline
import androidx.core.os.bundleOf

import app.gallery.ViewClickListener

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView

import android.opengl.GLSurfaceView

import com.google.android.exoplayer2.util.Util

import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.cache.data.VideoInfo

import java.util.LinkedHashMap

import app.listeners.AnimatorUpdateDispatcher
import app.listeners.AnimatorUpdateListener

import com.google.android.exoplayer2.source.MediaSource

import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoTrack

import runnables.CamOnlineUpdater

import app.ui.camdetail.ViewProvider

class NDVideoView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs), ViewProvider<NDVideoView> {

    /**
     * Together with videoInfo, a non-null value is what hasPlaybackSource checks, which decides
     * whether play/pause takes part in control fades.
     */
    private var mediaSource: MediaSource? = null

    var fullScreenCallback: (() -> Unit)? = null
    var goToLiveCallback: (() -> Unit)? = null

    lateinit var liveIndicator: TextView
    lateinit var goToLiveButton: TextView
    private var videoTrack: VideoTrack? = null
    lateinit var livePlayer: SurfaceViewRenderer
        private set

    /**
     * These flags and showLoading are stored as well as applied so that bind can replay them onto
     * another view.
     */
    @JvmField
    var inLive = false
    @JvmField
    var camOnline = true
    private var showLoading = false

    private var videoInfo: VideoInfo? = null
    lateinit var playerView: StyledPlayerView
    /**
     * Holds views found by findCachedViewById, keyed by resource id; failed lookups are not
     * stored.
     */
    private val viewCache = LinkedHashMap<Int, View>()
    private lateinit var seekBar: AppCompatSeekBar
    lateinit var playerPlayPause: ImageView
    lateinit var fullScreenButton: ImageView
    private lateinit var videoProgress: TextView
    private lateinit var playbackTime: TextView
    private lateinit var playbackMotionName: TextView
    private lateinit var liveVideoView: FrameLayout
    private lateinit var loading: ProgressBar
    lateinit var controller: CameraPlaybackController
    lateinit var fadeOutAnimator: ValueAnimator
    lateinit var fadeInAnimator: ValueAnimator
    @JvmField
    var countDownTimer: DelayedCallbackTimer? = null
    @JvmField
    var controlsState = ControlsAnimatorState.SHOW

    init {
        context.obtainStyledAttributes(attrs, R.styleable.NDVideoView, 0, 0).apply {
            // Index 0 of the NDVideoView styleable selects the full-screen layout; it defaults to
            // false.
            val forFullScreen = getBoolean(0, false)
            setBackgroundColor(context.getColor(R.color.fixed_grey_300))
            LayoutInflater.from(context).inflate(R.layout.cam_detail_component_player, this@NDVideoView, true)

            val topLine = findViewById<Guideline>(R.id.topLine)
            val progressLine = findViewById<Guideline>(R.id.progressLine)
            val seekBarLine = findViewById<Guideline>(R.id.seekBarLine)
            val startLine = findViewById<Guideline>(R.id.startLine)
            val endLine = findViewById<Guideline>(R.id.endLine)

            liveIndicator = findViewById(R.id.liveIndicator)
            goToLiveButton = findViewById(R.id.goToLiveButton)
            livePlayer = findViewById(R.id.livePlayer)
            playerView = findViewById(R.id.playerView)
            playerPlayPause = findViewById(R.id.playerPlayPause)
            seekBar = findViewById(R.id.seekBar)
            fullScreenButton = findViewById<ImageView>(R.id.fullScreenButton).apply {
                tag = true
            }
            videoProgress = findViewById(R.id.videoProgress)
            playbackTime = findViewById(R.id.playbackTime)
            playbackMotionName = findViewById(R.id.playbackMotionName)
            liveVideoView = findViewById(R.id.liveVideoView)

            val goToLiveButtonBackground = findViewById<View>(R.id.goToLiveButtonBackground)
            val playerFooter = findViewById<View>(R.id.playerFooter)
            loading = findViewById(R.id.loading)

            fullScreenButton.setOnClickListener(NDVideoViewClickListener(this@NDVideoView, 0))
            // Fades from alpha 1 to 0. The start handler forces the controls opaque and visible,
            // so the fade runs from full view even if they were hidden.
            fadeOutAnimator = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
                interpolator = LinearInterpolator()
                addUpdateListener(AnimatorUpdateListener(this@NDVideoView, 1))
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        controlsState = ControlsAnimatorState.ON_FADE_OUT
                        fullScreenButton.apply {
                            alpha = 1.0f
                            visibility = View.VISIBLE
                        }
                        if (hasPlaybackSource()) {
                            playerPlayPause.apply {
                                alpha = 1.0f
                                visibility = View.VISIBLE
                            }
                        }
                    }

                    // At the end alpha is put back to 1 while the view is GONE, so a later plain
                    // visibility change shows the control fully opaque.
                    override fun onAnimationEnd(animation: Animator) {
                        fullScreenButton.apply {
                            visibility = View.GONE
                            alpha = 1.0f
                        }
                        if (hasPlaybackSource()) {
                            playerPlayPause.apply {
                                visibility = View.GONE
                                alpha = 1.0f
                            }
                        }
                        controlsState = ControlsAnimatorState.HIDE
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        // nothing to do here
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                        // nothing to do here
                    }
                })
            }

            // Mirrors the fade-out: the controls start transparent and visible and end opaque. The
            // end handler then schedules the next automatic fade-out.
            fadeInAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
                interpolator = LinearInterpolator()
                addUpdateListener(AnimatorUpdateDispatcher(this@NDVideoView, 2))
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        controlsState = ControlsAnimatorState.ON_FADE_IN
                        fullScreenButton.apply {
                            alpha = 0.0f
                            visibility = View.VISIBLE
                        }
                        if (hasPlaybackSource()) {
                            playerPlayPause.apply {
                                alpha = 0.0f
                                visibility = View.VISIBLE
                            }
                        }
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        fullScreenButton.alpha = 1.0f
                        if (hasPlaybackSource()) {
                            playerPlayPause.alpha = 1.0f
                        }

                        controlsState = ControlsAnimatorState.SHOW
                        startControlsFadeOutTimer()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        // nothing to do here
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                        // nothing to do here
                    }
                })
            }

            // The full-screen variant hides the go-to-live button and footer, and anchors the live
            // indicator, seek bar, labels and full-screen button to the guidelines.
            if (forFullScreen) {
                goToLiveButtonBackground.visibility = View.GONE
                goToLiveButton.visibility = View.GONE
                playerFooter.visibility = View.GONE
                playbackTime.visibility = View.INVISIBLE
                playbackMotionName.visibility = View.INVISIBLE
                playerView.visibility = View.INVISIBLE
                // The full-screen button's activated state is true only in the full-screen layout
                // and false otherwise.
                fullScreenButton.isActivated = true

                val constraintSet = ConstraintSet().apply {
                    clone(this@NDVideoView)
                    clear(liveIndicator.id, TOP)
                    clear(liveIndicator.id, START)
                    connect(liveIndicator.id, TOP, topLine.id, TOP)
                    connect(liveIndicator.id, START, startLine.id, START)

                    // Clearing the ratio and pinning all four sides lets the live view fill the
                    // parent instead of keeping a fixed aspect.
                    setDimensionRatio(liveVideoView.id, "")
                    connect(liveVideoView.id, START, PARENT_ID, START)
                    connect(liveVideoView.id, END, PARENT_ID, END)
                    connect(liveVideoView.id, TOP, PARENT_ID, TOP)
                    connect(liveVideoView.id, BOTTOM, PARENT_ID, BOTTOM)

                    // This is set on the view directly, not recorded in the ConstraintSet, so it
                    // takes effect at once.
                    playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL

                    clear(seekBar.id, BOTTOM)
                    clear(seekBar.id, TOP)
                    connect(seekBar.id, TOP, seekBarLine.id, TOP)

                    clear(playbackTime.id, TOP)
                    clear(playbackTime.id, START)
                    clear(playbackTime.id, BOTTOM)
                    connect(playbackTime.id, TOP, topLine.id, TOP)
                    connect(playbackTime.id, START, startLine.id, START)
                    playbackTime.setTextAppearance(R.style.ArchTextAppearance_S3_White)

                    clear(playbackMotionName.id, TOP)
                    clear(playbackMotionName.id, START)
                    clear(playbackMotionName.id, BOTTOM)
                    connect(playbackMotionName.id, TOP, playbackTime.id, BOTTOM)
                    connect(playbackMotionName.id, START, playbackTime.id, START)
                    playbackMotionName.setTextAppearance(R.style.ArchTextAppearance_S3_White)

                    clear(videoProgress.id, START)
                    clear(videoProgress.id, BOTTOM)
                    connect(videoProgress.id, START, startLine.id, START)
                    connect(videoProgress.id, BOTTOM, progressLine.id, BOTTOM)

                    clear(fullScreenButton.id)
                    connect(fullScreenButton.id, BOTTOM, progressLine.id, BOTTOM)
                    connect(fullScreenButton.id, END, endLine.id, END)
                    setDimensionRatio(fullScreenButton.id, "1:1")
                    // The button is square and 7% of the parent's height, so on a 1000 px tall
                    // view it is 70 px on each side.
                    constrainPercentHeight(fullScreenButton.id, 0.07f)
                }

                constraintSet.applyTo(this@NDVideoView)
            } else {
                fullScreenButton.isActivated = false
            }

            playerView.setControllerOnFullScreenModeChangedListener { fullScreenCallback?.invoke() }

            controller = CameraPlaybackController(context, playerView, seekBar)
            controller.progressTextListener = { progress: String ->
                videoProgress.text = progress
            }

            playerPlayPause.setOnClickListener(ViewClickListener(this@NDVideoView, 4))
            goToLiveButton.setOnClickListener(ClickDispatcher(this@NDVideoView, 2))
            // The play/pause button's activated state mirrors playing, and
            // startControlsFadeOutTimer reads it later. When playback stops and isWithinSameSecond
            // is true, the controls are shown with no fade-out scheduled.
            controller.playingChangedListener = { playing ->
                findCachedViewById<ImageView>(R.id.playerPlayPause)!!.isActivated = playing
                if (!playing && controller.isWithinSameSecond()) {
                    showControls(false)
                }
            }

            findViewById<View>(R.id.controlPanel).setOnClickListener(NDVideoViewClickListener(this@NDVideoView, 1))

            // The TypedArray is recycled only after all reads, since index 0 was read at the top
            // of this block.
            recycle()
        }
    }

    /**
     * Only a non-null source is handed to the controller and prepared, and it also detaches any
     * live track. Null just clears the field.
     */
    private fun setCurrentMediaSource(value: MediaSource?) {
        mediaSource = value
        value?.also {
            controller.mediaSource = it
            controller.prepare()
            detachVideoTrack()
        }
    }

    /**
     * The previous id is read before videoInfo is replaced. If the new clip's videoId differs
     * case-sensitively, for example "a1" then "a2", savedPosition is reset to 0 so the new clip
     * starts from the beginning. With no previous id the position is kept. Null clears the field
     * with no other effect.
     */
    private fun setCurrentPlaybackInfo(value: VideoInfo?) {
        val prevId = videoInfo?.takeIf {
            it.videoId != null
        }?.videoId
        videoInfo = value?.apply {
            if (prevId != null && !prevId.equals(videoId, ignoreCase = false)) {
                controller.savedPosition = 0L
            }
            detachVideoTrack()
            playbackTime.text = uploadDate("HH:mm:ss")
            playbackMotionName.text = triggerDeviceName
        }
    }

    /**
     * Any exception from adding the renderer as a sink is printed and not rethrown. The two null
     * setters that follow only clear mediaSource and videoInfo, with no detach.
     */
    private fun setVideoTrack(value: VideoTrack?) {
        videoTrack = value
        val renderer = livePlayer
        if (value != null) {
            try {
                value.addSink(renderer)
            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        }

        setCurrentMediaSource(null)
        setCurrentPlaybackInfo(null)
    }

    /**
     * The first steps run on this view: its controller state goes into a Bundle and its player is
     * paused or released. Inside run, unqualified calls go to the target view, which receives the
     * track, callbacks, Bundle, clip and flags in that order.
     */
    override fun bind(view: NDVideoView) {
        val playerView = view
        val savedState = bundleOf()

        saveState(savedState)
        pausePlayerForLegacyApi()
        pauseForModernApi()

        videoTrack?.also { track ->
            try {
                track.removeSink(livePlayer)
            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        }

        playerView.run {
            setVideoTrack(this@NDVideoView.videoTrack)
            this.fullScreenCallback = this@NDVideoView.fullScreenCallback
            this.goToLiveCallback = this@NDVideoView.goToLiveCallback
            restoreState(savedState)

            // Info is applied before the source. mediaSource uses a plain also, so a null source
            // on this view is passed as null and only clears the target's field.
            this@NDVideoView.videoInfo?.also { info ->
                this@NDVideoView.mediaSource.also { mc ->
                    setCurrentPlaybackInfo(info)
                    setCurrentMediaSource(mc)
                }
            }

            resumeForModernApi()
            resumePlayback()

            // These run last because setting the clip calls detachVideoTrack, which sets inLive to
            // false. Replaying the stored flags puts back the intended mode.
            setInLive(this@NDVideoView.inLive)
            setCamOnline(this@NDVideoView.camOnline)
            setShowLoading(this@NDVideoView.showLoading)
        }
    }

    fun hasPlaybackSource(): Boolean {
        return videoInfo != null && mediaSource != null
    }

    /**
     * Controls are hidden at once with alpha reset to 1, with no animation and without touching
     * countDownTimer.
     */
    fun hideControls() {
        playerPlayPause.visibility = View.GONE
        playerPlayPause.alpha = 1.0f
        fullScreenButton.visibility = View.GONE
        fullScreenButton.alpha = 1.0f
        controlsState = ControlsAnimatorState.HIDE
    }

    /**
     * Acts only when a player exists and Util.SDK_INT is at most 23. pauseForModernApi covers
     * values above 23, so at most one of the two releases.
     */
    fun pausePlayerForLegacyApi() {
        // The GL surface is paused only when the player is playing and only when the surface is a
        // GLSurfaceView. release is called either way.
        controller.apply {
            player?.takeIf {
                player != null && 23 >= Util.SDK_INT
            }?.also {
                if (it.isPlaying) {
                    (playerView.videoSurfaceView as? GLSurfaceView)?.also(GLSurfaceView::onPause)
                }
                release()
            }
        }
    }

    /**
     * In live mode nothing happens unless a track is present, and then live mode is applied again
     * and the track reattached. Otherwise the controller path below runs.
     */
    fun resumePlayback() {
        if (inLive) {
            videoTrack?.also {
                setInLive(true)
                setCamOnline(true)
                setVideoTrack(it)
            }
        } else if (!inLive) {
            controller.apply {
                // Prepares when Util.SDK_INT is at most 23, or whenever there is no player. The surface
                // is resumed only if playback was playing when saved.
                if (23 >= Util.SDK_INT || player == null) {
                    prepare()
                    if (playing) {
                        (playerView.videoSurfaceView as? GLSurfaceView)?.also(GLSurfaceView::onResume)
                    }
                }
            }
        }
    }

    /**
     * savePlaybackState runs first so the window, position and playing flag written to the Bundle
     * reflect the player's current state.
     */
    fun saveState(outState: Bundle) {
        controller.apply {
            savePlaybackState()
            outState.apply {
                putInt(windowKey, windowIndex)
                putLong(positionKey, savedPosition)
                putBoolean(autoPlayKey, autoPlay)
                putString(progressMessageKey, progressText)
                putBoolean(playingStatusKey, playing)
                putInt(totalLengthKey, maxProgress)
            }
        }
    }

    /**
     * It runs only when Util.SDK_INT is above 23, so a device on 24 resumes here and one on 23
     * resumes in resumePlayback.
     */
    fun resumeForModernApi() {
        controller.apply {
            if (23 < Util.SDK_INT) {
                prepare()
                (playerView.videoSurfaceView as? GLSurfaceView)?.also(GLSurfaceView::onResume)
            }
        }
    }

    /**
     * This mirrors resumeForModernApi for SDK above 23. On 23 or lower, pausePlayerForLegacyApi
     * does the pausing instead.
     */
    fun pauseForModernApi() {
        controller.apply {
            if (23 < Util.SDK_INT) {
                (playerView.videoSurfaceView as? GLSurfaceView)?.also(GLSurfaceView::onPause)
                release()
            }
        }
    }

    /**
     * A null Bundle resets only the window and position to ExoPlayer's unset markers and leaves
     * the other fields as they were. A missing progress key falls back to emptyTimeText.
     */
    fun restoreState(bundle: Bundle?) {
        controller.apply {
            bundle?.also {
                windowIndex = it.getInt(windowKey)
                savedPosition = it.getLong(positionKey)
                autoPlay = it.getBoolean(autoPlayKey)
                progressText = it.getString(progressMessageKey, emptyTimeText)
                playing = it.getBoolean(playingStatusKey)
                maxProgress = it.getInt(totalLengthKey)
            } ?: run {
                windowIndex = C.INDEX_UNSET
                savedPosition = C.TIME_UNSET
            }
        }
    }

    /**
     * Stops the player, then clears both fields. With null neither setter detaches the live track
     * or prepares the controller.
     */
    fun release() {
        controller.player?.stop()
        setCurrentPlaybackInfo(null)
        setCurrentMediaSource(null)
    }

    /**
     * Info goes first so the videoId check sees the old clip, then the source is prepared. A
     * non-null value on either side detaches live video.
     */
    fun setPlaybackInfoAndSource(info: VideoInfo?, source: MediaSource?) {
        setCurrentPlaybackInfo(info)
        setCurrentMediaSource(source)
    }

    /**
     * With scheduleFadeOut set, the old timer is cancelled and cleared before a new one starts.
     * Without it, any pending timer is left running.
     */
    fun showControls(scheduleFadeOut: Boolean) {
        playerPlayPause.alpha = 1.0f
        playerPlayPause.visibility = View.VISIBLE
        fullScreenButton.alpha = 1.0f
        fullScreenButton.visibility = View.VISIBLE
        controlsState = ControlsAnimatorState.SHOW
        if (scheduleFadeOut) {
            countDownTimer?.cancel()
            countDownTimer = null
            startControlsFadeOutTimer()
        }
    }

    /**
     * When the timer fires, the controls fade only if playback is active (play/pause is activated)
     * or the view is live. Paused playback keeps its controls on screen.
     */
    fun startControlsFadeOutTimer() {
        countDownTimer?.cancel()
        countDownTimer = DelayedCallbackTimer {
            if (findCachedViewById<ImageView>(R.id.playerPlayPause)!!.isActivated || inLive) {
                fadeOutAnimator.start()
            }
        }.also {
            it.start()
        }
    }

    /**
     * This sets live mode and the online flag before attaching the track. setVideoTrack also
     * clears any clip.
     */
    fun showLiveVideo(videoTrack: VideoTrack) {
        setInLive(true)
        setCamOnline(true)
        setVideoTrack(videoTrack)
    }

    /**
     * Live mode is turned off before the sink is removed. Removal errors are printed, and
     * livePlayer is released whether or not a track was attached.
     */
    fun detachVideoTrack() {
        setInLive(false)
        val track = videoTrack
        val renderer = livePlayer
        if (track != null) {
            try {
                track.removeSink(renderer)
            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        }
        livePlayer.release()
    }

    /**
     * The UI update is posted to the view's message queue, so it runs on the UI thread after the
     * current work finishes.
     */
    fun setCamOnline(value: Boolean) {
        camOnline = value
        post(CamOnlineUpdater(this, value, 1))
    }

    /**
     * In live mode the seek bar is set to max 1 and progress 1, so it shows as full. Leaving live
     * mode resets progress to 0.
     */
    fun setInLive(value: Boolean) {
        inLive = value
        if (value) {
            hideControls()
            run {
                videoProgress.visibility = View.INVISIBLE
                playbackTime.visibility = View.GONE
                playbackMotionName.visibility = View.GONE
                liveIndicator.visibility = View.VISIBLE
                liveVideoView.visibility = View.VISIBLE
                playerView.visibility = View.INVISIBLE
                goToLiveButton.isEnabled = false

                seekBar.max = 1
                seekBar.progress = 1
            }
        } else {
            run {
                videoProgress.visibility = View.VISIBLE
                playbackTime.visibility = View.VISIBLE
                playbackMotionName.visibility = View.VISIBLE
                liveIndicator.visibility = View.GONE
                liveVideoView.visibility = View.INVISIBLE

                playerView.visibility = View.VISIBLE
                goToLiveButton.isEnabled = true

                seekBar.visibility = View.VISIBLE
                seekBar.progress = 0
            }

            // When not playing, controls are shown and a fade-out is scheduled; while playing they
            // are hidden at once.
            if (!controller.playing) {
                showControls(true)
            } else {
                hideControls()
            }
        }
    }

    fun setShowLoading(value: Boolean) {
        showLoading = value
        // INVISIBLE rather than GONE keeps the spinner's space in the layout when it is hidden.
        loading.visibility = if (value) View.VISIBLE else View.INVISIBLE
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedViewById(id: Int): T? {
        val view = viewCache[id]
        if (view == null) {
            val foundView = findViewById<T>(id)
            if (foundView == null) {
                return null
            } else {
                viewCache[id] = foundView
                return foundView
            }
        } else {
            return view as T
        }
    }

    companion object {
        const val FLAGS: Int = 0
    }

    /**
     * SHOW and HIDE are the resting states. The ON_FADE_IN and ON_FADE_OUT values are set when the
     * matching animator starts and are replaced when it ends.
     */
    enum class ControlsAnimatorState {
        SHOW,
        HIDE,
        ON_FADE_IN,
        ON_FADE_OUT
    }

    /**
     * The ViewProvider instance is this view itself, not a new one.
     */
    override fun create(): NDVideoView = this
}
