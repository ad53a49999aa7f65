package app.random

import kotlin.random.Random

/**
 * Left open so subclasses can replace the Random that b returns.
 */
open class RandomFactory : fe.a_2() {

    override fun b(): Random = me.a_2()
}
