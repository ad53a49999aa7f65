/*
 * Immutable settings for resolving a Java type: how it is used, its flexibility, whether it feeds
 * an annotation parameter, visited type parameters and an optional default type.
 */
package app.javatypes

import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeUsage
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor

data class JavaTypeAttributes(
    val howThisTypeIsUsed: TypeUsage,
    val flexibility: JavaTypeFlexibility = JavaTypeFlexibility.INFLEXIBLE,

    val isForAnnotationParameter: Boolean = false,
    val visitedTypeParameters: Set<TypeParameterDescriptor>? = null,
    val defaultType: SimpleType? = null
) {

    /**
     * Every other field is kept unchanged in the copy.
     */
    fun withFlexibility(flexibility: JavaTypeFlexibility): JavaTypeAttributes = copy(flexibility = flexibility)
}
