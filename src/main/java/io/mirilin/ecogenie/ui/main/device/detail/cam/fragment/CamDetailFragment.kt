/*
 * Hosts a camera detail screen with a video player that can be in live or playback mode, an app
 * bar, a calendar view and a list of recorded clips, driven by a camera view model and a WebRTC
 * view model. onViewCreated finds the views, reads the stored accessory record in a coroutine to
 * put the player into live mode with the camera's online state, and subscribes observer objects to
 * the LiveData streams of both view models. Tapping a clip in the list loads that clip's source
 * into the player, and tapping a linked item opens the device link settings screen. Lifecycle
 * callbacks pass start, stop, pause, resume and saved state on to the player. A configuration
 * change re-inflates the layout into the root FrameLayout and copies the player and calendar into
 * the new views.
 */
package io.mirilin.ecogenie.ui.main.device.detail.cam.fragment

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.device.detail.cam.view.CameraCalendarView
import io.mirilin.ecogenie.ui.main.device.detail.cam.view.NDVideoView
import io.mirilin.ecogenie.ui.main.device.detail.cam.viewmodel.CameraDetailViewModel
import io.mirilin.ecogenie.ui.main.device.detail.cam.viewmodel.WebRTCViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import app.network.NetworkStateNotifier
import app.ui.camdetail.ActionCamDetailFragmentToLinkDeviceSettingActivity
import app.ui.camdetail.CamDetailFragmentArgs
import app.ui.camdetail.CamDetailFragmentBase
import app.ui.camdetail.CamDetailObserver as CamDetailStateObserver
import app.ui.camdetail.ItemClickListener
import app.ui.camdetail.StatusObserver
import app.ui.camdetail.copyTo
import app.ui.camdetail.setFullScreen
import app.ui.camdetail.CamDetailStatusObserver as VideoInfoObserver
import android.view.Surface
import androidx.lifecycle.lifecycleScope
import extensions.setupRecyclerView
import ui.cam.playback.CamItem
import ui.cam.playback.CamPlaybackAdapter
import coroutines.Coroutines
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CamDetailFragment : CamDetailFragmentBase(), CoroutineScope {

    companion object {
        /**
         * List position that the clip list scrolls back to whenever a video clip is tapped.
         */
        const val defaultIndex = 0
    }

    override val layoutResId: Int?
        get() = R.layout.fragment_cam_detail

    override val menuResId: Int?
        get() = null

    override fun onDateSelected(date: Long) {

    }

    /**
     * These view references are set in onViewCreated and replaced again in onConfigurationChanged
     * after the layout is re-inflated.
     */
    private var appBarLayout: AppBarLayout? = null
    /**
     * Assigned in onViewCreated and replaced with a copy on each configuration change; onDestroy
     * uses it to release the player.
     */
    lateinit var videoPlayer: NDVideoView
    @JvmField
    var calendarView: CameraCalendarView? = null
    private var videoList: RecyclerView? = null

    /**
     * This is a getter rather than a stored value, so it reads contextHolder on each access even
     * though that property is declared below it.
     */
    override val coroutineContext: CoroutineContext
        get() = contextHolder.coroutineContext
    private val contextHolder = Coroutines.createScope()

    /**
     * hostUuid and deviceUuid from these arguments identify the camera for every lookup, the
     * WebRTC connection and the navigation to link settings.
     */
    private val args: CamDetailFragmentArgs by navArgs()
    val cameraViewModel: CameraDetailViewModel by viewModels()
    val webRtcViewModel: WebRTCViewModel by viewModels()

    private fun initVideoList() {
        videoList?.apply {
            setupRecyclerView()
            adapter = this@CamDetailFragment.adapter
        }
    }

    /**
     * The adapter belongs to the fragment rather than to the view, so initVideoList attaches this
     * same instance to each new RecyclerView after a configuration change.
     */
    @JvmField
    val adapter = CamPlaybackAdapter().apply {
        listener = ItemClickListener { _, data: CamItem ->
            when (data) {
                is CamItem.LinkedWithItem -> {
                    findNavController().navigate(
                        ActionCamDetailFragmentToLinkDeviceSettingActivity(
                            args.deviceUuid,
                            args.hostUuid,
                            NDDeviceModel.CAM
                        )
                    )
                }
                is CamItem.VideoItem -> {
                    // The list scrolls to the top and the app bar expands before the view model
                    // resolves the tapped clip's source.
                    videoList?.smoothScrollToPosition(defaultIndex)
                    appBarLayout?.setExpanded(true)
                    cameraViewModel.run {
                        // Each tap registers a new observer on the returned LiveData. Because it
                        // is tied to viewLifecycleOwner, it is removed when the view is destroyed.
                        getVideoClipSource(requireContext(), data.videoInfo).observe(viewLifecycleOwner, VideoInfoObserver(this@CamDetailFragment, data))
                    }
                }
                is CamItem.NoEventItem -> {}
            }
        }
    }

    /**
     * The same instance is observed for network changes in onViewCreated and passed to
     * unregisterNetworkCallback in onDestroyView.
     */
    private val networkCallback = NetworkStateNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is added in onCreate so it receives this fragment's lifecycle events from
        // creation onward.
        lifecycle.addObserver(cameraViewModel)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sets the orientation request back to no-sensor after updateOrientation may have locked
        // it to portrait or landscape.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        // Releases whichever mode, live or playback, is active.
        if (videoPlayer.inLive) videoPlayer.detachVideoTrack() else videoPlayer.release()
        webRtcViewModel.close()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appBarLayout = view.findViewById(R.id.appBarLayout)
        videoPlayer = view.findViewById(R.id.videoPlayer)
        videoList = view.findViewById(R.id.videoList)
        calendarView = view.findViewById(R.id.calendarView)

        // Removing the Job key keeps the other elements of contextHolder's context but makes the
        // view lifecycle scope's job the parent, so this coroutine is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(coroutineContext.minusKey(Job)) {
            val accessoryInfo = cameraViewModel.accessoryInfoSource.hemsDeviceRepository.deviceDao.getAccessoryByHostAndUuid(args.hostUuid, args.deviceUuid)

            with(videoPlayer) {
                setInLive(true)
                // If no stored record is found, accessoryInfo is null, the comparison is false,
                // and the player starts as offline.
                setCamOnline(accessoryInfo?.onlineStatus == NDDevice.OnlineStatus.ONLINE)
            }
            webRtcViewModel.getStreamLiveData().observe(viewLifecycleOwner, CamDetailRtcObserver(this@CamDetailFragment, 0))

            // The full-screen button toggles orientation through setFullscreen below, and the
            // go-to-live button restarts the live stream.
            videoPlayer.fullScreenCallback = {
                setFullscreen(this@CamDetailFragment, resources.configuration)
            }
            videoPlayer.goToLiveCallback = {
                startLiveStream()
            }
        }

        initVideoList()
        val accessoryLiveData = cameraViewModel.getAccessoryLiveData(args.hostUuid, args.deviceUuid)
        accessoryLiveData.observe(viewLifecycleOwner, StatusObserver(accessoryLiveData) { accessoryInfo ->
            if (accessoryInfo == null) return@StatusObserver
            cameraViewModel.showLoadingStatus(accessoryInfo.name, args.hostUuid, args.deviceUuid)
            cameraViewModel.getAccessoryInfo(accessoryInfo.hostUuid, accessoryInfo.uuid).observe(viewLifecycleOwner, CamDetailStateObserver(this@CamDetailFragment, 0))

            cameraViewModel.getOnlineStatus(accessoryInfo.uuid).observe(viewLifecycleOwner, CamDetailObserver(this@CamDetailFragment, 0))
        })

        cameraViewModel.getSelectedAccessoryInfo().observe(viewLifecycleOwner, CamDetailObserver(this, 1))

        webRtcViewModel.getRtcStateLiveData().observe(viewLifecycleOwner, CamDetailRtcObserver(this, 1))

        webRtcViewModel.getStreamStatusLiveData().observe(viewLifecycleOwner, CamDetailStateObserver(this, 2))

        webRtcViewModel.getRtcErrorLiveData().observe(viewLifecycleOwner, CamDetailObserver(this, 2))

        webRtcViewModel.getRtcCamStatusLiveData().observe(viewLifecycleOwner, CamDetailRtcObserver(this, 2))

        // Runs after the observers are registered. On first creation savedInstanceState is null.
        videoPlayer.restoreState(savedInstanceState)
        // If registering the network observer throws IllegalStateException, the trace is printed
        // and the screen goes on without network updates.
        try {
            networkCallback.observeNetworkState(requireContext()).observe(viewLifecycleOwner, CamDetailStateObserver(this, 3))
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

        // lockOrientation writes the requested rotation into cameraStatus, and this observer is
        // where the screen reacts to it.
        cameraViewModel.getCameraStatusLiveData().observe(viewLifecycleOwner, CamDetailStateObserver(this, 1))
    }

    /**
     * Playback is released before the player is switched to live mode and marked online. Only then
     * is the WebRTC connection opened to the host.
     */
    fun startLiveStream() {
        videoPlayer.run {
            release()
            setInLive(true)
            setCamOnline(true)
        }
        webRtcViewModel.connect(args.hostUuid)
    }

    /**
     * The player is marked offline before the single OK dialog is shown.
     */
    fun showCameraOfflineDialog() {
        videoPlayer.setCamOnline(false)
        showActionDialog(0, NDDialog.Type.HORIZONTAL_ACTION, getString(R.string.str_error_dialog_camera_offline_title), getString(R.string.str_error_dialog_camera_offline_msg), DialogConfig.ActionConfig(getString(R.string.alert_action_ok)))
    }

    /** Runs a dialog action once the screen is resumed. */
    fun runAction(action: () -> Unit) {
        // launchWhenResumed suspends the action until the lifecycle reaches RESUMED, so an action
        // requested while paused runs on return.
        lifecycleScope.launchWhenResumed { action() }
    }

    /** Turns the screen to the rotation asked for: ROTATION_0 portrait, any other landscape. */
    fun updateOrientation(rotation: Int) {
        // For example, Surface.ROTATION_90 (1) or ROTATION_270 (3) gives sensor landscape, and
        // only ROTATION_0 (0) gives user portrait.
        requireActivity().requestedOrientation = if (rotation == Surface.ROTATION_0) {
            ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
    }

    override fun onPause() {
        super.onPause()
        // The player's pause and resume calls are paired with onPause/onResume here and with
        // onStop/onStart below.
        videoPlayer.pausePlayerForLegacyApi()
    }

    override fun onResume() {
        super.onResume()
        videoPlayer.resumePlayback()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The state written here is read back by restoreState in onViewCreated.
        videoPlayer.saveState(outState)
    }

    override fun onStart() {
        super.onStart()
        videoPlayer.resumeForModernApi()
    }

    override fun onStop() {
        super.onStop()
        videoPlayer.pauseForModernApi()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        try {
            // requireContext throws IllegalStateException when the fragment is no longer attached.
            // That exception is caught and printed, and unregistering is skipped.
            val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Portrait sets enableFullScreen to true and shows the action bar. Any other orientation
        // passes false and hides it.
        val enableFullScreen = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        setFullScreen(this, enableFullScreen)
        (requireActivity() as? AppCompatActivity?)?.supportActionBar?.run {
            if (enableFullScreen) {
                show()
            } else {
                hide()
            }
        }
        (view as? FrameLayout?)?.run {
            removeAllViews()
            // The non-null assertion holds because layoutResId always returns fragment_cam_detail.
            val container = LayoutInflater.from(this.context).inflate(layoutResId!!, this)

            appBarLayout = container.findViewById(R.id.appBarLayout)

            // The live surface is rebound only when the new layout provides its own player view
            videoPlayer = videoPlayer.copyTo(container?.findViewById(R.id.videoPlayer)) {
                webRtcViewModel.initSurfaceView(it.livePlayer)
            }

            // A calendar that was null stays null, because the safe call skips the copy.
            calendarView = calendarView?.copyTo(container?.findViewById(R.id.calendarView))

            // The list is not copied. The new RecyclerView is set up again and gets the same
            // adapter through initVideoList.
            videoList = container?.findViewById(R.id.videoList)
            initVideoList()
        }
    }
}

/** Asks for the other rotation; the screen follows through getCameraStatusLiveData. */
private fun lockOrientation(fragment: CamDetailFragment, rotation: Int) {
    fragment.cameraViewModel.cameraStatus.value = rotation
}

/**
 * Reads the fragment's current configuration. Landscape requests 0 (Surface.ROTATION_0), and
 * portrait or undefined requests 3 (Surface.ROTATION_270), so each call asks for the opposite
 * orientation.
 */
private fun CamDetailFragment.setFullscreen(fragment: CamDetailFragment, configuration: Configuration) {
    with(fragment.resources.configuration) {
        if(orientation == Configuration.ORIENTATION_LANDSCAPE) lockOrientation(fragment, 0)
        else lockOrientation(fragment, 3)
    }
}
