/*
 * Row models for the playback list. Each subclass fixes type 0, 1 or 2, and the adapter uses that
 * value as the view type.
 */
package ui.cam.playback

import app.list.ListItem
import io.mirilin.ecogenie.storage.cache.data.VideoInfo

sealed class CamItem(
    val cameraName: String,
    val type: Int
) : ListItem {
    class LinkedWithItem(cameraName: String) : CamItem(cameraName, 0)
    class VideoItem(cameraName: String, val videoInfo: VideoInfo) : CamItem(cameraName, 1)
    class NoEventItem(cameraName: String) : CamItem(cameraName, 2)
}
