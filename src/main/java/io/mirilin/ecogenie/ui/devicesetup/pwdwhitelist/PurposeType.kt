/*
 * Three fixed purpose values, whose ordinals follow declaration order from zero.
 */
package io.mirilin.ecogenie.ui.devicesetup.pwdwhitelist

enum class PurposeType {
    NONE,
    TOTAL_CONSUMPTION,
    ZEH;
}
