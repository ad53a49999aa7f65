/*
 * Handles two clicks on the account entry screen, choosing the action by the mode given to the
 * constructor. Mode 0 navigates from the account entry screen to the profile activity. Any other
 * mode logs a contact-us select event and asks the view model to load contact info. It does this
 * by running the view model's contact info use case through its use-case executor, which posts the
 * result to the view model's contactInfo LiveData.
 */
package app.ui.clicks;

import android.view.View;

import androidx.lifecycle.ViewModelKt;
import androidx.navigation.fragment.FragmentKt;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.architecture.usecase.UseCaseExecutor;
import io.mirilin.ecogenie.data.agent.UserAgent;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.firebase.FirebaseHelper;
import io.mirilin.ecogenie.storage.db.data.AccountInfo;
import io.mirilin.ecogenie.ui.main.account.entry.AccountEntryFragment;
import io.mirilin.ecogenie.ui.main.account.entry.AccountEntryViewModel;

import java.util.Objects;

public final class AccountEntryClickListener implements View.OnClickListener {
    public final int mode;
    public final AccountEntryFragment fragment;

    public AccountEntryClickListener(AccountEntryFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        switch (this.mode) {
            case 0:
                AccountEntryFragment profileFragment = this.fragment;
                Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                // The navigation action id must exist in the fragment's current navigation graph,
                // or the navigate call fails.
                FragmentKt.findNavController(profileFragment).navigate(R.id.action_accountEntry_to_profileActivity);
                return;
            default:
                AccountEntryFragment contactFragment = this.fragment;
                Intrinsics.checkNotNullParameter(contactFragment, "this$0");
                // The analytics event is skipped when no account is loaded or its id is null; the
                // contact info request below still runs.
                AccountInfo accountInfo = UserAgent.accountInfo;
                if (accountInfo != null) {
                    String id = accountInfo.getId();
                    if (id != null) {
                        FirebaseHelper.Companion.getInstance().logSelectContent(id, "contact_us");
                    }
                }
                AccountEntryViewModel viewModel = contactFragment.getViewModel();
                // No request object is passed (null). The call uses the view model scope's
                // coroutine context and posts the result to contactInfo.
                viewModel.useCaseExecutor.execute(ViewModelKt.getViewModelScope(viewModel).getCoroutineContext(), viewModel.contactInfoUseCase, null, (androidx.lifecycle.MutableLiveData) viewModel.contactInfo);
                return;
        }
    }
}
