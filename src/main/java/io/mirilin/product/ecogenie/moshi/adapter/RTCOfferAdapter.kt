/*
 * Serialises RTC offer messages to and from RTCOffer through a four-key object of type, app_id,
 * session_id and data. Deserialising yields null unless every key is present with a non-null
 * value, and it builds RTCOffer from only the session id and the offer data. Serialising takes the
 * type and app id from the RTCOffer and writes the keys in the order of the shared table.
 */
package io.mirilin.product.ecogenie.moshi.adapter

import com.squareup.moshi.ToJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.GatewayApp
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.NDWebSocketProtocol
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCOffer
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCOfferData
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonWriter

class RTCOfferAdapter {

	/**
	 * Reordering these names changes both the index mapping in fromJson and the key order that
	 * toJson writes.
	 */
	private val messageOptions = JsonReader.Options.of("type", "app_id", "session_id", "data")

	@FromJson
	fun fromJson(
		reader: JsonReader,
		typeAdapter: JsonAdapter<NDWebSocketProtocol>,
		appAdapter: JsonAdapter<GatewayApp>,
		offerDataAdapter: JsonAdapter<RTCOfferData>
	): RTCOffer? {
		reader.beginObject()
		var type: NDWebSocketProtocol? = null
		var sessionId: String? = null
		var app: GatewayApp? = null
		var data: RTCOfferData? = null
		while (reader.hasNext()) {
			when (reader.selectName(messageOptions)) {
				0 -> type = typeAdapter.fromJson(reader)
				1 -> app = appAdapter.fromJson(reader)
				// session_id must be a JSON string or number; nextString throws on an object,
				// array or null.
				2 -> sessionId = reader.nextString()
				3 -> data = offerDataAdapter.fromJson(reader)
				else -> { reader.skipName(); reader.skipValue() }
			}
		}
		reader.endObject()

		// Unknown keys were skipped, so only these four decide whether a message is produced.
		if (type == null || sessionId == null || app == null || data == null) {
			return null
		}

		return RTCOffer(
			sessionId = sessionId,
			data = data
		)
	}

	@ToJson
	fun toJson(
		writer: JsonWriter,
		request: RTCOffer,
		offerDataAdapter: JsonAdapter<RTCOfferData>
	) {
        writer.beginObject()
		messageOptions.strings().forEach { key ->
			writer.name(key)
			when (key) {
				"type" -> writer.value(request.type.type)
				"app_id" -> writer.value(request.appId.applicationId)
				"session_id" -> writer.value(request.sessionId)
				"data" -> offerDataAdapter.toJson(writer, request.data)
			}
		}
        writer.endObject()
    }
}
