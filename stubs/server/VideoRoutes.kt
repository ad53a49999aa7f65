// Stand-in cloud (see CloudServer.kt): camera clips behind video.VideoApi (download by the URL the device
// service gave in a video row, and its thumbnail). addClip() stands for a camera uploading a clip: it keeps the bytes and adds
// the row that GET v1/devices/{uuid}/videos lists.
package stubserver

object VideoRoutes : Routes {
    /** A camera uploads a clip: the bytes are kept and listed with its device. */
    fun addClip(a: Account, deviceUuid: String, bytes: ByteArray, thumbnail: ByteArray = bytes, uploadAt: Long = System.currentTimeMillis()): Row {
        val d = DeviceRoutes.devices(a)[deviceUuid] ?: fail(404, "device not found")
        val id = newId()
        a.table("clips")[id] = mutableMapOf("_file" to bytes, "_thumbnail" to thumbnail)
        val base = CloudServer.apiUrl()
        return linkedMapOf<String, Any?>("id" to id, "videoUrl" to "${base}v1/videos/$id/file", "hashId" to id,
            "thumbnailUrl" to "${base}v1/videos/$id/thumbnail", "uploadAt" to uploadAt,
            "linkedWith" to mapOf("uuid" to d["uuid"], "model" to d["model"], "name" to d["name"]), "_device" to deviceUuid)
            .also { a.table("videos")[id] = it }
    }

    override fun register(router: Router) = with(router) {
        get("v1/videos/{id}/{part}") {
            val bytes = user.table("clips")[param("id")]?.get("_" + param("part")) as? ByteArray ?: fail(404, "clip not found", 40400)
            Reply(200, bytes, "application/octet-stream")
        }
    }
}
