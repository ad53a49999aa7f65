/*
 * Maps gateway application identifiers to constants; serializedName returns the identifier, so
 * that string is what gets serialized.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.enums

import com.squareup.moshi.JsonClass
import serialization.SerializedNameProvider

@JsonClass(generateAdapter = false)
enum class GatewayApp(val applicationId: String): SerializedNameProvider {
	GDP("59d0472b-3bbd-477b-9980-b48d55202de1"),
	STATUS_MGMT("status_mgmt"),
	CAM("d6df71bf-c7d8-40be-a372-d9b5c0f90709"),
	KEP("6b657965-7863-6867-7072-6f746f636f6c"),
	DDU("56134e44-a63f-4c0a-ade0-6193a3fe0a4c")
	;

	override val serializedName: String get() = applicationId

	companion object {
		/**
		 * Throws NoSuchElementException when no constant has this identifier; fromAppIdOrNull
		 * returns null instead.
		 */
		fun fromAppId(appId: String): GatewayApp {
			return values().first { appId == it.applicationId }
		}

		fun fromAppIdOrNull(appId: String): GatewayApp? {
			return entries.firstOrNull { appId == it.applicationId }
		}
	}
}
