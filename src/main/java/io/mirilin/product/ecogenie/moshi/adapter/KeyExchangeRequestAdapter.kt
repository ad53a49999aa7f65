/*
 * Moshi adapter for the key exchange request, read and written as an object with type, session_id,
 * app_id and data. Reading requires all four keys, but only the session id and data reach the
 * KeyExchangeRequest constructor; type and app are only checked for presence. Writing takes type
 * and app id from the request's own properties rather than from any parsed values.
 */
package io.mirilin.product.ecogenie.moshi.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.GatewayApp
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.NDWebSocketProtocol
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.kep.KeyExchangeRequest
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.kep.KeyExchangeRequestData

private const val KEY_TYPE = "type"
private const val KEY_SESSION_ID = "session_id"
private const val KEY_APP_ID = "app_id"
private const val KEY_DATA = "data"
class KeyExchangeRequestAdapter {
  private val names = JsonReader.Options.of(
    KEY_TYPE,
    KEY_SESSION_ID,
    KEY_APP_ID,
    KEY_DATA
  )

  @FromJson
  fun fromJson(
    reader: JsonReader,
    typeAdapter: JsonAdapter<NDWebSocketProtocol>,
    appAdapter: JsonAdapter<GatewayApp>,
    keyExchangeDataAdapter: JsonAdapter<KeyExchangeRequestData>
  ): KeyExchangeRequest? {

    reader.beginObject()
    var type: NDWebSocketProtocol? = null
    var sessionId: String? = null
    var app: GatewayApp? = null
    var data: KeyExchangeRequestData? = null

    while (reader.hasNext()) {
      when (reader.selectName(names)) {
        0 -> type = typeAdapter.fromJson(reader)
        1 -> sessionId = reader.nextString()
        2 -> app = appAdapter.fromJson(reader)
        3 -> data = keyExchangeDataAdapter.fromJson(reader)
        else -> { reader.skipName(); reader.skipValue() }
      }
    }
    reader.endObject()

    // A missing field, or one its adapter parsed to null, makes the whole request null, even
    // though type and app are then discarded.
    return if (type != null &&
      sessionId != null &&
      app != null &&
      data != null) {
      KeyExchangeRequest(
        sessionId,
        data
      )
    } else {
      null
    }
  }

  @ToJson
  fun toJson(
    writer: JsonWriter,
    request: KeyExchangeRequest,
    keyExchangeDataAdapter: JsonAdapter<KeyExchangeRequestData>
  ) {
    writer.beginObject()
    // This local names shadows the Options field. Iterating its strings fixes the key order as
    // type, session_id, app_id, data.
    val names = this.names.strings()
    for (name in names) {
      writer.name(name)
      when (name) {
        KEY_TYPE -> writer.value(request.type.type)
        KEY_SESSION_ID -> writer.value(request.sessionId)
        KEY_APP_ID -> writer.value(request.appId.applicationId)
        // The data object is nested through its own adapter, directly after the data name.
        KEY_DATA -> keyExchangeDataAdapter.toJson(writer, request.data)
      }
    }
    writer.endObject()
  }
}
