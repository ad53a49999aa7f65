package io.mirilin.ecogenie.storage.preference

import kotlin.reflect.KClass

/** Marks a one-argument function that converts a List item to or from its stored String form. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrefListConverter(val target: KClass<*>)
