/*
 * RTCError with a status code and message chosen by the caller. commandType and id are accepted
 * but not stored.
 */
package io.mirilin.product.ecogenie.socket.model.webrtc.model

import errors.HasStatusCode
import io.mirilin.product.ecogenie.socket.model.webrtc.RTCCommandType

class RTCGeneralException(
    commandType: RTCCommandType,
    id: String?,
    override val statusCode: Int,
    override val message: String?
): RTCError(message),
    HasStatusCode
