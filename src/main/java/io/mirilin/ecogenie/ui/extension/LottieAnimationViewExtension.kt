/*
 * Adds a composition-loaded listener to a Lottie view. For each key path and color value the
 * listener hands back, the lambda registers a color-filter value callback on this view, so those
 * layers are recolored after loading.
 */
package io.mirilin.ecogenie.ui.extension

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import views.LottieCompositionListener

fun LottieAnimationView.applyDynamicColor() {
    this.addLottieOnCompositionLoadedListener(LottieCompositionListener({ keyPath: KeyPath, colorValue: Int ->
        addValueCallback(keyPath, LottieProperty.COLOR_FILTER,
            LottieValueCallback(SimpleColorFilter(colorValue)))
    }, this))
}
