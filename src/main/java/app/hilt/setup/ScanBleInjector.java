/*
 * The scan component is cast to this so attachment can run injection.
 */
package app.hilt.setup;

public interface ScanBleInjector {
  void inject();
}
