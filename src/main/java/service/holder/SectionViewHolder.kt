/*
 * Binds a section header: the title, plus a subtitle that is hidden when null or otherwise shown
 * and made clickable with this holder as the listener.
 */
package service.holder

import android.view.View
import android.widget.TextView
import androidx.media.R as MediaR
import io.mirilin.ecogenie.feneecohome.R
import app.service.item.ListItemData
import serviceview.ServiceSectionView

class SectionViewHolder(view: ServiceSectionView): BindingViewHolder<ListItemData.SectionData>(view){
    override fun bindData(data: ListItemData.SectionData?) {
        data?:return
        itemView.findViewById<TextView>(MediaR.id.title).text = data.title
        itemView.findViewById<TextView>(R.id.subtitle).apply{
            // Visibility is set in both branches because holders are reused, so a row without a
            // subtitle must hide a view that an earlier row showed.
            if(data.subtitle == null){
                visibility = View.GONE
            }else{
                text = data.subtitle
                setOnClickListener(this@SectionViewHolder)
                visibility = View.VISIBLE
            }
        }
    }
}
