package io.mirilin.product.ecogenie.services.account.model.v1

import app.reflect.JsonClass

/**
 * Wraps a required "data" object of type RefreshTokenResponseData.
 */
@JsonClass(generateAdapter = true)
data class RefreshTokenResponse(
    val data: RefreshTokenResponseData
)
