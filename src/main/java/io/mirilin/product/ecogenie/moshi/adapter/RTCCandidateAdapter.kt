package io.mirilin.product.ecogenie.moshi.adapter

import com.google.mlkit.common.sdkinternal.b_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.GatewayApp
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.NDWebSocketProtocol
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCCandidate
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCCandidateData
import app.reflect.e_2
import app.reflect.j_2

class RTCCandidateAdapter {

	/**
	 * Order matters here. fromJson's indices 0 to 3 are positions in this list, and toJson writes
	 * keys in this same order.
	 */
	private val messageOptions = JsonReader.Options.of("type", "app_id", "session_id", "data")

	@e_2
	fun fromJson(
		reader: JsonReader,
		typeAdapter: JsonAdapter<NDWebSocketProtocol>,
		appAdapter: JsonAdapter<GatewayApp>,
		candidateDataAdapter: JsonAdapter<RTCCandidateData>
	): RTCCandidate? {
		reader.beginObject()
		var type: NDWebSocketProtocol? = null
		var sessionId: String? = null
		var app: GatewayApp? = null
		var data: RTCCandidateData? = null
		while (reader.hasNext()) {
			when (reader.selectName(messageOptions)) {
				0 -> type = typeAdapter.fromJson(reader)
				1 -> app = appAdapter.fromJson(reader)
				2 -> sessionId = reader.nextString()
				3 -> data = candidateDataAdapter.fromJson(reader)
				else -> b_2.x0(reader)
			}
		}
		// The object is fully consumed before the null check, so a rejected message still leaves
		// the reader at the next value.
		reader.endObject()

		// type and app must be present for a result, though only sessionId and data are passed to
		// RTCCandidate.
		if (type == null || sessionId == null || app == null || data == null) {
			return null
		}

		return RTCCandidate(
			sessionId = sessionId,
			data = data
		)
	}

	@n5.k_2
	fun toJson(
		writer: j_2,
		request: RTCCandidate,
		candidateDataAdapter: JsonAdapter<RTCCandidateData>
	) {
        writer.c()
		messageOptions.strings().forEach { key ->
			writer.h(key)
			when (key) {
				"type" -> writer.x(request.type.type)
				"app_id" -> writer.x(request.appId.applicationId)
				"session_id" -> writer.x(request.sessionId)
				"data" -> candidateDataAdapter.toJson(writer, request.data)
			}
		}
        writer.g()
    }
}
