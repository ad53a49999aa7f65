/*
 * Parcelable status holding a code, a message and a title; every field has a default, so JSON may
 * omit any of them.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class NDEcnControlStatus(
    val code: Int = DEFAULT_CODE,
    val message: String = "",
    val title: String = ""
): Parcelable {
    companion object {
        const val DEFAULT_CODE = 200
    }
}
