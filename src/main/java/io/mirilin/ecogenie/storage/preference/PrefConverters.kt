package io.mirilin.ecogenie.storage.preference

import kotlin.reflect.KClass

/** Names the classes whose @PrefListConverter functions convert the items of List fields. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrefConverters(val clazz: Array<KClass<*>>)
