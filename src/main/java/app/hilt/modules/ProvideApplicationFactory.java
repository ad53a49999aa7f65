/*
 * Supplies the Application reached from the module's application context, and throws a
 * NullPointerException instead of returning null.
 */
package app.hilt.modules;

import android.app.Application;

import java.util.Objects;

import dagger.hilt.android.internal.Contexts;

public final class ProvideApplicationFactory {
  public static Application provideApplication(ModuleParams instance) {
    Application application = Contexts.getApplication(instance.applicationContext);
    Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
    return application;
  }
}
