/*
 * Pairs each url with its label, or with the url itself when unlabelled; null urls give an empty
 * list.
 */
@file:JvmName("GeneralPostKt")

package io.mirilin.product.ecogenie.services.post.model.v2

import kotlin.Pair

fun Article.getUrlStringPairList(): List<Pair<String, String>> {
    return (urls ?: listOf()).map { url ->
        (if (url.label.isNullOrEmpty()) url.url else url.label) to url.url
    }
}
