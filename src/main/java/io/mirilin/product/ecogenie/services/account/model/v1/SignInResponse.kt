/*
 * Wraps sign-in reply data under one required data key.
 */
package io.mirilin.product.ecogenie.services.account.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignInResponse(val data: SignInResponseData)
