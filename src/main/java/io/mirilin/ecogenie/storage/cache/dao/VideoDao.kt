/*
 * Caches camera videos in the video table, keyed by gateway and camera. updateVideos syncs the
 * cache to a newly fetched list in one transaction: it maps each NDVideo to a VideoInfo, deletes
 * stored ids the list lacks, then inserts the list with REPLACE. The other queries count, observe,
 * read or delete rows by host, camera, upload time or id.
 */
package io.mirilin.ecogenie.storage.cache.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.mirilin.ecogenie.storage.cache.data.VideoInfo
import io.mirilin.product.ecogenie.services.device.model.v1.video.NDVideo

@Dao
abstract class VideoDao {
    /**
     * The read, deletes and insert run as one transaction, so readers never see a partly synced
     * camera.
     */
    @Transaction
    open suspend fun updateVideos(
        gatewayUuid: String,
        cameraUuid: String,
        items: List<NDVideo>
    ) {
        // An empty list clears all videos of this camera
        if (items.isEmpty()) {
            deleteByHostAndCamera(gatewayUuid, cameraUuid)
            return
        }
        val videoInfoList = items.map { video ->
            VideoInfo(
                hostUuid = gatewayUuid,
                uuid = cameraUuid,
                videoId = video.id,
                videoUrl = video.videoUrl,
                thumbnailUrl = video.thumbnailUrl,
                uploadAt = video.uploadAt,
                triggerDeviceUuid = video.linkWith.uuid,
                triggerDeviceModel = video.linkWith.model,
                triggerDeviceName = video.linkWith.name
            )
        }
        // For example, stored ids [a, b, c] and new ids [b, c, d] delete a; the insert below then
        // adds d and replaces b and c.
        val videoIds = getVideoIds(gatewayUuid, cameraUuid)
        val commonVideoIds = videoInfoList.map { it.videoId }
        // contains on a List scans it, so this costs stored count times new count comparisons.
        val missingVideoIds = videoIds.filter { !commonVideoIds.contains(it) }
        missingVideoIds.forEach { deleteVideo(gatewayUuid, cameraUuid, it) }
        // REPLACE overwrites rows that clash on a key or unique constraint, so videos that are
        // kept get the latest urls, thumbnail and trigger fields.
        insertVideos(videoInfoList)
    }

    /**
     * BETWEEN includes both ends; for example, a range of 100 to 200 counts uploads at exactly 100
     * and at exactly 200.
     */
    @Query("SELECT COUNT(*) FROM video WHERE host_uuid = :gatewayUuid AND camera_uuid = :cameraUuid AND upload_at BETWEEN :startTime AND :endTime")
    abstract suspend fun countInTimeRange(gatewayUuid: String, cameraUuid: String, startTime: Long, endTime: Long): Int

    @Query("SELECT video_id FROM video WHERE host_uuid = :gatewayUuid AND camera_uuid = :cameraUuid")
    abstract suspend fun getVideoIds(
        gatewayUuid: String,
        cameraUuid: String
    ): List<String>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertVideos(videos: List<VideoInfo>)

    /**
     * Filters by camera only, so it returns that camera's videos under every gateway, newest
     * first; the LiveData re-emits when the table changes.
     */
    @Query("SELECT * FROM video WHERE camera_uuid = :cameraUuid ORDER BY upload_at DESC")
    abstract fun getVideosByCamera(cameraUuid: String): LiveData<List<VideoInfo>>

    @Query("SELECT * FROM video WHERE host_uuid = :gatewayUuid AND camera_uuid = :cameraUuid AND upload_at BETWEEN :startTime AND :endTime ORDER BY upload_at DESC")
    abstract fun getVideosInTimeRange(
        gatewayUuid: String,
        cameraUuid: String,
        startTime: Long,
        endTime: Long
    ): LiveData<List<VideoInfo>>

    /**
     * Returns the newest upload of the camera, or null if the camera has none.
     */
    @Query("SELECT * FROM video WHERE camera_uuid = :uuid ORDER BY upload_at DESC LIMIT 1")
    abstract suspend fun getLatestByCamera(uuid: String): VideoInfo?

    @Query("DELETE FROM video WHERE host_uuid = :gatewayUuid AND camera_uuid = :cameraUuid AND video_id = :videoId")
    abstract suspend fun deleteVideo(
        gatewayUuid: String,
        cameraUuid: String,
        videoId: String
    )

    /**
     * Deletes across all gateways, unlike deleteByHostAndCamera.
     */
    @Query("DELETE FROM video WHERE camera_uuid = :cameraUuid")
    abstract suspend fun deleteByCamera(cameraUuid: String)

    @Query("DELETE FROM video WHERE host_uuid = :gatewayUuid")
    abstract suspend fun deleteByHost(gatewayUuid: String)

    @Query("DELETE FROM video WHERE host_uuid = :gatewayUuid AND camera_uuid = :cameraUuid")
    abstract suspend fun deleteByHostAndCamera(gatewayUuid: String, cameraUuid: String)

    @Query("DELETE FROM video")
    abstract suspend fun deleteAll()
}
