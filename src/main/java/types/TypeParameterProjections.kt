package types

import descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.u_2

/**
 * Holds one in projection and one out projection for a single type parameter.
 */
class TypeParameterProjections(
    val typeParameter: TypeParameterDescriptor,
    val inProjection: u_2,
    val outProjection: u_2,
)
