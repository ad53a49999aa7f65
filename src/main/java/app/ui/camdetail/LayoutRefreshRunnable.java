/*
 * When run, asks the given activity's window decor view to lay out again; the activity is held by
 * a final field until the runnable itself is dropped.
 */
package app.ui.camdetail;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutRefreshRunnable implements Runnable {
    public final FragmentActivity activity;

    public LayoutRefreshRunnable(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "$this_run");
        activity.getWindow().getDecorView().requestLayout();
    }
}
