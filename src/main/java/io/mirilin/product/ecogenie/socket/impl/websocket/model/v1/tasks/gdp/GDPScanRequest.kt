/*
 * Request-type payload sent to the GDP app with scan parameters for a session, plus a language
 * code that defaults to "en". Adapter generation is turned off for this class.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.gdp

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.GatewayApp
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.NDWebSocketProtocol
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.WSPayload

@JsonClass(generateAdapter = false)
class GDPScanRequest(
  sessionId: String,
  data: ScanData,
  val lang: String = "en"
) : WSPayload<ScanData>(
  type = NDWebSocketProtocol.REQUEST,
  status = null,
  appId = GatewayApp.GDP,
  sessionId = sessionId,
  data = data
)
