/*
 * Observes stable connection events through one shared, stateless instance; a non-null value that
 * is not an Event throws ClassCastException on the cast.
 */
package app.devicesetup.atto;

import androidx.lifecycle.Observer;

import io.mirilin.ecogenie.ui.devicesetup.atto.StableConnectionFragment;

import io.mirilin.ecogenie.architecture.util.Event;

public final class StableConnectionObserver implements Observer<Object> {
    public static final StableConnectionObserver INSTANCE = new StableConnectionObserver();

    // Receives the event without acting on its content.
    @Override
    public final void onChanged(Object value) {
        Event event = (Event) value;
        int defaultInt = StableConnectionFragment.DEFAULT_INT;
    }
}
