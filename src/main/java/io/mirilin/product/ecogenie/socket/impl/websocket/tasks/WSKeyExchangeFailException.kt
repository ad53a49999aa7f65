package io.mirilin.product.ecogenie.socket.impl.websocket.tasks

/**
 * The gateway answered a key exchange without the encrypted keys.
 */
class WSKeyExchangeFailException : Exception("key exchange failed")
