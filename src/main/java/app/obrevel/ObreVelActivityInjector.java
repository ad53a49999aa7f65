/*
 * Injection call the activity component is cast to when a context becomes available.
 */
package app.obrevel;

public interface ObreVelActivityInjector {
  void injectObreVelActivity();
}
