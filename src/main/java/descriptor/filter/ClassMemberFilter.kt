/*
 * Decides which member functions of a class are kept; one filter keeps everything, the other drops
 * functions carrying the platform-dependent annotation id. Neither filter looks at the class
 * descriptor.
 */
package descriptor.filter

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor

interface ClassMemberFilter {
    // Decides whether the given member of the class is included
    fun shouldInclude(classDescriptor: ClassDescriptor, descriptor: SimpleFunctionDescriptor): Boolean

    object AcceptAllFilter : ClassMemberFilter {
        override fun shouldInclude(classDescriptor: ClassDescriptor, descriptor: SimpleFunctionDescriptor): Boolean {
            return true
        }
    }

    object ExcludeAnnotatedFilter : ClassMemberFilter {
        override fun shouldInclude(classDescriptor: ClassDescriptor, descriptor: SimpleFunctionDescriptor): Boolean {
            // The descriptor is cast to Annotated; a function carrying that annotation yields
            // false, any other yields true.
            return !(descriptor as Annotated).annotations.hasAnnotation(AnnotationIds.platformDependentId)
        }
    }
}
