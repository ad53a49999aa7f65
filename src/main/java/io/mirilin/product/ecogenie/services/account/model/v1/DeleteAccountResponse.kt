/*
 * Top-level response holding one DeleteAccountResponseData under the JSON key data.
 */
package io.mirilin.product.ecogenie.services.account.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteAccountResponse(
    val data: DeleteAccountResponseData
)
