package app.delegates

import kotlin.reflect.KProperty

/**
 * Implements the core logic of a property delegate for a read/write property that calls callback
 * functions before and after every modification.
 */
abstract class ObservableProperty<V>(initialValue: V) {
  /**
   * Public field. Writing it directly bypasses both callbacks.
   */
  @JvmField
  var value: V = initialValue

  /**
   * The callback which is called before a change to the property value is attempted.
   * The value of the property hasn't been changed yet, when this callback is invoked.
   */
  open fun beforeChange(property: KProperty<*>) {
  }

  /**
   * The callback which is called after the change of the property is made. The value of the
   * property has been changed by the time this callback is invoked.
   * @param property the property being changed.
   * @param oldValue the old value
   * @param newValue the new value
   */
  open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {
  }

  public fun getValue(property: KProperty<*>): V {
    return value
  }

  public fun setValue(property: KProperty<*>, value: V) {
    // Captured first so afterChange gets the value held before this call.
    val oldValue = this.value
    beforeChange(property)
    this.value = value
    // Runs on every write, even when the new value equals the old one. Nothing here can veto the
    // change.
    afterChange(property, oldValue, value)
  }
}
