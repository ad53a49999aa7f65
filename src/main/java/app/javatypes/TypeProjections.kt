package app.javatypes

import kotlin.reflect.jvm.internal.impl.load.java.components.TypeUsage
import kotlin.reflect.jvm.internal.impl.name.c_2
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.d0_2
import kotlin.reflect.jvm.internal.impl.types.l0_2
import kotlin.reflect.jvm.internal.impl.types.n0_2
import ve.i0_2

object TypeProjections {

    val javaLangClassName = c_2("java.lang.Class")

    fun createTypeProjection(
        typeParameter: i0_2,
        attr: JavaTypeAttributes
    ): l0_2 {

        // Only SUPERTYPE usage builds an n0_2 projection from typeParameter; every other usage
        // yields a star projection.
        return when (attr.howThisTypeIsUsed) {
            TypeUsage.SUPERTYPE -> n0_2(d0_2.b(typeParameter))
            else -> StarProjectionImpl(typeParameter)
        }
    }

    fun createAttributes(
        usage: TypeUsage,
        isForAnnotationParameter: Boolean = false,
        typeParameter: i0_2? = null
    ): JavaTypeAttributes {

        return JavaTypeAttributes(
            usage,
            isForAnnotationParameter = isForAnnotationParameter,
            visitedTypeParameters = typeParameter?.run { setOf(this) }
        )
    }
}
