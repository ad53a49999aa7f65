/*
 * Carries the surveyUrl string; the annotation asks Moshi to generate its adapter.
 */
package io.mirilin.product.ecogenie.services.account.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteAccountResponseData(
    val surveyUrl: String
)
