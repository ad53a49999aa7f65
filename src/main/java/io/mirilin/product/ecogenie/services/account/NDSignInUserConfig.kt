/*
 * Bundles the email, password, client id and uuid for a user sign-in.
 */
package io.mirilin.product.ecogenie.services.account

class NDSignInUserConfig(
    override val uuid: String,
    val email: String,
    val password: String,
    val clientId: String
) : SignInConfig
