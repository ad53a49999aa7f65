/*
 * Handles the keyboard's search action on the post search screen. It reads the typed keyword, logs
 * a `search` analytics event with it, saves it as a search record, and then posts a clear event
 * followed by a keyword event to the view model.
 */
package io.mirilin.ecogenie.ui.main.home.search;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;




import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.firebase.FirebaseHelper;


import io.mirilin.ecogenie.architecture.util.Event;

import kotlin.Unit;

public final class PostSearchEditorListener implements TextView.OnEditorActionListener {
    public final PostSearchFragment fragment;

    public PostSearchEditorListener(PostSearchFragment postSearchFragment) {
        this.fragment = postSearchFragment;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        PostSearchFragment postSearchFragment = this.fragment;
        Intrinsics.checkNotNullParameter(postSearchFragment, "this$0");
        // Only `IME_ACTION_SEARCH` is handled, and returning true consumes it. Returning false for
        // other actions leaves them to the default editor handling.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            String keyword = String.valueOf(((AppCompatEditText) postSearchFragment.requireView().findViewById(R.id.searchInput)).getText());
            Bundle params = new Bundle();
            params.putString("search_term", keyword);
            FirebaseHelper.Companion.getAnalytics().logEvent("search", params);
            PostSearchViewModel viewModel = postSearchFragment.getViewModel();
            viewModel.saveSearchRecord(keyword);
            // The clear event is posted before the keyword event. Both are wrapped in `Event` so
            // that each can be consumed once.
            viewModel.getClearEvents().postValue(new Event<>(Unit.INSTANCE));
            viewModel.getKeywordEvents().postValue(new Event<>(keyword));
            return true;
        }
        return false;
    }
}
