/*
 * Hands out a snapshot of the registry's split ids that callers may change freely.
 */
package splitinstall;

import splits.SplitIdSource;

import java.util.HashSet;
import java.util.Set;

public final class CopyingSetProvider implements SplitIdSource {
    public final SplitIdRegistry copyOfItems;

    public CopyingSetProvider(SplitIdRegistry registry) {
        this.copyOfItems = registry;
    }

    @Override
    public final Set<String> getSplitIds() {
        SplitIdRegistry registry = this.copyOfItems;
        // Copying while holding the set's monitor stops writers that lock the same set from
        // changing it mid-copy.
        synchronized (registry.splitIds) {
            HashSet<String> hashSet = new HashSet<>(registry.splitIds);
            return hashSet;
        }
    }
}
