package network.api

import client.ApiResponse
import http.GET
import http.Query
import io.mirilin.product.ecogenie.services.post.model.v2.Feeds

interface PostsApi {


    /**
     * Nullable return: callers must handle a null result besides the ApiResponse itself.
     */
    @GET("v2/posts/latests")
    suspend fun getLatestPosts(
        @Query("nextStartTime") nextStartTime:Long?,
        @Query("lastPostId") lastPostId:String?
    ): ApiResponse<Feeds>?



    @GET("v2/posts/search")
    suspend fun searchPosts(
        @Query("keyword") keyword:String
    ): ApiResponse<Feeds>?
}
