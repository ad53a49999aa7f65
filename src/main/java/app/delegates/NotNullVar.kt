/*
 * Property delegate that holds a non-null value and throws IllegalStateException if read before
 * any setValue call.
 */
package app.delegates

import kotlin.reflect.KProperty

class NotNullVar<T : Any>() {
  @JvmField
  var value: T? = null

  fun getValue(property: KProperty<*>): T {
    return value ?: error("Property ${property.name} should be initialized before get.")
  }

  fun setValue(property: KProperty<*>, value: T) {
    this.value = value
  }
}
