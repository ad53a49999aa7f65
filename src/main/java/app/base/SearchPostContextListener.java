/*
 * Listener that BaseActivity subclasses of HiltSearchPostActivity register in their constructor.
 * When the context first becomes available, it casts the activity's component to
 * SearchPostInjector and injects the activity's members.
 */
package app.base;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import io.mirilin.ecogenie.ui.main.home.search.SearchPostActivity;

public final class SearchPostContextListener implements OnContextAvailableListener {
    public final HiltSearchPostActivity component;

    public SearchPostContextListener(HiltSearchPostActivity activity) {
        super();
        this.component = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltSearchPostActivity component = this.component;
        // Members are injected only once, when the context first becomes available
        if(!component.injected) {
            component.injected = true;
            SearchPostInjector injector = (SearchPostInjector) component.generatedComponent();
            SearchPostActivity activity = (SearchPostActivity) component;
            injector.injectSearchPost();
        }
    }
}
