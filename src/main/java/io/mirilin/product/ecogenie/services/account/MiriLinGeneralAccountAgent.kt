/*
 * Fixes the account agent to GeneralSignInConfig sign-in, which returns no payload.
 */
package io.mirilin.product.ecogenie.services.account

internal interface MiriLinGeneralAccountAgent :
    MiriLinAccountAgent<GeneralSignInConfig, Unit>
