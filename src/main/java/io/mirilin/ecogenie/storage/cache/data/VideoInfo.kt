/*
 * Room entity for the video table, keyed by host, camera and video ID together, and also usable as
 * a list item. Upload time in epoch milliseconds drives every derived value: expiry is seven days
 * after upload, and the expiry flags compare against the current clock on each read. The decrypted
 * thumbnail stays only in memory.
 */
package io.mirilin.ecogenie.storage.cache.data

import android.graphics.Bitmap
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import app.list.ListItem
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

@Entity(tableName = "video", primaryKeys = ["host_uuid", "camera_uuid", "video_id"])
data class VideoInfo(
    @ColumnInfo("host_uuid")
    val hostUuid: String = "",
    @ColumnInfo("camera_uuid")
    val uuid: String = "",
    @ColumnInfo("video_id")
    val videoId: String = "",
    @ColumnInfo("video_url")
    val videoUrl: String? = null,
    @ColumnInfo("thumbnail_url")
    val thumbnailUrl: String? = null,
    @ColumnInfo("upload_at")
    val uploadAt: Long = 0L,
    @ColumnInfo("trigger_device_uuid")
    val triggerDeviceUuid: String = "",
    @ColumnInfo("trigger_device_model")
    val triggerDeviceModel: NDDeviceModel,
    @ColumnInfo("trigger_device_name")
    val triggerDeviceName: String = "",
    ): ListItem {

    /**
     * Not stored by Room, so it is null on every loaded row until code sets it.
     */
    @Ignore
    var decryptThumbnail: Bitmap? = null


    val expireAt: Long
        get() = uploadAt + TimeUnit.DAYS.toMillis(7)

    /**
     * For example, an upload six and a half days ago leaves half a day, so this is true; once
     * expired, the difference is negative and this is false.
     */
    val toBeExpired: Boolean
        get() = ((expireAt - Calendar.getInstance().timeInMillis) in 0..TimeUnit.DAYS.toMillis(1))

    val isExpired: Boolean
        get() = expireAt < Calendar.getInstance().timeInMillis

    val uploadDate
        get() = Date(uploadAt)

    fun uploadDate(pattern: String, locale: Locale = Locale.getDefault()): String {
        return SimpleDateFormat(pattern, locale).format(uploadDate)
    }

}
