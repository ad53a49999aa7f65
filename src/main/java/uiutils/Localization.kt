package uiutils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.GatewayWeathers
import java.util.Locale

// The report screens show a report in the report's own language (UsageReport.Report.language).

/** This context in [locale]. */
fun Context.localizedContext(locale: Locale): Context =
    createConfigurationContext(Configuration(resources.configuration).apply { setLocale(locale) })

/** This context's resources in [locale]. */
fun Context.localizedResources(locale: Locale): Resources = localizedContext(locale).resources

/** The icon of an hour's weather (drawable ic_weather_<icon>), or the no-data icon. */
fun GatewayWeathers.GatewayWeather.getWeatherDrawable(context: Context): Drawable? {
    val id = context.resources.getIdentifier("ic_weather_$icon", "drawable", context.packageName)
    return ContextCompat.getDrawable(context, if (id != 0) id else R.drawable.ic_card_weather_no_data)
}
