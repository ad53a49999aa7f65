package app.hilt.modules;

import android.content.Context;

/**
 * The module that holds the application context; the component's Context and Application bindings
 * (ProvideContextFactory, ProvideApplicationFactory) read it.
 */
public final class ModuleParams {
  public final Context applicationContext;

  public ModuleParams(Context applicationContext) {
    this.applicationContext = applicationContext;
  }
}
