package io.mirilin.product.ecogenie.socket.model.webrtc.model

import errors.HasStatusCode

/**
 * Every instance reports status code 403 through HasStatusCode, whatever message is passed.
 */
class RTCRoomFullException(
    override val message: String?,
) : RTCError(),
    HasStatusCode {
    override val statusCode: Int = 403
}
