/*
 * Click handler for the home entry fragment whose effect is fixed by an action code. 0 smoothly
 * scrolls the post list to its first item, and any other value turns off the fragment's alternate
 * layout.
 */
package app.hilt.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.ui.main.home.entry.HomeEntryFragment;

import kotlin.jvm.internal.Intrinsics;

public final class HomeClickListener implements android.view.View.OnClickListener {
  public final int action;

  public final HomeEntryFragment fragment;

  @Override
  public final void onClick(View view) {
    switch (action) {
      case 0: {
        HomeEntryFragment target = this.fragment;
        // Throws before acting if the listener holds a null fragment.
        Intrinsics.checkNotNullParameter(target, "this$0");
        ((RecyclerView) target.findCachedView(R.id.postList)).smoothScrollToPosition(0);
        break;
      }
      default: {
        HomeEntryFragment target = this.fragment;
        Intrinsics.checkNotNullParameter(target, "this$0");
        target.setAltLayout(false);
        break;
      }
    }
  }

  public HomeClickListener(HomeEntryFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }
}
