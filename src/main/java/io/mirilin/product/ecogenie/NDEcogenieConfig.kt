/*
 * Holds the SDK key and user, plus HTTP and socket endpoints that default to fixed service
 * addresses.
 */
package io.mirilin.product.ecogenie

import io.mirilin.product.ecogenie.user.NDEcogenieUser

data class NDEcogenieConfig(
    val sdkKey: String,
    internal val endpoint: String = "https://api-service.example/api/",
    internal val wsEndpoint: String = "https://socket-service.example/register/",
    val user: NDEcogenieUser,
)
