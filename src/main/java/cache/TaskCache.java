package cache;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;

/**
 * Holds the task of the last result stored in it; entries keeps the instances by name.
 */
public class TaskCache {
    public static final HashMap<String, TaskCache> entries = new HashMap<>();

    public Task<CachedResult> task;
}
