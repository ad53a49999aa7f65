/*
 * Each call returns the shared Moshi from EcogenieMoshiProvider, and the instance field holds one
 * reusable factory.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket

import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider

class MoshiFactory : () -> Moshi {
    override fun invoke(): Moshi = EcogenieMoshiProvider.moshi

    companion object {
        val instance = MoshiFactory()
    }
}
