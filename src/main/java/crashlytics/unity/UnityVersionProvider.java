package crashlytics.unity;

import android.content.Context;
import android.util.Log;

import cache.CachedResult;
import cache.TaskCache;

import com.google.firebase.crashlytics.internal.common.CommonUtils;

import java.util.HashMap;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Reads the Unity editor version from the app's string resources. Built with a cache and a result
 * instead, it works as a continuation that returns the result as a completed task and, when asked
 * to, stores that task in the cache.
 */
public final class UnityVersionProvider implements SuccessContinuation {

  /**
   * Holds a Context for the version lookup or a TaskCache for the continuation, depending on the
   * constructor.
   */
  public final Object context;
  /**
   * Means "lookup done" on the version path and "store in cache" on the continuation path.
   */
  public boolean initialized;
  /**
   * Holds the looked-up version string, or the CachedResult to return.
   */
  public Object unityVersion;

  public UnityVersionProvider(Context context) {
    initialized = false;
    this.context = context;
  }

  public final String getUnityVersion() {
    // Looks up only once. A missing resource is remembered as null, so it is not searched for
    // again.
    if (!initialized) {
      Context context = (Context) this.context;
      int resourceId = CommonUtils.getResourcesIdentifier(context, "com.google.firebase.crashlytics.unity_version", "string");
      if (resourceId != 0) {
        String val = context.getResources().getString(resourceId);
        String str = "Unity Editor version is: " + val;
        // 3 is Log.DEBUG.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
          Log.d("FirebaseCrashlytics", str, null);
        }
        unityVersion = val;
      } else {
        unityVersion = null;
      }
      initialized = true;
    }
    return unityVersion != null ? (String) unityVersion : null;
  }

  public UnityVersionProvider(TaskCache cache, CachedResult result) {
    this.context = cache;
    // Always true with this constructor, so then() always stores into the cache.
    this.initialized = true;
    this.unityVersion = result;
  }

  @Override
  public final Task then(Object obj) {
    TaskCache cache = (TaskCache) this.context;
    boolean shouldStore = this.initialized;
    CachedResult result = (CachedResult) this.unityVersion;
    Void unused = (Void) obj;
    HashMap entries = TaskCache.entries;
    if (shouldStore) {
      // The cache gets its own completed task, and the caller gets a separate one with the same
      // result.
      synchronized (cache) {
        cache.task = Tasks.forResult(result);
      }
    }
    return Tasks.forResult(result);
  }
}
