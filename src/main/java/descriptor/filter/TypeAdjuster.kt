package descriptor.filter

import kotlin.reflect.jvm.internal.impl.name.b_2
import kotlin.reflect.jvm.internal.impl.types.z_2

/**
 * Lets a type computed for a class id be replaced.
 */
interface TypeAdjuster {

    fun adjustType(
        classId: b_2,
        computedType: z_2
    ): z_2

    /**
     * Returns the computed type unchanged and ignores the class id.
     */
    object IdentityTypeAdjuster : TypeAdjuster {
        override fun adjustType(
            classId: b_2,
            computedType: z_2
        ): z_2 {
            return computedType
        }
    }
}
