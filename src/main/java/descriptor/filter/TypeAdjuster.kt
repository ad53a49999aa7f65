/*
 * Lets the type computed for a class id be replaced by another; the identity adjuster returns the
 * computed type unchanged and ignores the id.
 */
package descriptor.filter

import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.types.SimpleType

interface TypeAdjuster {

    fun adjustType(
        classId: ClassId,
        computedType: SimpleType
    ): SimpleType

    object IdentityTypeAdjuster : TypeAdjuster {
        override fun adjustType(
            classId: ClassId,
            computedType: SimpleType
        ): SimpleType {
            return computedType
        }
    }
}
