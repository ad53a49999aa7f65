/*
 * Wraps an API call's outcome in one shape built from a Retrofit response, a bare successful body,
 * a thrown exception or an NDError. Each constructor assigns every field, and code reflects the
 * source of the outcome.
 */
package io.mirilin.product.ecogenie

import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.NDError
import retrofit2.Response
import java.net.HttpURLConnection

class NDEcogenieResponse<T> {

    val exception: Exception?
    val code: Int
    val body: T?
    val ndError: NDError?
    val message: String?

    val isSuccessful get() = code in 200 until 300

    constructor(response: Response<T>) {
        code = response.raw().code
        message = response.raw().message
        if (response.isSuccessful) {
            body = response.body()
            ndError = null
            exception = null
        } else {
            body = null
            exception = null
            // A missing or unparsable error body, or JSON that decodes to null, falls back to
            // NDError(900, "").
            ndError = try {
                EcogenieMoshiProvider.moshi.adapter(NDError::class.java)
                    .fromJson(
                        response.errorBody()!!.string()
                    ) ?: NDError(900, "")
            } catch (e: Exception) {
                NDError(900, "")
            }
        }
    }

    constructor(body: T) {
        code = HttpURLConnection.HTTP_OK
        this.body = body
        ndError = null
        exception = null
        message = null
    }

    constructor(exception: Exception) {
        // -1 marks a failure that has no HTTP status.
        code = -1
        body = null
        ndError = null
        this.exception = exception
        message = exception.message
    }

    constructor(error: NDError) {
        code = error.code
        body = null
        this.ndError = error
        exception = error.exception
        message = error.exception.message
    }
}
