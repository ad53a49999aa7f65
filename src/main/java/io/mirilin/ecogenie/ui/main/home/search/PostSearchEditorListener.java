package io.mirilin.ecogenie.ui.main.home.search;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsProvider;

import bundle.BundleBuilder;

import kt.Dispatchers;
import kt.Intrinsics;

import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.firebase.FirebaseHelper;

import java.util.Objects;

import result.Event;

import stdlib.Unit;

/**
 * Handles the keyboard's search action on the post search field.
 */
public final class PostSearchEditorListener implements TextView.OnEditorActionListener {
    public final PostSearchFragment fragment;

    public PostSearchEditorListener(PostSearchFragment postSearchFragment) {
        this.fragment = postSearchFragment;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        PostSearchFragment postSearchFragment = this.fragment;
        int defaultIndex = PostSearchFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(postSearchFragment, "this$0");
        // Only the search action is consumed. Returning false for any other action leaves it to
        // the text view's default handling.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            // String.valueOf keeps the keyword non-null, and an empty field gives an empty string.
            String keyword = String.valueOf(((AppCompatEditText) postSearchFragment._$_findCachedViewById(R.id.searchInput)).getText());
            FirebaseHelper firebaseHelper = FirebaseHelper.INSTANCE;
            FirebaseAnalytics analytics = AnalyticsProvider.getAnalytics();
            BundleBuilder params = new BundleBuilder(13, null);
            // The raw keyword is logged as the analytics "search_term" of a "search" event.
            params.putString("search_term", keyword);
            analytics.logEvent("search", (Bundle) params.bundle);
            PostSearchViewModel viewModel = postSearchFragment.getViewModel();
            Objects.requireNonNull(viewModel);
            // saves the search record in the background
            com.google.mlkit.common.sdkinternal.b_2.W(viewModel, Dispatchers.IO, null,
                    new PostSearchViewModel$saveSearchRecord$1(viewModel, keyword, null), 2);
            // The clear event is posted before the keyword event. Both are wrapped in Event, so
            // each one is handled only once.
            viewModel.clearEvents.postValue(new Event<>(Unit.INSTANCE));
            viewModel.keywordEvent.postValue(new Event<>(keyword));
            return true;
        }
        return false;
    }
}
