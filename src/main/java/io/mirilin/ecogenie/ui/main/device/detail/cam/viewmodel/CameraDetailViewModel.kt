package io.mirilin.ecogenie.ui.main.device.detail.cam.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.camera.viewmodel.CameraVideoListMapper
import app.database.DatabaseHolder
import app.storage.ReportTask
import data.hems.AccessoryInfoSource
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.network.camera.CamImageLoader
import io.mirilin.ecogenie.network.camera.CamVideoLoader
import io.mirilin.ecogenie.storage.cache.data.VideoInfo
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.main.device.detail.cam.view.CameraCalendarDateView
import io.mirilin.ecogenie.ui.main.device.detail.cam.view.CameraDateAvailabilityChecker
import io.mirilin.ecogenie.usecase.CameraOnlineStatusFlow
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import java.util.Calendar
import kotlinx.coroutines.flow.distinctUntilChanged
import ui.cam.playback.CamItem

/**
 * The camera screen's data: the accessory and its online state, the clips of the day picked in
 * the calendar, and a clip's playable source. Its lifecycle events come through the generated
 * CameraDetailViewModel_LifecycleAdapter (the fragment adds it as an observer).
 */
class CameraDetailViewModel(application: Application) : AndroidViewModel(application), LifecycleObserver {
    lateinit var reportTask: ReportTask
    lateinit var accessoryInfoSource: AccessoryInfoSource

    /** The camera whose clips are fetched and listed. */
    data class VideoQuery(val gatewayUuid: String, val cameraUuid: String)

    var cameraName = ""
        private set

    /** Whether the camera is linked with a sensor (its attributes name one). */
    @JvmField
    var linkedToDevice = false

    /** A linked camera's empty day just had no events; an unlinked one offers linking instead. */
    val isNoEventMode: Boolean
        get() = linkedToDevice

    /** The midnight of the day picked in the calendar. */
    val selectedTimestamp = MutableLiveData<Long>()
    val videoSource = MutableLiveData<VideoQuery>()

    /** The display rotation (Surface.ROTATION_*) the full-screen button asks for. */
    val cameraStatus = MutableLiveData<Int>()

    private val videoDao
        get() = (reportTask.payload as DatabaseHolder).database.videoDao()

    /** Lets the clip previews be trimmed when memory runs low while the screen is up. */
    fun onCreated() {
        getApplication<Application>().registerComponentCallbacks(CamImageLoader)
    }

    fun onDestroyed() {
        getApplication<Application>().unregisterComponentCallbacks(CamImageLoader)
    }

    fun showLoadingStatus(name: String, hostUuid: String, deviceUuid: String) {
        cameraName = name
        videoSource.value = VideoQuery(hostUuid, deviceUuid)
    }

    /** The accessory, refreshed from the cloud first. */
    fun getAccessoryLiveData(hostUuid: String, deviceUuid: String): LiveData<Resource<AccessoryInfo>> =
        accessoryInfoSource.hemsDeviceRepository.getAccessoryLiveData(hostUuid, deviceUuid)

    /** The accessory as stored, following its changes. */
    fun getAccessoryInfo(hostUuid: String, uuid: String): LiveData<Resource<AccessoryInfo>> =
        accessoryInfoSource.hemsDeviceRepository.getAccessoryLiveData(hostUuid, uuid, false)

    fun getOnlineStatus(uuid: String): LiveData<AccessoryInfoSource.OnlineState> {
        accessoryInfoSource.enabled = true
        val status = accessoryInfoSource.hemsDeviceRepository.deviceDao.observeAccessoryOnlineStatus(uuid)
        return CameraOnlineStatusFlow(status.distinctUntilChanged(), accessoryInfoSource).asLiveData()
    }

    /** The list rows of the picked day's clips, newest first. */
    fun getSelectedAccessoryInfo(): LiveData<List<CamItem>> = videoSource.switchMap { query ->
        selectedTimestamp.switchMap { day ->
            videoDao.getVideosInTimeRange(query.gatewayUuid, query.cameraUuid, day, endOfDay(day))
        }
    }.map {
        @Suppress("UNCHECKED_CAST")
        CameraVideoListMapper(this).apply(it) as List<CamItem>
    }

    fun getCameraStatusLiveData(): LiveData<Int> = cameraStatus

    /** Marks the calendar days that have clips. */
    fun createCalendarDataSource(): CameraDateAvailabilityChecker = object : CameraDateAvailabilityChecker {
        override suspend fun hasRecordings(date: CameraCalendarDateView): Boolean {
            val query = videoSource.value ?: return false
            return videoDao.countInTimeRange(query.gatewayUuid, query.cameraUuid, date.timestamp, endOfDay(date.timestamp)) > 0
        }
    }

    /** The clip downloaded and decrypted with its gateway's key, ready for the player. */
    fun getVideoClipSource(context: Context, videoInfo: VideoInfo): LiveData<Event<Resource<ProgressiveMediaSource>>> =
        CamVideoLoader.getVideoClipSource(context, videoInfo.hostUuid, videoInfo)

    private fun endOfDay(midnight: Long): Long = Calendar.getInstance().run {
        timeInMillis = midnight
        add(Calendar.DAY_OF_MONTH, 1)
        timeInMillis - 1
    }
}
