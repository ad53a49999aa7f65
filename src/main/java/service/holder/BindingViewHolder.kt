/*
 * A base holder that sends both full binds and BindPayload updates to the single bindData method.
 * Any other payload is ignored, leaving the row as it is. Subclasses must accept a null item.
 */
package service.holder

import app.list.ItemViewHolder
import app.service.item.ListItemData
import app.service.item.PayloadData
import serviceview.ViewProvider

abstract class BindingViewHolder<DATA: ListItemData>(holder: ViewProvider): ItemViewHolder<DATA>(holder.view){
    abstract fun bindData(data: DATA?)

    override fun onBind(item: DATA?) = bindData(item)

    fun dispatchPayload(data: DATA, payloadData: PayloadData){
        when(payloadData){
            PayloadData.BindPayload -> bindData(data)
            else ->{}
        }
    }
}
