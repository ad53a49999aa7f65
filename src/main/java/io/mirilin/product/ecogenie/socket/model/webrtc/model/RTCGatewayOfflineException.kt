/*
 * RTCError carrying a message from the caller and a fixed statusCode of 603.
 */
package io.mirilin.product.ecogenie.socket.model.webrtc.model

import errors.HasStatusCode

class RTCGatewayOfflineException(override val message: String?): RTCError(),
    HasStatusCode {
    override val statusCode: Int
        get() = 603
}
