package types.enhanced

import annotations.AnnotationDescriptor
import descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * Marker annotation: only its presence matters, so every property throws IllegalStateException
 * when read.
 */
object EnhancedTypeDescriptor : AnnotationDescriptor {
    fun unsupported(): Nothing =
        throw IllegalStateException("No methods should be called on this descriptor. Only its presence matters")

    override val type: KotlinType get() = unsupported()
    override val source: SourceElement get() = unsupported()
    override val allValueArguments: Map<Name, ConstantValue<*>> get() = unsupported()

    /**
     * toString is the only member that does not throw.
     */
    override fun toString() = "[EnhancedType]"
}
