/*
 * Provides a singleton annotation descriptor that serves only as a marker, to be checked for
 * presence or identity; every AnnotationDescriptor method throws IllegalStateException through
 * unsupported(), and only toString returns normally.
 */
package types.enhanced

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.types.KotlinType

object EnhancedTypeDescriptor : AnnotationDescriptor {
    /**
     * Its return type is Nothing, so each override below type-checks against any declared return
     * type while always throwing.
     */
    fun unsupported(): Nothing =
        throw IllegalStateException("No methods should be called on this descriptor. Only its presence matters")

    override fun getType(): KotlinType = unsupported()
    override fun getFqName(): FqName? = unsupported()
    override fun getSource(): SourceElement = unsupported()
    override fun getAllValueArguments(): Map<Name, ConstantValue<*>> = unsupported()

    override fun toString() = "[EnhancedType]"
}
