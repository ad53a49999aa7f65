package converter

import retrofit2.Converter
import retrofit2.Retrofit
import serialization.SerializedNameProvider
import java.lang.reflect.Type

/**
 * Writes query and path values that are raw-code enums (periodType, scope, ...) as their codes
 * rather than their constant names.
 */
class PrimaryConverterFactory : Converter.Factory() {
    override fun stringConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<*, String>? =
        if (type is Class<*> && SerializedNameProvider::class.java.isAssignableFrom(type)) {
            Converter<SerializedNameProvider, String> { it.serializedName }
        } else null
}
