/*
 * Reacts to two event streams of AccountEntryFragment, picked by mode, and reads the Resource
 * inside each Event. Mode 0 handles a contact-info request. It shows a loading dialog while the
 * request runs. On success it drafts an email to the returned link with account, app, OS and
 * device details, or opens the link as a URL for a non-email contact type. Any other mode handles
 * sign-out: a loading dialog, then SignOutNavigation on success or SignOutFailure on error, both
 * passed to dismissDialog. An Event without content does nothing in either mode.
 */
package io.mirilin.ecogenie.ui.main.account.entry;

import android.content.pm.ActivityInfo;

import android.content.Context;
import android.os.Build;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.architecture.util.Status;
import io.mirilin.ecogenie.data.agent.UserAgent;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.storage.db.data.AccountInfo;
import io.mirilin.product.ecogenie.services.appsetting.model.v1.AppContactInfo;
import io.mirilin.product.ecogenie.services.appsetting.model.v1.NDContactType;

import java.util.Arrays;
import java.util.Objects;

import io.mirilin.ecogenie.architecture.util.Event;
import io.mirilin.ecogenie.architecture.util.Resource;

import links.ExternalLinks;

/**
 * 联系我们与登出
 */
public final class AccountEntryObserver implements Observer {
    public final int mode;
    public final AccountEntryFragment fragment;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        switch (this.mode) {
            case 0: {
                AccountEntryFragment accountEntryFragment = this.fragment;
                Event event = (Event) t;
                Intrinsics.checkNotNullParameter(accountEntryFragment, "this$0");
                Resource resource = (Resource) event.getContent();
                if (resource != null) {
                    Status status = resource.getStatus();
                    switch (status) {
                        case LOADING:
                            accountEntryFragment.showFullscreenLoadingDialog(0, false, null, true, null, null, null, ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, null);
                            break;
                        case SUCCESS: {
                            // The dialog closes before the data is checked, so a success with null
                            // data still clears the loading state.
                            accountEntryFragment.dismissDialog(null);
                            AppContactInfo appContactInfo = (AppContactInfo) resource.getData();
                            if (appContactInfo == null) {
                                break;
                            }
                            NDContactType contactType = appContactInfo.getType();
                            switch (contactType) {
                                case EMAIL: {
                                    String link = appContactInfo.getLink();
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(accountEntryFragment.getString(R.string.contact_us_title));
                                    // The body starts with the title and two blank lines, then the
                                    // basic-info heading. One line each follows for account, app
                                    // version and OS version, and the device model comes last with
                                    // no trailing newline.
                                    sb.append("\n\n\n");
                                    sb.append(accountEntryFragment.getString(R.string.contact_us_basic_info));
                                    sb.append('\n');
                                    String accountLine = accountEntryFragment.getString(R.string.contact_us_account) + "\n";
                                    AccountInfo accountInfo = UserAgent.accountInfo;
                                    // The single argument is the account email, and a missing
                                    // account puts the text "null" into this line.
                                    String format = String.format(accountLine, Arrays.copyOf(new Object[]{accountInfo != null ? accountInfo.getEmail() : null}, 1));
                                    Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
                                    sb.append(format);
                                    // The app version is a fixed string here. The subject below
                                    // uses the same string with "Android " in front.
                                    String format2 = String.format(accountEntryFragment.getString(R.string.contact_us_app_ver) + "\n", Arrays.copyOf(new Object[]{"1.4.5000"}, 1));
                                    Intrinsics.checkNotNullExpressionValue(format2, "format(this, *args)");
                                    sb.append(format2);
                                    // stringPlus joins "Android " with the OS release, so release
                                    // 13 gives "Android 13".
                                    String format3 = String.format(accountEntryFragment.getString(R.string.contact_us_os_ver) + "\n", Arrays.copyOf(new Object[]{Intrinsics.stringPlus("Android ", Build.VERSION.RELEASE)}, 1));
                                    Intrinsics.checkNotNullExpressionValue(format3, "format(this, *args)");
                                    sb.append(format3);
                                    String string = accountEntryFragment.getString(R.string.contact_us_device_model);
                                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.contact_us_device_model)");
                                    // Manufacturer and model are joined with one space.
                                    String format4 = String.format(string, Arrays.copyOf(new Object[]{Build.MANUFACTURER + ' ' + Build.MODEL}, 1));
                                    Intrinsics.checkNotNullExpressionValue(format4, "format(this, *args)");
                                    sb.append(format4);
                                    String sb2 = sb.toString();
                                    String string2 = accountEntryFragment.getString(R.string.contact_us_subject);
                                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.contact_us_subject)");
                                    String format5 = String.format(string2, "Android 1.4.5000");
                                    Context context2 = accountEntryFragment.getContext();
                                    // A detached fragment has no context. Then no email opens and
                                    // nothing is shown to the user.
                                    if (context2 != null) {
                                        ExternalLinks.sendEmail(context2, link, format5, sb2);
                                    }
                                    break;
                                }
                                // Every contact type other than EMAIL opens the link as a URL.
                                default: {
                                    Context context = accountEntryFragment.getContext();
                                    if (context != null) {
                                        ExternalLinks.openUrl(context, appContactInfo.getLink());
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                        // Every other status, ERROR included, only closes the dialog, with no
                        // message.
                        default:
                            accountEntryFragment.dismissDialog(null);
                            break;
                    }
                }
                return;
            }
            default: {
                AccountEntryFragment accountEntryFragment2 = this.fragment;
                Event event2 = (Event) t;
                Intrinsics.checkNotNullParameter(accountEntryFragment2, "this$0");
                Resource resource2 = (Resource) event2.getContent();
                Status status = resource2 != null ? resource2.getStatus() : null;
                // Maps the status to a case number: null gives -1, LOADING 1, SUCCESS 2, ERROR 4
                // and any other status 3. Only 1, 2 and 4 act, and -1 or 3 return silently.
                int statusCase = status == null ? -1 : status == Status.LOADING ? 1 : status == Status.SUCCESS ? 2 : status == Status.ERROR ? 4 : 3;
                if (statusCase == 1) {
                    accountEntryFragment2.showFullscreenLoadingDialog(0, false, null, true, null, null, null, ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, null);
                    return;
                } else if (statusCase != 2) {
                    if (statusCase != 4) {
                        return;
                    }
                    // The failed Resource goes to SignOutFailure along with the fragment.
                    accountEntryFragment2.dismissDialog(new SignOutFailure(accountEntryFragment2, resource2));
                    return;
                } else {
                    accountEntryFragment2.dismissDialog(new SignOutNavigation(accountEntryFragment2));
                    return;
                }
            }
        }
    }

    public AccountEntryObserver(AccountEntryFragment accountEntryFragment, int mode) {
        this.mode = mode;
        this.fragment = accountEntryFragment;
    }
}
