/*
 * Maps the envelope type strings to constants; serializedName returns that string.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.enums

import com.squareup.moshi.JsonClass
import serialization.SerializedNameProvider

@JsonClass(generateAdapter = false)
enum class NDWebSocketProtocol(val type: String): SerializedNameProvider {
	REQUEST("request"),
	RESPONSE("response"),
	PUBLISH("publish"),
	;

	override val serializedName: String get() = type

	companion object {
		/**
		 * Throws NoSuchElementException for an unknown type such as an empty string;
		 * fromTypeOrNull returns null instead.
		 */
		fun fromType(type: String): NDWebSocketProtocol {
			return values().first { type == it.type }
		}

		fun fromTypeOrNull(type: String): NDWebSocketProtocol? {
			return entries.firstOrNull { type == it.type }
		}
	}
}
