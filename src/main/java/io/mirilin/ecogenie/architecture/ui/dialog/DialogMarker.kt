/*
 * Declares an empty marker interface with no members to implement.
 */
package io.mirilin.ecogenie.architecture.ui.dialog

interface DialogMarker {
}
