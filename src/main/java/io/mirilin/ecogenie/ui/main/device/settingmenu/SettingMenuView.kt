/*
 * Binds the settings bottom sheet to its view model. The sheet's list takes the model's adapter in
 * a vertical, non-reversed layout. When the model has a help URL, the FAQ icon is made visible and
 * opens that URL on tap. Otherwise the icon keeps whatever visibility the layout gives it.
 */
package io.mirilin.ecogenie.ui.main.device.settingmenu

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.binder.BottomSheetView
import io.mirilin.ecogenie.feneecohome.R
import links.ExternalLinks

class SettingMenuView(context: Context) : BottomSheetView<SettingMenuViewModel>(context) {
    override fun getLayoutResId(): Int {
        return R.layout.bottom_sheet_settings
    }

    override fun bind(model: SettingMenuViewModel, owner: LifecycleOwner) {
        val listView = getContentView().findViewById<RecyclerView>(R.id.menu_list)
        listView.adapter = model.adapter
        listView.layoutManager = LinearLayoutManager(
            listView.context,
            RecyclerView.VERTICAL,
            false
        )

        model.helpUrl?.let { helpPageUrl ->
            val faqIcon = getContentView().findViewById<ImageView>(R.id.faqIcon)
            // If the layout has no FAQ icon, the lookup yields null and the help link is skipped.
            faqIcon?.let {
                it.visibility = View.VISIBLE
                it.setOnClickListener {
                    ExternalLinks.openUrl(context, helpPageUrl)
                }
            }
        }
    }
}
