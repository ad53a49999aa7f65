/*
 * Three-valued check mark stored on scanned items by ScanECNViewModel.
 */
package io.mirilin.ecogenie.ui.devicesetup.ecn

enum class CheckState {
    CHECKED, UNCHECKED, INDETERMINATE
}
