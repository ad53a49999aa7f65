/*
 * Ties the generic dialog sequence view model to DialogRequest items and adds no members of its
 * own.
 */
package io.mirilin.ecogenie.architecture.ui.fragment

import io.mirilin.ecogenie.architecture.ui.dialog.DialogRequest
import io.mirilin.ecogenie.architecture.ui.dialog.DialogSequenceViewModel

class NDBottomSheetDialogSequenceViewModel : DialogSequenceViewModel<DialogRequest>()
