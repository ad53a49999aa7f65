/*
 * Registered as a dialog's show listener, it recolours only the positive and negative buttons; a
 * neutral button keeps its default colour.
 */
package pickers

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import io.mirilin.ecogenie.feneecohome.R

/** Gives a shown picker dialog's buttons the app's primary colour. */
class PickerDialogShowListener(private val context: Context) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        // Anything other than a framework AlertDialog, including an AppCompat one, is left
        // unchanged.
        val alert = dialog as? AlertDialog ?: return
        val color = context.getColor(R.color.primary_main)
        alert.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(color)
        alert.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(color)
    }
}
