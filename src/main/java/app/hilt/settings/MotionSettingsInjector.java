/*
 * The motion settings component is cast to this to inject the fragment.
 */
package app.hilt.settings;

public interface MotionSettingsInjector {
  void inject();
}
