package app.hilt.modules;

import android.content.Context;

import java.util.Objects;

import di.Factory;

public final class ProvideContextFactory implements Factory {
  public static Context provideContext(ModuleParams instance) {
    Context context = instance.applicationContext;
    // Throws NullPointerException at provision time if the module holds no application context.
    Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }
}
