/*
 * Resolver forwarding each Java class to a JavaDescriptorResolver supplied afterwards.
 */
package resolve

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JavaDescriptorResolver

class DelegatingResolver : Resolver {
    /**
     * Must be assigned before the first resolve call, or access throws.
     */
    lateinit var resolver: JavaDescriptorResolver

    override fun resolve(element: JavaClass): ClassDescriptor? = resolver.resolveClass(element)
}
