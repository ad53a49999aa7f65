package types

import captured.CapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.i0_2
import kotlin.reflect.jvm.internal.impl.types.k0_2
import kotlin.reflect.jvm.internal.impl.types.l0_2
import kotlin.reflect.jvm.internal.impl.types.n0_2

class CapturedTypeSubstitution : k0_2() {

    /**
     * Keys that are not a CapturedTypeConstructor get null. When c() holds, the projection's type
     * is returned as an OUT projection instead of the projection itself.
     */
    override fun g(key: i0_2): l0_2? {
        val typeProjection = key as? CapturedTypeConstructor ?: return null

        if (typeProjection.projection.c()) {
            return n0_2(Variance.OUT_VARIANCE, typeProjection.projection.getType())
        }

        return typeProjection.projection
    }
}
