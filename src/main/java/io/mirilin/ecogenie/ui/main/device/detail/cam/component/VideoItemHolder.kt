/*
 * Binds one recorded-video entry into a list row. The row shows the upload time as hours, minutes
 * and seconds, the name of the device that triggered it, an expiry badge, and a thumbnail that is
 * fetched asynchronously. The holder is its own main-thread coroutine scope, so each bind cancels
 * the previous thumbnail job before it launches a new one. A null item shows dashes instead of
 * data.
 */
package io.mirilin.ecogenie.ui.main.device.detail.cam.component

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.imageview.ShapeableImageView
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.camera.CamImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ui.cam.playback.CamItem
import ui.cam.playback.CamItemHolder

internal class VideoItemHolder(view: View) : CamItemHolder<CamItem.VideoItem>(view), CoroutineScope by MainScope() {
    private val thumbnailView: ShapeableImageView = view.findViewById(R.id.videoThumbnailView)
    private val alarmExpireView: TextView = view.findViewById(R.id.alarmExpireView)
    private val timeView: TextView = view.findViewById(R.id.timeView)
    private val motionNameView: TextView = view.findViewById(R.id.motionNameView)
    private var thumbnailJob: Job? = null

    init {
        // Passing this means clicks anywhere on the row go to the holder, which therefore acts as
        // the row's click listener.
        view.setOnClickListener(this)
    }

    override fun onBind(item: CamItem.VideoItem?) {
        // A recycled row may still have a load running for an earlier video, so it is cancelled
        // first and only the newest bind can set the image.
        thumbnailJob?.cancel()
        if (item == null) {
            alarmExpireView.isVisible = false
            timeView.text = "--"
            motionNameView.text = "--"
        } else {
            // The placeholder covers the row while the job runs, so the previous video's bitmap is
            // never left showing.
            thumbnailView.setImageResource(R.drawable.bg_post_icon_placeholder)
            // Load the thumbnail in the background; fall back to the default image when none is available
            thumbnailJob = launch {
                val videoInfo = item.videoInfo
                val hostUuid = videoInfo.hostUuid
                // With no thumbnail URL nothing is fetched and thumbnail stays null, which selects
                // the default playback image below.
                val thumbnail = videoInfo.thumbnailUrl?.let {
                    CamImageLoader.getBitmap(hostUuid, videoInfo.videoId, it)
                }
                if (thumbnail != null) {
                    thumbnailView.setImageBitmap(thumbnail)
                } else {
                    thumbnailView.setImageResource(R.drawable.bg_cam_default_playback_thumbnail)
                }
            }
            alarmExpireView.isVisible = item.videoInfo.toBeExpired
            timeView.text = item.videoInfo.uploadDate("HH:mm:ss")
            motionNameView.text = item.videoInfo.triggerDeviceName
        }
    }
}
