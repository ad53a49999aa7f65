package io.mirilin.product.ecogenie.services.auth

import io.mirilin.product.ecogenie.services.account.SignInConfig

/**
 * Sign-in config of the OAuth account agent.
 */
interface OAuthSignInConfig : SignInConfig

/**
 * Sign-up config of the OAuth account agent.
 */
interface OAuthSignUpConfig
