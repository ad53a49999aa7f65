/*
 * Holds one attribute name and its string value; Moshi generates its adapter.
 */
package io.mirilin.product.ecogenie.services.appsetting.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExtraAttribute(
    val attribute: String,
    val value: String,
)
