/*
 * Loads camera preview images by fetching a file from a URL through the video service and
 * decrypting the whole body with the key store repository using an iv string. The result is
 * decoded to a Bitmap and kept in an in-memory LRU cache keyed by preview id. getBitmap is the
 * entry point, and on a miss it goes through loadBitmapFromURL and convertResponseBodyToBitmap,
 * where any failed step yields null and nothing is cached. As a ComponentCallbacks2, the object
 * shrinks or empties the cache on memory-trim signals.
 */
package io.mirilin.ecogenie.network.camera

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache

import io.mirilin.ecogenie.network.KeyStoreRepository
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.camera.VideoService

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

import okhttp3.ResponseBody

object CamImageLoader: ComponentCallbacks2 {
    /**
     * sizeOf weighs entries in kilobytes of bitmap memory, so the capacity of 10 MB is counted in
     * the same unit.
     */
    class ImageCache : LruCache<String, Bitmap>(10 * 1024) {
        /**
         * A 640x480 ARGB_8888 bitmap is 1,228,800 bytes, so it weighs 1200 here, and about eight
         * such bitmaps fit.
         */
        override fun sizeOf(key: String, value: Bitmap?): Int {
            return if (value == null) super.sizeOf(key, value) else value.byteCount / 1024
        }
    }

    private var bitmapCache = ImageCache()

    /** Drops the cached previews (sign-out clears local data). */
    fun clear() = bitmapCache.evictAll()
    /**
     * Resolved once, when the object is first initialized.
     */
    private val videoService: VideoService = NDEcogenie.getInstance().handler.videoService

    private suspend fun convertResponseBodyToBitmap(iv: String, responseBody: ResponseBody?): Bitmap? {
        if (responseBody == null) {
            return null
        }

        try {
            val baos = ByteArrayOutputStream()
            var inputStream: InputStream? = null

            try {
                inputStream = responseBody.byteStream()
                val buffer = ByteArray(1024)
                var bytesRead: Int
                // Copies the body in 1 KB chunks until read returns -1.
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    baos.write(buffer, 0, bytesRead)
                }

                val imageByteArray = baos.toByteArray()
                // Decryption takes the complete buffer, so the body is read fully first; the iv
                // string is passed as gatewayUuid.
                val decryptedByteArray: ByteArray? = KeyStoreRepository.instance.decryptNDData(gatewayUuid = iv, rawData = imageByteArray)

                // A null from decryption and bytes that BitmapFactory cannot decode both end in
                // null.
                return decryptedByteArray?.let {
                    BitmapFactory.decodeByteArray(it, 0, it.size)
                }
            } catch (e: IOException) {
                return null
            } finally {
                // Runs on success and failure alike, so the stream is closed even when reading or
                // decoding throws.
                inputStream?.close()
                baos.close()
            }
        } catch (e: IOException) {
            return null
        }
    }

    suspend fun getBitmap(dataIv: String, previewId: String, url: String): Bitmap? {
        // Hits are found by previewId alone, so a later call with the same id but a different url
        // returns the cached bitmap.
        bitmapCache.get(previewId)?.let { return it }

        // Only non-null results are stored, so a failed load is tried again on the next call.
        return loadBitmapFromURL(dataIv, url)?.also {
            bitmapCache.put(previewId, it)
        }
    }

    private suspend fun loadBitmapFromURL(iv: String, previewURL: String): Bitmap? {
        val response: NDEcogenieResponse<*> = videoService.downloadFileWithDynamicUrl(previewURL)
        // An unsuccessful response returns null without touching the body.
        if (response.isSuccessful) {
            return convertResponseBodyToBitmap(iv, response.body as ResponseBody?)
        }
        return null
    }

    override fun onConfigurationChanged(newConfig: Configuration) { }

    override fun onLowMemory() { }

    override fun onTrimMemory(level: Int) {
        when {
            // At moderate pressure or above, the whole cache is dropped.
            level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE -> {
                bitmapCache.evictAll()
            }
            level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND -> {
                // size() is in the same kilobyte units as sizeOf, so 6000 cached becomes at most
                // 3000.
                bitmapCache.trimToSize(bitmapCache.size() / 2)
            }
            else -> { }
        }
    }
}
