/*
 * Opens one of two FAQ pages when a view is clicked, choosing the page by the mode given to the
 * constructor. Each click first logs an FAQ event for that page and then opens its URL through
 * ExternalLinks, using the clicked view's context. The two shared instances cover mode 0 and mode
 * 1.
 */
package app.gateway.chooser;

import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.url.LinkPageURL;

import links.ExternalLinks;

public final class FaqLinkClickListener implements View.OnClickListener {
    public static final FaqLinkClickListener cubeFaqListener = new FaqLinkClickListener(0);
    public static final FaqLinkClickListener beepFaqListener = new FaqLinkClickListener(1);

    public final int mode;

    public FaqLinkClickListener(int i) {
        this.mode = i;
    }

    @Override
    public final void onClick(View it) {
        // Mode 0 opens CUBE_IS_BELONG_TO_ME; any other value, not only 1, falls to the
        // BEEP_CONTROL_FAIL page. Only mode 0 catches and prints exceptions from logging or
        // opening the link; in the default branch they propagate to the caller.
        switch (this.mode) {
            case 0:
                try {
                    LinkPageURL.CUBE_IS_BELONG_TO_ME.logFAQEvent();
                    Context context = it.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "it.context");
                    ExternalLinks.openUrl(context, LinkPageURL.CUBE_IS_BELONG_TO_ME.getURL());
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                LinkPageURL.BEEP_CONTROL_FAIL.logFAQEvent();
                Context context = it.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "it.context");
                ExternalLinks.openUrl(context, LinkPageURL.BEEP_CONTROL_FAIL.getURL());
                return;
        }
    }
}
