package descriptor.filter

import annotations.Annotated
import descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.f_2

interface ClassMemberFilter {
    // Decides whether the given member of the class is included
    fun shouldInclude(classDescriptor: ClassDescriptor, descriptor: f_2): Boolean

    /**
     * Includes every member, whatever the class.
     */
    object AcceptAllFilter : ClassMemberFilter {
        override fun shouldInclude(classDescriptor: ClassDescriptor, descriptor: f_2): Boolean {
            return true
        }
    }

    object ExcludeAnnotatedFilter : ClassMemberFilter {
        override fun shouldInclude(classDescriptor: ClassDescriptor, descriptor: f_2): Boolean {
            // The descriptor must also be Annotated, or the cast throws. Members carrying the
            // platform-dependent annotation are excluded.
            return !(descriptor as Annotated).annotations.hasAnnotation(AnnotationIds.platformDependentId)
        }
    }
}
