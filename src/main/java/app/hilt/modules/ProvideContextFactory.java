/*
 * Returns the module's stored application context, and throws a NullPointerException if that field
 * is null.
 */
package app.hilt.modules;

import android.content.Context;

import java.util.Objects;


public final class ProvideContextFactory {
  public static Context provideContext(ModuleParams instance) {
    Context context = instance.applicationContext;
    Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }
}
