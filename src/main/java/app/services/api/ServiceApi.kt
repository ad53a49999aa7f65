package app.services.api

import gh.ApiResponse
import ih.GET
import ih.POST
import ih.Path
import io.mirilin.product.ecogenie.services.store.model.v1.NDServiceDetail
import io.mirilin.product.ecogenie.services.store.model.v1.NDServiceGroups
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceList
import zd.Unit

/**
 * Suspending service store calls. Each result comes wrapped in ApiResponse.
 */
interface ServiceApi {
  @GET("v1/services")
  suspend fun getServices(): ApiResponse<NDServiceGroups>

  /**
   * serviceUuid fills the path segment. subscribe and unsubscribe use the same placeholder.
   */
  @GET("v1/services/{serviceUuid}")
  suspend fun getServiceDetail(@Path("serviceUuid") serviceUuid: String): ApiResponse<NDServiceDetail>

  @GET("v2/services")
  suspend fun getServiceList(): ApiResponse<NDServiceList>

  /**
   * Same NDServiceList shape as getServiceList, but read from the "my" path.
   */
  @GET("v2/services/my")
  suspend fun getMyServiceList(): ApiResponse<NDServiceList>

  @POST("v1/services/{serviceUuid}/subscribe")
  suspend fun subscribe(@Path("serviceUuid") serviceUuid: String): ApiResponse<Unit>

  @POST("v1/services/{serviceUuid}/unsubscribe")
  suspend fun unsubscribe(@Path("serviceUuid") serviceUuid: String): ApiResponse<Unit>
}
