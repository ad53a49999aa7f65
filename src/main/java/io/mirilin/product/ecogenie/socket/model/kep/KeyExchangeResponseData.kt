package io.mirilin.product.ecogenie.socket.model.kep

import app.reflect.f_2
import app.reflect.g_2

/**
 * command falls back to "enc_keys" when absent, but enc_keys is always required.
 */
@g_2(generateAdapter = true)
data class KeyExchangeResponseData(
	val command: String = "enc_keys",
	@field:f_2(name = "enc_keys")
	val encKeys: List<EncKey>
)
