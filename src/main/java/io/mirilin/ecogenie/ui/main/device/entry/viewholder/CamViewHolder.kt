/*
 * Binds a camera accessory card. The live button is enabled only while ONLINE, and the latest clip
 * thumbnail is loaded on an IO coroutine, with the result posted back on the main thread. When
 * there is no thumbnail, a placeholder and the camera icon are shown. Each bind cancels the
 * previous thumbnail job before starting another, so one card keeps at most one handle.
 * shouldSkipStatusUpdate shows DISCONNECT as online and tells the base class to skip its status
 * update. getViewIdsForState gives no state-specific views.
 */
package io.mirilin.ecogenie.ui.main.device.entry.viewholder

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.google.android.material.imageview.ShapeableImageView
import kotlinx.coroutines.CoroutineScope
import app.ui.common.setDebouncedClickListener
import io.mirilin.ecogenie.architecture.ui.button.RoundButton
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.camera.CamImageLoader
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.storage.db.data.DeviceInfo
import io.mirilin.ecogenie.ui.main.device.entry.component.DeviceCardView
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice.OnlineStatus
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.cam.NDCamDashboardInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class CamViewHolder(
    view: DeviceCardView,
) : DeviceViewHolder<DeviceInfo>(view) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val thumbnailView: ShapeableImageView = view.findViewById(R.id.clipThumbnailView)
    private val cameraIcon: ImageView = view.findViewById(R.id.cameraIcon)
    private val liveButton: RoundButton = view.findViewById(R.id.liveButton)
    /**
     * Handle to the running thumbnail load; bindAccessory cancels and replaces it.
     */
    private var thumbnailJob: Job? = null

    init {
        liveButton.setDebouncedClickListener { onClick(liveButton) }
    }

    /**
     * Casts to AccessoryInfo, so other data throws. For DISCONNECT the card is shown as ONLINE and
     * true is returned; any other status returns false.
     */
    override fun shouldSkipStatusUpdate(data: DeviceInfo): Boolean {
        data as AccessoryInfo
        return if (data.onlineStatus == OnlineStatus.DISCONNECT) {
            applyStatus(OnlineStatus.ONLINE)
            true
        } else {
            false
        }
    }

    override fun onBind(data: DeviceInfo?) {
        val accessoryInfo = data as AccessoryInfo?

        super.onBind(accessoryInfo)

        accessoryInfo?.let(::bindAccessory)
    }

    fun bindAccessory(data: AccessoryInfo) {
        liveButton.isEnabled = data.onlineStatus == OnlineStatus.ONLINE
        thumbnailJob?.cancel()
        // FAKE_DISCONNECT shows the placeholder at once and starts no load.
        if (data.onlineStatus == OnlineStatus.FAKE_DISCONNECT) {
            showThumbnail(null)
        } else {
            // The scope is created on each call and is not tied to the view; only thumbnailJob
            // keeps a handle that can cancel it.
            thumbnailJob = CoroutineScope(Dispatchers.IO).launch {
                val dashboardInfo = data.getLatestDashboardInfo<NDCamDashboardInfo>()
                val camInfo = dashboardInfo?.info
                val thumbnailUrl = camInfo?.thumbnailUrl
                // Missing dashboard info or a missing URL both end in the placeholder.
                if (camInfo == null || thumbnailUrl == null) {
                    withContext(Dispatchers.Main) {
                        showThumbnail(null)
                    }
                } else {
                    // The accessory's host uuid, the camera id and the URL are passed to the
                    // loader. Whatever it returns is handed to showThumbnail on the main thread.
                    val bitmap = CamImageLoader.getBitmap(data.hostUuid, camInfo.id, thumbnailUrl)

                    withContext(Dispatchers.Main) {
                        showThumbnail(bitmap)
                    }
                }
            }
        }
    }

    /**
     * A bitmap hides the camera icon as INVISIBLE, which keeps its layout space. Null restores the
     * icon and the no-history drawable.
     */
    fun showThumbnail(bitmap: Bitmap?) {
        if (bitmap != null) {
            cameraIcon.isInvisible = true
            thumbnailView.setImageBitmap(bitmap)
        } else {
            cameraIcon.isVisible = true
            thumbnailView.setImageResource(R.drawable.bg_cam_card_no_history)
        }
    }

    /**
     * Returns null for every state, so no view ids are given for any card state.
     */
    override fun getViewIdsForState(state: DeviceCardView.State): List<Int>? {
        return null
    }

    /**
     * A refresh reruns bindAccessory, which also cancels and restarts the thumbnail load.
     */
    override fun refreshDashboardInfo(data: DeviceInfo) {
        bindAccessory(data as AccessoryInfo)
    }
}
