/*
 * Fetches a file body from a caller-supplied URL, wrapped in NDEcogenieResponse.
 */
package io.mirilin.product.ecogenie.services.camera

import okhttp3.ResponseBody
import io.mirilin.product.ecogenie.NDEcogenieResponse

interface VideoService {
    suspend fun downloadFileWithDynamicUrl(videoUrl: String): NDEcogenieResponse<ResponseBody>
}
