/*
 * Retrofit endpoints for listing services, reading one service's detail, and subscribing or
 * unsubscribing by UUID. Each call is a suspend function that returns a Response, so callers check
 * the HTTP status and body themselves.
 */
package app.services.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import io.mirilin.product.ecogenie.services.store.model.v1.NDServiceDetail
import io.mirilin.product.ecogenie.services.store.model.v1.NDServiceGroups
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceList

interface ServiceApi {
  @GET("v1/services")
  suspend fun getServices(): Response<NDServiceGroups>

  @GET("v1/services/{serviceUuid}")
  suspend fun getServiceDetail(@Path("serviceUuid") serviceUuid: String): Response<NDServiceDetail>

  @GET("v2/services")
  suspend fun getServiceList(): Response<NDServiceList>

  @GET("v2/services/my")
  suspend fun getMyServiceList(): Response<NDServiceList>

  /**
   * The serviceUuid is placed into the URL path. With Response<Unit>, no response body is turned
   * into a value; only the status matters.
   */
  @POST("v1/services/{serviceUuid}/subscribe")
  suspend fun subscribe(@Path("serviceUuid") serviceUuid: String): Response<Unit>

  @POST("v1/services/{serviceUuid}/unsubscribe")
  suspend fun unsubscribe(@Path("serviceUuid") serviceUuid: String): Response<Unit>
}
