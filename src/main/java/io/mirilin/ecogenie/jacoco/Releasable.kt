package io.mirilin.ecogenie.jacoco

/** Told by InstrumentationActivity when it is destroyed. */
interface Releasable {
    fun release()
}
