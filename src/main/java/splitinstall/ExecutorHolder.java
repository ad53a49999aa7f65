/*
 * Shares one lazily made background executor and resolves a context to its application context.
 */
package splitinstall;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorHolder {

    @Nullable
    public static ThreadPoolExecutor executor;


    /**
     * synchronized, so only one pool is ever made. A core and maximum size of 1 with an unbounded
     * queue runs tasks one at a time in submission order, and the core thread may exit after 10
     * idle seconds.
     */
    public static synchronized Executor getExecutor() {
        if (executor == null) {
            executor =
                    new ThreadPoolExecutor(
                            1,
                            1,
                            10,
                            TimeUnit.SECONDS, new LinkedBlockingQueue<>(), java.util.concurrent.Executors.defaultThreadFactory());
            executor.allowCoreThreadTimeOut(true);
        }
        return executor;
    }

    public static Context getApplicationContext(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Falls back to the given context when getApplicationContext returns null.
        return applicationContext != null ? applicationContext : context;
    }
}
