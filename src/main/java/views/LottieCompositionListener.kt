package views

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieOnCompositionLoadedListener
import com.airbnb.lottie.model.KeyPath
import com.google.android.material.color.MaterialColors

/**
 * Once the composition is loaded, hands every key path of it to [applyColor] with the theme's
 * primary colour, so an animation follows the app's colours.
 */
class LottieCompositionListener(
    private val applyColor: (KeyPath, Int) -> Unit,
    private val view: LottieAnimationView
) : LottieOnCompositionLoadedListener {
    override fun onCompositionLoaded(composition: LottieComposition) {
        val color = MaterialColors.getColor(view, androidx.appcompat.R.attr.colorPrimary)
        view.resolveKeyPath(KeyPath("**")).forEach { applyColor(it, color) }
    }
}
