/*
 * Injection call the settings fragment component is cast to on first attach.
 */
package devicesettings.hilt;

public interface PvLinkModeFragmentInjector {
  void injectPvLinkModeFragment();
}
