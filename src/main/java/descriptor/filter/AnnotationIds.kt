package descriptor.filter

import kotlin.reflect.jvm.internal.impl.name.FqName

/**
 * Annotations are matched by fully qualified name, so the name must match exactly.
 */
object AnnotationIds {
    /**
     * Name of the annotation that marks platform-dependent members.
     */
    val platformDependentId = FqName("kotlin.internal.PlatformDependent")
}
