/*
 * Declares Retrofit suspend endpoints that return Feeds: latest posts, with nextStartTime and
 * lastPostId query values that Retrofit leaves out when null, and a keyword search.
 */
package network.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import io.mirilin.product.ecogenie.services.post.model.v2.Feeds

interface PostsApi {


    @GET("v2/posts/latests")
    suspend fun getLatestPosts(
        @Query("nextStartTime") nextStartTime:Long?,
        @Query("lastPostId") lastPostId:String?
    ): Response<Feeds>?



    @GET("v2/posts/search")
    suspend fun searchPosts(
        @Query("keyword") keyword:String
    ): Response<Feeds>?
}
