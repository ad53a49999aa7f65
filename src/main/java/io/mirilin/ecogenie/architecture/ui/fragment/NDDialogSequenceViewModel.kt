/*
 * Ties the generic dialog sequence view model to SequenceItem items and adds no members of its
 * own.
 */
package io.mirilin.ecogenie.architecture.ui.fragment

import io.mirilin.ecogenie.architecture.ui.dialog.DialogSequenceViewModel
import io.mirilin.ecogenie.architecture.ui.dialog.SequenceItem

class NDDialogSequenceViewModel : DialogSequenceViewModel<SequenceItem>()
