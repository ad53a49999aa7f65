/*
 * Holds a raw HashMap cache and an initialized flag that starts false.
 */
package app.state;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CacheState {
    public final HashMap cache = new HashMap<>();
    public final AtomicBoolean initialized = new AtomicBoolean(false);
}
