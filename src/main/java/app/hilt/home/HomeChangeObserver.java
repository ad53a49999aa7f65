/*
 * Handles two kinds of updates for the home entry screen, choosing the branch by the action code
 * fixed at construction. With action 0 each incoming value is a menu item, and the home tab
 * scrolls the post list back to the top. Any other action treats each value as a Resource holding
 * a list of latest events. It pushes that list into the fragment's notification adapter and
 * refreshes the notification shortcut from the first event.
 */
package app.hilt.home;

import android.view.MenuItem;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import io.mirilin.ecogenie.architecture.ui.recyclerview.adapter.NDConcurrentRecyclerViewAdapter;
import io.mirilin.ecogenie.architecture.util.Status;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.storage.db.data.collection.LatestEvent;
import io.mirilin.ecogenie.ui.main.home.entry.HomeEntryFragment;
import io.mirilin.ecogenie.ui.main.home.entry.HomeEntryNotifications;

import java.util.List;

import kotlin.collections.EmptyList;

import io.mirilin.ecogenie.architecture.util.Resource;
import kotlin.jvm.internal.Intrinsics;

public final class HomeChangeObserver implements Observer {
  /**
   * Chooses the branch in onChanged: 0 means values are MenuItem instances, and any other number
   * means they are Resource objects.
   */
  public final int action;

  public final HomeEntryFragment fragment;

  @Override
  public final void onChanged(Object obj) {
    switch (action) {
      case 0: {
        HomeEntryFragment target = this.fragment;
        MenuItem item = (MenuItem) obj;
        // Throws if the observer was built with a null fragment, before any view is touched.
        Intrinsics.checkNotNullParameter(target, "this$0");
        if (item.getItemId() == R.id.nav_bottom_tab_home) {
          ((RecyclerView) target.findCachedView(R.id.postList)).smoothScrollToPosition(0);
        }
        break;
      }
      default: {
        HomeEntryFragment target = this.fragment;
        Resource resource = (Resource) obj;
        Intrinsics.checkNotNullParameter(target, "this$0");
        Status status = resource.getStatus();
        switch (status) {
          case INTERMEDIATE: {
            List list = (List) resource.getData();
            // Missing data counts as no events, so the adapter is given an empty list instead of
            // null.
            if (list == null) {
              list = EmptyList.INSTANCE;
            }
            // An empty partial result leaves the shortcut as it was, unlike SUCCESS, which resets
            // it to null.
            if (!list.isEmpty()) {
              HomeEntryNotifications.initNotificationShortCut(target, (LatestEvent) list.get(0));
            }
            target.getNotificationAdapter().setItems(list);
            break;
          }
          case SUCCESS: {
            List list = (List) resource.getData();
            // A null list counts as size 0 and goes to the else branch. With three events, all
            // three go to the adapter and events.get(0) feeds the shortcut.
            int size = list == null ? 0 : list.size();
            if (size > 0) {
              NDConcurrentRecyclerViewAdapter notificationAdapter = target.getNotificationAdapter();
              List items = (List) resource.getData();
              if (items == null) {
                items = EmptyList.INSTANCE;
              }
              notificationAdapter.setItems(items);
              List events = (List) resource.getData();
              HomeEntryNotifications.initNotificationShortCut(target, events == null ? null : (LatestEvent) events.get(0));
            } else {
              // No events: turn off the alternate layout, empty the list and clear the shortcut.
              target.setAltLayout(false);
              target.getNotificationAdapter().setItems(EmptyList.INSTANCE);
              HomeEntryNotifications.initNotificationShortCut(target, null);
            }
            break;
          }
          // On failure only the list is emptied; the shortcut and the layout keep their earlier
          // state.
          case ERROR:
            target.getNotificationAdapter().setItems(EmptyList.INSTANCE);
            break;
          default:
            break;
        }
        break;
      }
    }
  }

  public HomeChangeObserver(HomeEntryFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }
}
