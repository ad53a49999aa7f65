/*
 * Base exception whose optional message, null by default, becomes the Exception message.
 */
package io.mirilin.product.ecogenie.socket.model.webrtc.model

abstract class RTCError(override val message: String? = null): Exception(message)
