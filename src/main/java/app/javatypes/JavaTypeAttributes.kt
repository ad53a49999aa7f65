package app.javatypes

import kotlin.reflect.jvm.internal.impl.load.java.components.TypeUsage
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
import kotlin.reflect.jvm.internal.impl.types.z_2
import ve.i0_2

data class JavaTypeAttributes(
    val howThisTypeIsUsed: TypeUsage,
    val flexibility: JavaTypeFlexibility = JavaTypeFlexibility.INFLEXIBLE,

    val isForAnnotationParameter: Boolean = false,
    val visitedTypeParameters: Set<i0_2>? = null,
    val defaultType: z_2? = null
) {

    /**
     * Returns a new instance through copy; the receiver keeps its old flexibility, so other
     * holders see no change.
     */
    fun withFlexibility(flexibility: JavaTypeFlexibility): JavaTypeAttributes = copy(flexibility = flexibility)
}
