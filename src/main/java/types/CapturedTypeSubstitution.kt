package types

import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl

class CapturedTypeSubstitution : TypeConstructorSubstitution() {

    /**
     * Keys that are not a CapturedTypeConstructor get null. When the projection is a star projection, the projection's type
     * is returned as an OUT projection instead of the projection itself.
     */
    override fun get(key: TypeConstructor): TypeProjection? {
        val typeProjection = key as? CapturedTypeConstructor ?: return null

        if (typeProjection.projection.isStarProjection) {
            return TypeProjectionImpl(Variance.OUT_VARIANCE, typeProjection.projection.getType())
        }

        return typeProjection.projection
    }
}
