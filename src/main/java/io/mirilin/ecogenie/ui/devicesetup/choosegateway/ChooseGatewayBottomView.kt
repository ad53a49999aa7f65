/*
 * Lists the cached gateways in a bottom sheet so the user can pick one for device setup. bind
 * observes the view model's gatewayList and rebuilds the list adapter each time it emits. The view
 * is the adapter's click listener, so a tapped row goes to selectGateway. The not-found button
 * uses the shared cubeFaqListener.
 */
package io.mirilin.ecogenie.ui.devicesetup.choosegateway

import android.content.Context
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.gateway.chooser.FaqLinkClickListener
import app.gateway.chooser.GatewayListAdapter
import io.mirilin.ecogenie.architecture.ui.button.TextButton
import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.binder.BottomSheetView
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

class ChooseGatewayBottomView(context: Context) : BottomSheetView<ChooseGatewayViewModel>(context),
    GatewayListAdapter.GatewayClickListener {
    
    private lateinit var viewModel: ChooseGatewayViewModel
    var subtitleView: TextView? = null

    override fun getLayoutResId(): Int = R.layout.bottomsheet_choose_gateway_list

    override fun bind(viewModel: ChooseGatewayViewModel, owner: LifecycleOwner) {
        this.viewModel = viewModel
        subtitleView = getContentView().findViewById(R.id.subtitle)
        val rv = getContentView().findViewById<RecyclerView>(R.id.choose_gateway_list)
        
        val notFound = getContentView().findViewById<TextButton>(R.id.choose_gateway_not_found_button)
        notFound.setOnClickListener(FaqLinkClickListener.cubeFaqListener)

        // gatewayList builds a new LiveData on each read, so this single read in bind is the one
        // load this sheet observes.
        this.viewModel.gatewayList.observe(owner) { gatewayList ->
            val hasMultiple = gatewayList.size > 1
            // The subtitle appears only with two or more gateways; with one or none, its text is
            // cleared and it is GONE.
            subtitleView?.apply {
                text = if (hasMultiple) context.getString(R.string.str_set_acc_select_pair_cube) else ""
                visibility = if (hasMultiple) View.VISIBLE else View.GONE
            }
            // Each emission replaces both the adapter and the layout manager, so the list shows
            // only the latest result.
            rv.adapter = GatewayListAdapter(gatewayList.map { it.gateway }, this)
            rv.layoutManager = LinearLayoutManager(rv.context, LinearLayoutManager.VERTICAL, false)
        }

    }

    override fun onGatewayClicked(gateway: GatewayInfo) {
        viewModel.selectGateway(gateway)
    }
    
}
