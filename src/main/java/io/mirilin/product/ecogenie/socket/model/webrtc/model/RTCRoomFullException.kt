package io.mirilin.product.ecogenie.socket.model.webrtc.model

import errors.StatusCodeProvider

/**
 * Every instance reports status code 403 through StatusCodeProvider, whatever message is passed.
 */
class RTCRoomFullException(
    message: String?,
) : RTCError(),
    StatusCodeProvider {
    override val statusCode: Int = 403
}
