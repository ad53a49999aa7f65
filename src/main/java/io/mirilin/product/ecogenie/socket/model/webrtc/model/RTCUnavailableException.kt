package io.mirilin.product.ecogenie.socket.model.webrtc.model

/**
 * Unlike RTCRoomFullException, this error does not implement HasStatusCode.
 */
class RTCUnavailableException(
    override val message: String?,
) : RTCError()
