package io.mirilin.product.ecogenie.services.account

/**
 * What an account agent signs in with; every config names the local app uuid it signs in for.
 */
interface SignInConfig {
    val uuid: String
}

/**
 * Sign-in config of the general account agent.
 */
interface GeneralSignInConfig : SignInConfig
