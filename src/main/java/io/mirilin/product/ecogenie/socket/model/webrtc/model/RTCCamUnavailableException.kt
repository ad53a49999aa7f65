/*
 * RTCError without a message whose statusCode is always 503.
 */
package io.mirilin.product.ecogenie.socket.model.webrtc.model

import errors.HasStatusCode

class RTCCamUnavailableException : RTCError(),
    HasStatusCode {
    override val statusCode: Int
        get() = 503
}
