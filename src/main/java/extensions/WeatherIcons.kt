package extensions

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.solarpower.NDSolarPowerDashboardInfo

/** The weather's icon (drawable ic_weather_<icon>), or the no-data icon for a code without one. */
fun NDSolarPowerDashboardInfo.Weather.toIconDrawable(context: Context): Drawable? {
    val id = context.resources.getIdentifier("ic_weather_$icon", "drawable", context.packageName)
    return ContextCompat.getDrawable(context, if (id != 0) id else R.drawable.ic_card_weather_no_data)
}
