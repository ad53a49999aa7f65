/*
 * Maps the electricity rule's unit choice, ampere or watt, to its raw string form.
 */
package io.mirilin.product.ecogenie.services.notification.model.v1

enum class ElecRuleSelection(val raw: String) {
    AMPERE("amp"),
    WATT("watt"),
    ;

    companion object {
        /**
         * Any other string returns null, including a different casing such as "AMP".
         */
        fun fromRawOrNull(raw: String): ElecRuleSelection? =
            when (raw) {
                AMPERE.raw -> AMPERE
                WATT.raw -> WATT
                else -> null
            }
    }
}
