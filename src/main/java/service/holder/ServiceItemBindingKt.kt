/*
 * Fills a ServiceItemView from an NDServiceV2. It first sets the icon, name and summary, then
 * styles the status label according to the service status. Finally it sets up the action button
 * from the subscription state, activatePageUrl and activateDescription. The caller's listener goes
 * on the status label for WAITING and DISABLED. It goes on the button for unsubscribed services
 * and for subscribed services that have an activation page. Elsewhere the listener is cleared.
 */
package service.holder

import android.view.View
import io.mirilin.ecogenie.architecture.ui.button.ServiceRoundButton
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.service.component.view.ServiceItemView
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2
import app.ui.common.loadImage

fun ServiceItemView.bindService(service: NDServiceV2, listener: View.OnClickListener) {

    // apply returns the view itself, which lets .status chain directly onto it.
    this@bindService.apply {
        icon.loadImage(service.icon, R.drawable.ic_post_error)
        title.text = service.name
        summary.text = service.summary

    }.status.apply{
        when(service.status){
            // Only visibility changes for an unsubscribed service, so the label's text, style and
            // listener keep whatever they held before.
            NDServiceV2.EnabledState.UNSUBSCRIBED ->{
                visibility = View.GONE
            }
            NDServiceV2.EnabledState.ENABLED -> {
                setTextAppearance(R.style.ArchTextAppearance_Footnote_Primary_800)
                setText(R.string.service_state_active)
                visibility = View.VISIBLE
                // Clears the question icon that a WAITING or DISABLED binding may have left on
                // this reused view.
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                setOnClickListener(null)
            }

            NDServiceV2.EnabledState.WAITING ->{
                setTextAppearance(R.style.ArchTextAppearance_Footnote_Secondary_400)
                setText(R.string.service_state_to_be_confirmed)

                // mutate gives this drawable its own state, so the grey tint does not spread to
                // other uses of the same resource.
                context.getDrawable(R.drawable.ic_service_question)?.mutate()?.apply{
                    setTint(context.getColor(R.color.fixed_grey_disable))
                }?.also{
                    setCompoundDrawablesWithIntrinsicBounds(null, null, it, null)
                }

                setOnClickListener(listener)
                visibility = View.VISIBLE
            }
            NDServiceV2.EnabledState.DISABLED -> {
                setTextAppearance(R.style.ArchTextAppearance_Footnote_Secondary_400)
                setText(R.string.service_state_out_of_service)

                // This is the same icon handling as WAITING; only the label text differs.
                context.getDrawable(R.drawable.ic_service_question)?.mutate()?.apply{
                    setTint(context.getColor(R.color.fixed_grey_disable))
                }?.also{
                    setCompoundDrawablesWithIntrinsicBounds(null, null, it, null)
                }

                setOnClickListener(listener)
                visibility = View.VISIBLE
            }
            else -> {}
        }
    }
    button.apply{
            // Any status other than UNSUBSCRIBED counts as subscribed, including WAITING and
            // DISABLED.
            val isSubscribedService = (service.status != NDServiceV2.EnabledState.UNSUBSCRIBED)
            val activatePageUrl = service.activatePageUrl
            val activateDescription = service.activateDescription
            if(isSubscribedService){
                // For a subscribed service with no URL, the button is a disabled "subscribed" with
                // no click. With a URL but no description, it is a FILL "service settings" button.
                // With both, it is a FILL button showing the description.
                if(activatePageUrl == null){
                    this.setType(ServiceRoundButton.ServiceButtonType.DISABLE)
                    this.setText(R.string.subscribed)
                    this.setOnClickListener(null)
                }else{
                    this.setType(ServiceRoundButton.ServiceButtonType.FILL)
                    if(activateDescription == null){
                        this.setText(R.string.service_settings)
                    }else{
                        this.text = activateDescription
                    }
                    this.setOnClickListener(listener)
                }
            }
            else{
                // An unsubscribed service always gets a BOLDER "subscribe" button that calls the
                // listener.
                this.setType(ServiceRoundButton.ServiceButtonType.BOLDER)
                this.setText(R.string.subscribe)
                this.setOnClickListener(listener)
            }

        }
}
