/*
 * Contract for mapping a Java type parameter to its descriptor, with null meaning no mapping;
 * NullMapper returns null for every input.
 */
package resolve

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaTypeParameter

interface TypeParameterMapper {

    fun mapTypeParameter(javaTypeParameter: JavaTypeParameter): TypeParameterDescriptor?

    object NullMapper : TypeParameterMapper {
        override fun mapTypeParameter(javaTypeParameter: JavaTypeParameter): TypeParameterDescriptor? = null
    }
}
