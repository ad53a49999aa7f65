/*
 * Wraps the app-setting API calls in the shared response type, so callers get an
 * NDEcogenieResponse instead of an exception. Each method makes one call on the service returned
 * by apiClient.getAppSettingService() and wraps the Retrofit Response it gets back. If the call
 * throws, the catch block builds a fake error Response. Its status is a 900-series code chosen by
 * exception type, and its body is a Moshi-serialized NDError in JSON.
 */
package io.mirilin.product.ecogenie.api.impl.retrofit.bridge.impl.appsetting

import retrofit2.Response
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.api.impl.retrofit.ApiService
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.NDError
import io.mirilin.product.ecogenie.services.appsetting.AppSettingService
import io.mirilin.product.ecogenie.services.appsetting.model.v1.AppAttributes
import io.mirilin.product.ecogenie.services.appsetting.model.v1.AppContactInfo
import io.mirilin.product.ecogenie.services.appsetting.model.v1.AppUpdateInfo
import io.mirilin.product.ecogenie.services.appsetting.model.v1.ExtraDataPayload
import io.mirilin.product.ecogenie.services.appsetting.model.v1.SingleDeviceExtraAttribute
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Holds no state of its own. getAppSettingService() is called again on every request, so each
 * method works with whatever service apiClient returns at that moment.
 */
class EGAppSettingServiceImpl(
  val apiClient: ApiService
) : AppSettingService {
  /**
   * The version string is passed to getAppVersion unchanged.
   */
  override suspend fun getAppUpdateInfo(version: String): NDEcogenieResponse<AppUpdateInfo> =
    try {
      val res = apiClient.getAppSettingService().getAppVersion(version)
      // Both HTTP success and HTTP error responses are wrapped here. Only thrown exceptions, such
      // as network failures, reach the catch block.
      NDEcogenieResponse(res)
    } catch (e: Exception) {
      // Map the failure to an error response whose code depends on the exception type
      val errorCode = when (e) {
        is SocketTimeoutException -> {
          // when takes the first matching branch, so the subclasses must come before IOException.
          // SocketTimeoutException and SocketException both extend IOException, so if this were
          // checked later, a timeout would yield 903 instead of 901.
          901
        }

        is SocketException -> {
          902
        }

        is IOException -> {
          // Any IOException that is neither a timeout nor a SocketException.
          903
        }

        else -> {
          // Non-IO exceptions, such as runtime exceptions thrown while making the call.
          900
        }
      }
      // Retrofit's Response.error rejects status codes below 400, so 900–903 are accepted. Callers
      // can therefore tell these local failures apart from real server statuses by the code.
      NDEcogenieResponse(
        Response.error(
          errorCode,
          (EcogenieMoshiProvider.moshi.adapter(NDError::class.java).toJson(
              e.message?.let {
                // If the exception has no message, NDError is built from the code alone.
                NDError(errorCode, it)
              } ?: NDError(errorCode))).toResponseBody("application/json; charset=utf-8".toMediaType())
        )
      )
    }

  /**
   * Has the same error mapping as getAppUpdateInfo and takes no arguments.
   */
  override suspend fun getAvailableAttributes(): NDEcogenieResponse<AppAttributes> =
    try {
      val res = apiClient.getAppSettingService().getAvailableAttributes()
      NDEcogenieResponse(res)
    } catch (e: Exception) {
      // Map the failure to an error response whose code depends on the exception type
      val errorCode = when (e) {
        is SocketTimeoutException -> {
          901
        }

        is SocketException -> {
          902
        }

        is IOException -> {
          903
        }

        else -> {
          900
        }
      }
      NDEcogenieResponse(
        Response.error(
          errorCode,
          (EcogenieMoshiProvider.moshi.adapter(NDError::class.java).toJson(
              e.message?.let {
                NDError(errorCode, it)
              } ?: NDError(errorCode))).toResponseBody("application/json; charset=utf-8".toMediaType())
        )
      )
    }

  /**
   * Has the same error mapping as the other methods; only the service call and the payload type
   * differ.
   */
  override suspend fun getContactURL(): NDEcogenieResponse<AppContactInfo> =
    try {
      val res = apiClient.getAppSettingService().getContactURL()
      NDEcogenieResponse(res)
    } catch (e: Exception) {
      // Map the failure to an error response whose code depends on the exception type
      val errorCode = when (e) {
        is SocketTimeoutException -> {
          901
        }

        is SocketException -> {
          902
        }

        is IOException -> {
          903
        }

        else -> {
          900
        }
      }
      NDEcogenieResponse(
        Response.error(
          errorCode,
          (EcogenieMoshiProvider.moshi.adapter(NDError::class.java).toJson(
              e.message?.let {
                NDError(errorCode, it)
              } ?: NDError(errorCode))).toResponseBody("application/json; charset=utf-8".toMediaType())
        )
      )
    }

  /**
   * Has the same error mapping as the other methods and returns an ExtraDataPayload on success.
   */
  override suspend fun getExtraData(): NDEcogenieResponse<ExtraDataPayload> =
    try {
      val res = apiClient.getAppSettingService().getExtraData()

      NDEcogenieResponse(res)
    } catch (e: Exception) {
      // Map the failure to an error response whose code depends on the exception type
      val errorCode = when (e) {
        is SocketTimeoutException -> {
          901
        }

        is SocketException -> {
          902
        }

        is IOException -> {
          903
        }

        else -> {
          900
        }
      }
      NDEcogenieResponse(
        Response.error(
          errorCode,
          (EcogenieMoshiProvider.moshi.adapter(NDError::class.java).toJson(
              e.message?.let {
                NDError(errorCode, it)
              } ?: NDError(errorCode))).toResponseBody("application/json; charset=utf-8".toMediaType())
        )
      )
    }

  /**
   * The attribute is sent as given. The Unit payload means a caller checks success through the
   * wrapped status rather than through a body.
   */
  override suspend fun updateExtraData(attribute: SingleDeviceExtraAttribute): NDEcogenieResponse<Unit> =
    try {
      val res = apiClient.getAppSettingService().updateExtraData(attribute)
      NDEcogenieResponse(res)
    } catch (e: Exception) {
      // Map the failure to an error response whose code depends on the exception type
      val errorCode = when (e) {
        is SocketTimeoutException -> {
          901
        }

        is SocketException -> {
          902
        }

        is IOException -> {
          903
        }

        else -> {
          900
        }
      }
      NDEcogenieResponse(
        Response.error(
          errorCode,
          (EcogenieMoshiProvider.moshi.adapter(NDError::class.java).toJson(
              e.message?.let {
                // Here too, a null exception message gives an NDError with only the code.
                NDError(errorCode, it)
              } ?: NDError(errorCode))).toResponseBody("application/json; charset=utf-8".toMediaType())
        )
      )
    }
}
