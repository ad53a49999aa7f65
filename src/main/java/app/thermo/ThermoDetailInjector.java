/*
 * Type that ThermoDetailFragmentBase casts its component to, then calls inject once.
 */
package app.thermo;

public interface ThermoDetailInjector {
    void inject();
}
