package resolve

import if_.x_2
import ve.i0_2

interface TypeParameterMapper {

    fun mapTypeParameter(javaTypeParameter: x_2): i0_2?

    object NullMapper : TypeParameterMapper {
        // Returns null for every type parameter, so none is ever mapped.
        override fun mapTypeParameter(javaTypeParameter: x_2): i0_2? = null
    }
}
