/*
 * Wraps the list of events that getLatestsEvents returns.
 */
package io.mirilin.product.ecogenie.services.notification.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
class NDEvents(
    val events: List<NDEvent>
)
