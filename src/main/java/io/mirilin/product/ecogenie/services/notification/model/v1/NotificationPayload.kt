/*
 * Joins a Locale's language, non-empty script and country with hyphens in lowercase, e.g. en_US
 * gives "en-us".
 */
package io.mirilin.product.ecogenie.services.notification.model.v1

import java.util.Locale

internal fun Locale.toSubscribeLang(): String =
    buildList {
        add(language)
        if (script?.isNotEmpty() == true) add(script)
        add(country)
    }.joinToString("-").lowercase(Locale.ENGLISH)
