package io.mirilin.product.ecogenie.moshi.adapter

import com.google.mlkit.common.sdkinternal.b_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.GatewayApp
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.NDWebSocketProtocol
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCJoin
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCJoinData
import app.reflect.e_2
import app.reflect.j_2

class RTCJoinAdapter {

	/**
	 * fromJson maps indices 0 to 3 to these names by position, and toJson iterates this list to
	 * decide key order.
	 */
	private val messageOptions = JsonReader.Options.of("type", "app_id", "session_id", "data")

	@e_2
	fun fromJson(
		reader: JsonReader,
		typeAdapter: JsonAdapter<NDWebSocketProtocol>,
		appAdapter: JsonAdapter<GatewayApp>,
		joinDataAdapter: JsonAdapter<RTCJoinData>
	): RTCJoin? {
		reader.beginObject()
		var type: NDWebSocketProtocol? = null
		var sessionId: String? = null
		var app: GatewayApp? = null
		var data: RTCJoinData? = null
		while (reader.hasNext()) {
			when (reader.selectName(messageOptions)) {
				0 -> type = typeAdapter.fromJson(reader)
				1 -> app = appAdapter.fromJson(reader)
				2 -> sessionId = reader.nextString()
				3 -> data = joinDataAdapter.fromJson(reader)
				else -> b_2.x0(reader)
			}
		}
		// The reader is past this object before any field is checked, so returning null does not
		// desynchronise it.
		reader.endObject()

		// type and app are required to get a result, yet RTCJoin receives only sessionId and data.
		if (type == null || sessionId == null || app == null || data == null) {
			return null
		}

		return RTCJoin(
			sessionId = sessionId,
			data = data
		)
	}

	@n5.k_2
	fun toJson(
		writer: j_2,
		request: RTCJoin,
		joinDataAdapter: JsonAdapter<RTCJoinData>
	) {
        writer.c()
		messageOptions.strings().forEach { key ->
			writer.h(key)
			when (key) {
				"type" -> writer.x(request.type.type)
				"app_id" -> writer.x(request.appId.applicationId)
				"session_id" -> writer.x(request.sessionId)
				"data" -> joinDataAdapter.toJson(writer, request.data)
			}
		}
        writer.g()
    }
}
