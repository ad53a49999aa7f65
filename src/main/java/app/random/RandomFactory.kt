package app.random

import kotlin.random.Random

/**
 * Left open so subclasses can replace the Random that createRandom returns.
 */
open class RandomFactory : throwable.ThrowableHelper() {

    override fun createRandom(): Random = Random.Default
}
