/*
 * Downloads an encrypted camera video clip, splits it into a header and a payload, writes the
 * payload to a ".enc" temp file in the app cache and returns an ExoPlayer media source that reads
 * that file through CipherDataSourceFactory. getVideoClipSource drives the flow on the IO
 * dispatcher and calls parseEncryptVideo, which uses loadVideoFromURL and NDCamDataParser.
 * cachedClip and tempFile are shared state in this singleton. A second request for the same
 * videoId reuses both and skips the download, while clear() resets only cachedClip, so the next
 * request downloads again and replaces the file.
 */
package io.mirilin.ecogenie.network.camera

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.cipher.CipherDataSourceFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.network.KeyStoreRepository
import io.mirilin.ecogenie.network.NDCamDataParser
import io.mirilin.ecogenie.storage.cache.data.VideoInfo
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.services.camera.VideoService
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

object CamVideoLoader {

    private val videoService: VideoService =
        NDEcogenie.getInstance().handler.videoService

    /**
     * equals and hashCode are overridden because payload is a ByteArray, which the generated
     * data-class versions would compare by reference, so contentEquals and contentHashCode compare
     * its bytes instead.
     */
    data class VideoClipInfo(
        val id: String,
        val header: NDCamDataParser.FixedHeader,
        val payload: ByteArray
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as VideoClipInfo
            if (id != other.id) return false
            if (header != other.header) return false
            if (!payload.contentEquals(other.payload)) return false
            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + header.hashCode()
            result = 31 * result + payload.contentHashCode()
            return result
        }
    }

    /**
     * Returns null when the URL is absent, the download fails or the parser finds no header; the
     * payload is taken from parser.head unchanged.
     */
    private suspend fun parseEncryptVideo(videoInfo: VideoInfo): VideoClipInfo? {
        val url = videoInfo.videoUrl ?: return null
        val raw = loadVideoFromURL(url) ?: return null
        val parser = NDCamDataParser(raw)
        parser.parse()
        val header = parser.header ?: return null
        val payload = parser.head
        return VideoClipInfo(videoInfo.videoId, header, payload)
    }

    var cachedClip: VideoClipInfo? = null

    /** Drops the cached clip (sign-out clears local data). */
    fun clear() {
        cachedClip = null
    }

    /**
     * Emits LOADING first, then either SUCCESS with the media source or ERROR with code 900; every
     * failure path uses that same code.
     */
    fun getVideoClipSource(context: Context, deviceID: String, videoInfo: VideoInfo): LiveData<Event<Resource<ProgressiveMediaSource>>> {
        return liveData(Dispatchers.IO) {
            if (videoInfo.videoUrl == null) {
                emit(Event(Resource(Status.ERROR, null, 900, null)))
                return@liveData
            }
            emit(Event(Resource(Status.LOADING, null)))
            // Download and parse again only when the cached clip belongs to another video
            if (cachedClip == null || videoInfo.videoId != cachedClip!!.id) {
                cachedClip = parseEncryptVideo(videoInfo)
                cachedClip?.let { clip ->
                    try {
                        // Clean prior encrypted files
                        context.cacheDir.listFiles()?.forEach { f ->
                            if (f.name.endsWith(".enc")) f.delete()
                        }
                        tempFile?.delete()
                        // createTempFile picks a unique name, and the file is remembered in
                        // tempFile so later requests for the same video can reuse it without a new
                        // download.
                        val outFile = File.createTempFile("tempVideo", ".enc", context.cacheDir)
                        tempFile = outFile
                        FileOutputStream(outFile).use { fos -> fos.write(clip.payload) }
                    } catch (ex: Exception) {
                        // Any failure while writing resets both tempFile and cachedClip, so the
                        // check below emits ERROR and the next call starts a fresh download.
                        ex.printStackTrace()
                        tempFile?.delete()
                        tempFile = null
                        cachedClip = null
                    }
                }
            }
            val clip = cachedClip ?: run {
                emit(Event(Resource(Status.ERROR, null, 900, null))); return@liveData
            }
            // The cipher is built from the device ID and the clip header; a null cipher or a
            // missing temp file leads to the same error.
            val cipher = KeyStoreRepository.instance.getAESCipher(deviceID, clip.header)
            if (cipher == null || tempFile == null) {
                emit(Event(Resource(Status.ERROR, null, 900, null))); return@liveData
            }
            val factory = CipherDataSourceFactory(cipher)
            // Constant-bitrate seeking lets the player seek in streams that have no seek index by
            // estimating positions from the bitrate.
            val extractorsFactory = DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true)
            val mediaSource = ProgressiveMediaSource.Factory(factory, extractorsFactory)
                .createMediaSource(MediaItem.fromUri(Uri.fromFile(tempFile)))
            emit(Event(Resource(Status.SUCCESS, mediaSource)))
        }
    }

    /**
     * Holds the file written from the current clip's payload; it is replaced whenever a different
     * video is loaded.
     */
    private var tempFile: File? = null

    /**
     * Returns null on an unsuccessful response, a null body or an IOException; otherwise it reads
     * the whole body into memory in 1024-byte chunks and closes both streams in the finally block.
     */
    private suspend fun loadVideoFromURL(url: String): ByteArray? {
        val response = videoService.downloadFileWithDynamicUrl(url)
        return if (response.isSuccessful) {
            val body = response.body
            body?.let { responseBody ->
                val baos = ByteArrayOutputStream()
                try {
                    val bis = responseBody.byteStream()
                    try {
                        val buffer = ByteArray(1024)
                        var len: Int
                        while (bis.read(buffer).also { len = it } != -1) baos.write(buffer, 0, len)
                        baos.toByteArray()
                    } catch (e: IOException) { null } finally { bis.close(); baos.close() }
                } catch (ioe: IOException) { null }
            }
        } else null
    }
}
