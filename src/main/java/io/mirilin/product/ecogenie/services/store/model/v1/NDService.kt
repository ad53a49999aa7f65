/*
 * Models one store service as a Moshi JSON class whose status is an integer-coded enum, with
 * helpers that map raw integers back to states.
 */
package io.mirilin.product.ecogenie.services.store.model.v1

import com.squareup.moshi.JsonClass
import serialization.SerializedNameProvider

@JsonClass(generateAdapter = true)
data class NDService(
    val id: String,
    val name: String,
    val icon: String,
    val description: String,
    val status: EnabledState,
    val isRedirected: Boolean? = true,
    val activateDescription: String? = null,
    val activatePageUrl: String? = null,
) {
    @JsonClass(generateAdapter = false)
    enum class EnabledState(val value: Int) : SerializedNameProvider {
        UNSUBSCRIBED(0),
        DISABLED(1),
        WAITING(2),
        ENABLED(3);

        /**
         * Returns the integer code as text, so WAITING gives "2".
         */
        override val serializedName: String
            get() = value.toString()

        companion object {
            // Throws NoSuchElementException for a code outside 0 to 3, such as 4; fromValueOrNull
            // returns null for the same input.
            fun fromValue(value: Int): EnabledState {
                return values().first { it.value == value }
            }

            fun fromValueOrNull(value: Int): EnabledState? {
                return values().find { it.value == value }
            }
        }
    }
}
