package walkthrough

/**
 * One walk-through page: its title, its description and the asset name of its Lottie animation.
 */
data class WalkThroughPage(
    val title: String,
    val describe: String,
    val animation: String
)
