/*
 * Wraps a list of EncKey entries under enc_keys, with command defaulting to "enc_keys".
 */
package io.mirilin.product.ecogenie.socket.model.kep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KeyExchangeResponseData(
	val command: String = "enc_keys",
	@field:Json(name = "enc_keys")
	val encKeys: List<EncKey>
)
