/*
 * Injection hook that HiltSettingsFragment's component must implement.
 */
package hilt.settings;

public interface FragmentInjector {
   void injectFragment();
}
