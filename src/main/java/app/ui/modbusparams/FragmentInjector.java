/*
 * Injection entry point the Modbus parameters fragment base casts its component to.
 */
package app.ui.modbusparams;

public interface FragmentInjector {
  void inject();
}
