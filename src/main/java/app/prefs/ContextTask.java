/*
 * Callable whose action depends on the type. Type 0 opens the private google_sdk_flags preferences
 * of a Context target, type 1 looks up a String target in Lookups.shared, and any other type
 * returns a ValueProvider target's value.
 */
package app.prefs;

import android.content.Context;

import java.util.concurrent.Callable;

import lookup.Lookups;

import providers.ValueProvider;

public final class ContextTask implements Callable {

    public final int type;
    public final Object target;


    @Override
    public final Object call() {
        int i = this.type;
        if (i == 0) {
            return ((Context) this.target).getSharedPreferences("google_sdk_flags", 0);
        }
        if (i == 1) {
            String str = (String) this.target;
            return Lookups.shared.find(str);
        }
        return ((ValueProvider) this.target).getValue();
    }

    public ContextTask(Object i, int i2) {
        this.type = i2;
        this.target = i;
    }
}
