/*
 * One Observer class serves two LiveData streams of PostSearchFragment, and kind selects which
 * one. With kind 0, it hands PagingData to the fragment's search history adapter. With any other
 * kind, it reads an Event carrying a query string and navigates to the search result destination.
 */
package app.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;
import androidx.paging.PagingData;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.ui.main.home.search.PostSearchFragment;

import io.mirilin.ecogenie.architecture.util.Event;
import search.SearchHistoryAdapter;

public final class SearchObserver implements Observer {
    /**
     * 0 selects the paging branch; every other value falls through to the navigation branch.
     */
    public final int kind;
    public final PostSearchFragment fragment;

    public SearchObserver(PostSearchFragment fragment, int kind) {
        super();
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch(this.kind) {
            case 0: {
                PostSearchFragment fragment = this.fragment;
                PagingData it = (PagingData) value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                SearchHistoryAdapter adapter = (SearchHistoryAdapter)fragment.getAdapterLazy().getValue();
                // The data is submitted against the view lifecycle, not the fragment's own, so
                // paging is bound to the current view.
                Lifecycle lifecycle = fragment.getViewLifecycleOwner().getLifecycle();
                Intrinsics.checkNotNullExpressionValue(lifecycle, "viewLifecycleOwner.lifecycle");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                adapter.submitData(lifecycle, it);
                return;
            }
        }

        // Reached for every kind except 0; the value is expected to be an Event whose content is a
        // String.
        Event event = (Event) value;
        PostSearchFragment this$0 = this.fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        String query;
        // Navigation happens only when getContentIfNotHandled returns a non-null query; a null
        // result does nothing.
        if((query = (String)event.getContentIfNotHandled()) != null) {
            NavController nc = FragmentKt.findNavController(this$0);

            ActionPostSearchToResult action = new ActionPostSearchToResult(query);
            nc.navigate(action);
        }
    }
}
