/*
 * Helpers for Java type resolution: createAttributes builds the JavaTypeAttributes for a usage,
 * and createTypeProjection reads the usage from such attributes to choose how a type parameter is
 * projected.
 */
package app.javatypes

import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.TypeUsage
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImplKt
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor

object TypeProjections {

    val javaLangClassName = FqName("java.lang.Class")

    fun createTypeProjection(
        typeParameter: TypeParameterDescriptor,
        attr: JavaTypeAttributes
    ): TypeProjection {

        // Only SUPERTYPE usage builds a TypeProjectionImpl from typeParameter; every other usage
        // yields a star projection.
        return when (attr.howThisTypeIsUsed) {
            TypeUsage.SUPERTYPE -> TypeProjectionImpl(StarProjectionImplKt.starProjectionType(typeParameter))
            else -> StarProjectionImpl(typeParameter)
        }
    }

    fun createAttributes(
        usage: TypeUsage,
        isForAnnotationParameter: Boolean = false,
        typeParameter: TypeParameterDescriptor? = null
    ): JavaTypeAttributes {

        // Flexibility stays INFLEXIBLE and defaultType stays null, since only usage, the
        // annotation flag and the visited set are passed.
        return JavaTypeAttributes(
            usage,
            isForAnnotationParameter = isForAnnotationParameter,
            visitedTypeParameters = typeParameter?.run { setOf(this) }
        )
    }
}
