package io.mirilin.ecogenie.ui.devicesetup.choosegateway

import android.content.Context
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import app.gateway.chooser.FaqLinkClickListener
import app.gateway.chooser.GatewayListAdapter
import io.mirilin.ecogenie.architecture.ui.button.TextButton
import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.binder.BottomSheetView
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import app.observer.SwitchObserver

class ChooseGatewayBottomView(context: Context) : BottomSheetView(context),
    GatewayListAdapter.GatewayClickListener {
    
    private lateinit var viewModel: ChooseGatewayViewModel
    private var subtitleView: TextView? = contentView.findViewById(R.id.subtitle)

    override fun getLayoutResId(): Int = R.layout.bottomsheet_choose_gateway_list

    override fun bind(viewModel: ViewModel, owner: LifecycleOwner) {
        this.viewModel = viewModel as ChooseGatewayViewModel
        // Looked up again here, once the layout is inflated, for use after bind.
        subtitleView = contentView.findViewById(R.id.subtitle)
        val rv = contentView.findViewById<RecyclerView>(R.id.choose_gateway_list)
        
        val notFound = contentView.findViewById<TextButton>(R.id.choose_gateway_not_found_button)
        notFound.setOnClickListener(FaqLinkClickListener.instance)

        // gatewayList builds a fresh LiveData on each access, so every bind starts a new cache
        // read. Updates stop when owner is destroyed.
        this.viewModel.gatewayList
            .observe(owner, SwitchObserver(this, rv, 2))

    }

    /**
     * Wraps the choice in an Event for gatewaySelectionLive observers.
     */
    override fun onGatewayClicked(gateway: GatewayInfo) {
        viewModel.selectGateway(gateway)
    }
    
}
