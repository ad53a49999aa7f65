package video

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Camera clips: the URL is the one the device service lists for a video.
 */
interface VideoApi {
    @Streaming
    @GET
    suspend fun downloadFileWithDynamicUrl(@Url url: String): Response<ResponseBody>
}
