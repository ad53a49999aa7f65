/*
 * A Moshi factory that supplies a PolymorphicNumberJsonAdapter for one base type, using a label
 * key and parallel lists of numeric labels and subtypes. withSubtype returns a new factory with
 * one more label and subtype pair and leaves this one unchanged. withSubtypes repeats that step
 * for several labels that share one subtype.
 */
package moshi.poly

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.mirilin.product.ecogenie.moshi.adapter.factory.PolymorphicNumberJsonAdapter
import java.lang.reflect.Type

class PolymorphicNumberJsonAdapterFactory<T: Any> (
  private val baseType: Class<T>,
  private val labelKey: String,
  private val labels: List<Number>,
  private val subTypes: List<Type>,
  private var fallbackAdapter: JsonAdapter<Any>?
) : JsonAdapter.Factory {

  override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
    // Returning null lets Moshi try other factories. This happens when the raw type is not exactly
    // baseType or when any qualifier annotation is present.
    if (Types.getRawType(type) != baseType || annotations.isNotEmpty()) return null
    // One adapter is looked up per subtype, in the order of subTypes, so the adapters stay
    // index-aligned with labels.
    val jsonAdapters = mutableListOf<JsonAdapter<Any>>()
    subTypes.forEach { subType ->
      jsonAdapters += moshi.adapter(subType)
    }
    return PolymorphicNumberJsonAdapter(labelKey, labels, subTypes, jsonAdapters, fallbackAdapter)
  }

  fun <E: T> withSubtype(subType: Class<E>, label: Number): PolymorphicNumberJsonAdapterFactory<T> {
    return PolymorphicNumberJsonAdapterFactory(baseType, labelKey, labels + listOf(label), subTypes + listOf(subType), fallbackAdapter)
  }

  fun <E: T> withSubtypes(subType: Class<E>, vararg labels: Number): PolymorphicNumberJsonAdapterFactory<T> {
    // Throws when no labels are given. Each given label maps to the same subType.
    require(labels.isNotEmpty()) { "labels cannot be empty" }
    var factory: PolymorphicNumberJsonAdapterFactory<T> = this
    labels.forEach { label ->
      factory = factory.withSubtype(subType, label)
    }
    return factory
  }
}
