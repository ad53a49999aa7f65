package io.mirilin.product.ecogenie.moshi.adapter

import com.google.mlkit.common.sdkinternal.b_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.GatewayApp
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.NDWebSocketProtocol
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCOffer
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCOfferData
import app.reflect.e_2
import app.reflect.j_2

class RTCOfferAdapter {

	/**
	 * Each index in fromJson's when is a position in this list, and toJson writes keys following
	 * the same sequence.
	 */
	private val messageOptions = JsonReader.Options.of("type", "app_id", "session_id", "data")

	@e_2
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
				2 -> sessionId = reader.nextString()
				3 -> data = offerDataAdapter.fromJson(reader)
				else -> b_2.x0(reader)
			}
		}
		// endObject runs before validation, so a message with missing fields is still fully
		// consumed.
		reader.endObject()

		// All four fields must be present, even though only sessionId and data are passed into
		// RTCOffer.
		if (type == null || sessionId == null || app == null || data == null) {
			return null
		}

		return RTCOffer(
			sessionId = sessionId,
			data = data
		)
	}

	@n5.k_2
	fun toJson(
		writer: j_2,
		request: RTCOffer,
		offerDataAdapter: JsonAdapter<RTCOfferData>
	) {
        writer.c()
		messageOptions.strings().forEach { key ->
			writer.h(key)
			when (key) {
				"type" -> writer.x(request.type.type)
				"app_id" -> writer.x(request.appId.applicationId)
				"session_id" -> writer.x(request.sessionId)
				"data" -> offerDataAdapter.toJson(writer, request.data)
			}
		}
        writer.g()
    }
}
