/*
 * Opens a general error dialog built from the Resource's code on the given list fragment. An
 * IllegalArgumentException thrown while building or showing the dialog is printed and not
 * rethrown.
 */
package io.mirilin.ecogenie.ui.devicesettings.bratelin.presentation

import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.architecture.util.Resource

class ShowGeneralErrorAction(
  private val fragment: GalbeRoListFragment,
  private val callback: Resource<Unit>,
) : () -> Unit {
  override fun invoke() {
    try {
      val dialogConfig = fragment.requireContext().createGeneralErrorConfig(callback.code)
      fragment.showDialog(dialogConfig)
    } catch (e: IllegalArgumentException) {
      e.printStackTrace()
    }
  }
}
