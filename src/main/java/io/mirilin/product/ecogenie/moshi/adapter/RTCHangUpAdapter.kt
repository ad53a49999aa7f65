package io.mirilin.product.ecogenie.moshi.adapter

import com.google.mlkit.common.sdkinternal.b_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.GatewayApp
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.NDWebSocketProtocol
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCHangUp
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCHangUpData
import app.reflect.e_2
import app.reflect.j_2

class RTCHangUpAdapter {

	/**
	 * The selectName indices in fromJson are positions in this list, and toJson emits keys in this
	 * order. Reordering the list affects both.
	 */
	private val messageOptions = JsonReader.Options.of("type", "app_id", "session_id", "data")

	@e_2
	fun fromJson(
		reader: JsonReader,
		typeAdapter: JsonAdapter<NDWebSocketProtocol>,
		appAdapter: JsonAdapter<GatewayApp>,
		hangUpDataAdapter: JsonAdapter<RTCHangUpData>
	): RTCHangUp? {
		reader.beginObject()
		var type: NDWebSocketProtocol? = null
		var sessionId: String? = null
		var app: GatewayApp? = null
		var data: RTCHangUpData? = null
		while (reader.hasNext()) {
			when (reader.selectName(messageOptions)) {
				0 -> type = typeAdapter.fromJson(reader)
				1 -> app = appAdapter.fromJson(reader)
				2 -> sessionId = reader.nextString()
				3 -> data = hangUpDataAdapter.fromJson(reader)
				else -> b_2.x0(reader)
			}
		}
		// Consuming the whole object before the check keeps the reader aligned even when null is
		// returned.
		reader.endObject()

		// A message lacking type or app is rejected, although RTCHangUp is built from sessionId
		// and data only.
		if (type == null || sessionId == null || app == null || data == null) {
			return null
		}

		return RTCHangUp(
			sessionId = sessionId,
			data = data
		)
	}

	@n5.k_2
	fun toJson(
		writer: j_2,
		request: RTCHangUp,
		hangUpDataAdapter: JsonAdapter<RTCHangUpData>
	) {
        writer.c()
		messageOptions.strings().forEach { key ->
			writer.h(key)
			when (key) {
				"type" -> writer.x(request.type.type)
				"app_id" -> writer.x(request.appId.applicationId)
				"session_id" -> writer.x(request.sessionId)
				"data" -> hangUpDataAdapter.toJson(writer, request.data)
			}
		}
        writer.g()
    }
}
