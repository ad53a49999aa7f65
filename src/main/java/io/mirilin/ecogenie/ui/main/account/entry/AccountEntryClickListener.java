/*
 * Handles two clicks on the account entry screen, picked by mode. Mode 0 builds a logout
 * confirmation dialog that names the signed-in user. Its logout action is wired to
 * AccountEntryDialogCallback and it also has a cancel action. Any other mode logs a FAQ event and
 * opens the FAQ link outside the app. The user name is read from the shared UserAgent.accountInfo
 * at click time, so it shows whoever is signed in at that moment.
 */
package io.mirilin.ecogenie.ui.main.account.entry;

import android.content.pm.ActivityInfo;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig;
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog;
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.data.agent.UserAgent;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.storage.db.data.AccountInfo;
import io.mirilin.ecogenie.url.LinkPageURL;

import java.util.Objects;

import links.ExternalLinks;

/**
 * 登出与常见问题
 */
public final class AccountEntryClickListener implements View.OnClickListener {
    public final int mode;
    public final AccountEntryFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                AccountEntryFragment accountEntryFragment = this.fragment;
                Intrinsics.checkNotNullParameter(accountEntryFragment, "this$0");
                NDDialog.Type type = NDDialog.Type.HORIZONTAL_ACTION;
                String string = accountEntryFragment.getString(R.string.account_logout_alert);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.account_logout_alert)");
                String string2 = accountEntryFragment.getString(R.string.account_logout_user);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.account_logout_user)");
                AccountInfo accountInfo = UserAgent.accountInfo;
                // A missing account or name is formatted as an empty string, so the message shows
                // a blank name and not the text "null".
                String name = accountInfo != null ? accountInfo.getName() : null;
                String format = String.format(string2, name != null ? name : "");
                String string3 = accountEntryFragment.getString(R.string.account_logout);
                // The logout action is created with only its label, and its click handler is
                // attached afterwards through setOnClick.
                DialogConfig.ActionConfig actionConfig = new DialogConfig.ActionConfig(string3, null, null);
                actionConfig.setOnClick(new AccountEntryDialogCallback(accountEntryFragment));
                String string4 = accountEntryFragment.getString(R.string.profile_cancel);
                // The alert string is the title, the formatted user line is the message, and
                // logout and cancel are the two actions.
                accountEntryFragment.showActionDialog(0, type, string, format, actionConfig, new DialogConfig.ActionConfig(string4, null, null), null, ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, null);
                return;
            }
            default: {
                Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                try {
                    // The event is logged before the link opens, so it is logged even when opening
                    // fails.
                    LinkPageURL linkPageURL = LinkPageURL.ABOUT_FAQ;
                    linkPageURL.logFAQEvent();
                    // requireContext throws if the fragment has no context, and the catch below
                    // handles that.
                    Context requireContext = fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    ExternalLinks.openUrl(requireContext, linkPageURL.getURL());
                    return;
                } catch (Exception e) {
                    // Any failure is printed and swallowed, so the click then does nothing
                    // visible.
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    public AccountEntryClickListener(AccountEntryFragment accountEntryFragment, int mode) {
        this.mode = mode;
        this.fragment = accountEntryFragment;
    }
}
