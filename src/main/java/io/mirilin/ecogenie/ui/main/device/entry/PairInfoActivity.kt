package io.mirilin.ecogenie.ui.main.device.entry

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import app.ui.model.toStringRes

/** Extras of the device tab's screens. */
object IntentKey {
    /** A Bundle with the device's "uuid", "name" and "model" (NDDeviceModel). */
    const val KEY_INFO = "info"
}

/**
 * Pairing help for a device whose gateway is offline: the device, its model and how to pair it with
 * the gateway again. Opened from the gateway offline dialog.
 */
class PairInfoActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pair_info)
        val info = intent.getBundleExtra(IntentKey.KEY_INFO) ?: Bundle.EMPTY
        @Suppress("DEPRECATION")
        val model = info.getSerializable("model") as NDDeviceModel?
        title = info.getString("name").orEmpty()
        findViewById<TextView>(R.id.pairInfoDevice).text = model?.let { getString(it.toStringRes()) }.orEmpty()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
