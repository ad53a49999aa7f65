/*
 * Routes LiveData updates for many screens through one Observer: the index fixed at construction
 * picks one of sixteen branches in onChanged, and source is the screen or LiveData that branch
 * acts on. Branches 0, 1, 2 and 11 pass point lists to charts or to a screen's handler, 3 and 7
 * fill list adapters, 4, 5 and 8 turn Event content into navigation, 6 shows a dialog, 9 rewraps a
 * Resource in an Event, 12 switches the sign-in layout, 13 and 14 forward Events, 10 does nothing,
 * and any other index runs the splash branch. Each branch casts source and value to its own types,
 * so a mismatched pair fails with ClassCastException.
 */
package io.mirilin.ecogenie.ui.main.device.detail.pv.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;
import androidx.paging.PagingData;

import io.mirilin.ecogenie.ui.powerreport.ReportFormatKt;

import util.CalendarUtils;

import chart2.ChartBarPoint;

import kotlin.jvm.internal.Intrinsics;

import android.content.pm.ActivityInfo;
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig;
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog;
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.architecture.ui.recyclerview.adapter.NDConcurrentRecyclerViewAdapter;
import io.mirilin.ecogenie.architecture.util.Status;
import io.mirilin.ecogenie.data.user.AccountData;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.ui.component.chart.ChartWrapper;
import io.mirilin.ecogenie.ui.component.chart.ScrollableTwoWayBarChartView2;
import io.mirilin.ecogenie.ui.component.chart.SolarPowerBarChartWrapper;
import io.mirilin.ecogenie.ui.gallery.GalleryPacket;
import io.mirilin.ecogenie.ui.main.device.detail.pwdboard.fragment.GalbeRoDetailFragment;
import io.mirilin.ecogenie.ui.main.device.detail.smartmeter.fragment.LandRealTimeFragment;
import io.mirilin.ecogenie.ui.main.home.search.PostSearchResultFragment;
import io.mirilin.ecogenie.ui.main.service.AllServiceFragment;
import io.mirilin.ecogenie.ui.main.service.MyServiceFragment;
import io.mirilin.ecogenie.ui.main.service.ServiceExploreFragment;
import io.mirilin.ecogenie.ui.main.service.detail.ServiceDetailFragment;
import io.mirilin.ecogenie.ui.powerreport.fragment.SmartMeterDailyPowerReportFragment;
import io.mirilin.ecogenie.ui.powerreport.fragment.SolarDailyPowerReportFragment;
import io.mirilin.ecogenie.ui.signin.entry.SigninEntryFragment;
import io.mirilin.ecogenie.ui.signin.forgetpassword.NewPasswordFragment;
import io.mirilin.ecogenie.ui.signin.forgetpassword.VerificationCodeFragment;
import io.mirilin.ecogenie.ui.splash.AppUpdateStatus;
import io.mirilin.ecogenie.ui.splash.SplashActivity;
import io.mirilin.ecogenie.ui.splash.SplashStatusObserver;
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import io.mirilin.ecogenie.architecture.util.Event;
import io.mirilin.ecogenie.architecture.util.Resource;

import ui.chart.PowerBalanceChart;

import app.service.AllServiceToDetailDirections;
import app.service.ServiceBaseFragment;
import app.service.ServiceEntryToDetailDirections;

import app.service.list.MixedListAdapter;

import app.lanririx.ServiceDetailToGalleryDirections;

import auth.AutoSignInInfo;

public final class MultiCaseObserver implements Observer {
    /**
     * Branch selector: 0 to 14 each have a case, and every other value, negatives included, goes
     * to the SplashActivity default.
     */
    public final int caseIndex;

    /**
     * Cast inside the chosen branch, so its runtime type must match that case, for example a
     * SolarPowerFragment for 0 or the MediatorLiveData result for 9.
     */
    public final Object source;


    @Override
    public void onChanged(Object obj) {
        // Assigned only in branch 7, where it is either the Resource's list or an empty list.
        List items;
        switch (this.caseIndex) {
            case 0:

                SolarPowerFragment solarPowerFragment = (SolarPowerFragment) this.source;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(solarPowerFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(list, "it");
                // The total is written only for a non-empty list, so an empty list leaves the
                // total text untouched. Example: points whose getValue2 are 1.5 and 2.0 sum to
                // 3.5, which formatValue turns into the shown text.
                if (!list.isEmpty()) {
                    // The total view is cast and used with no null check, so it must be in the
                    // fragment's view cache when a non-empty list arrives.
                    TextView totalTextView = (TextView) solarPowerFragment.findCachedView(R.id.chartTotalValueTextView);
                    Iterator it = list.iterator();
                    double total = 0.0d;
                    while (it.hasNext()) {
                        total += ((ChartBarPoint) it.next()).getValue2();
                    }
                    totalTextView.setText(ReportFormatKt.formatValue(total));
                }
                ChartWrapper chartWrapper = (SolarPowerBarChartWrapper) solarPowerFragment.findCachedView(R.id.barChartWrapper);
                // The selection and empty-data callbacks are the screen's own.
                solarPowerFragment.setChartState();
                ChartWrapper chartDataWrapper = (SolarPowerBarChartWrapper) solarPowerFragment.findCachedView(R.id.barChartWrapper);
                // Chart data is set only when the wrapper exists and holds a chart; otherwise the
                // branch ends right after setChartState.
                ScrollableTwoWayBarChartView2 chartView = chartDataWrapper != null ? (ScrollableTwoWayBarChartView2) chartDataWrapper.getChartView() : null;
                if (chartView != null) {
                    Calendar calendar = Calendar.getInstance();
                    Intrinsics.checkNotNullExpressionValue(calendar, "getInstance()");
                    // The calendar is positioned from the first point. With no point, a null
                    // timestamp is passed on.
                    ChartBarPoint chartBarPoint = (ChartBarPoint) CollectionsKt.firstOrNull(list);
                    CalendarUtils.setTimestamp(calendar, chartBarPoint != null ? Long.valueOf(chartBarPoint.getTimestamp()) : null);
                    // Only the list and the calendar's time in milliseconds are passed; the other
                    // four arguments are null.
                    chartView.setChartData(list, null, calendar.getTimeInMillis(), null, null, null);
                    return;
                }
                return;
            // The list is handed unchanged to the GalbeRoDetailFragment's onChartDataChanged.
            case 1:
                ((GalbeRoDetailFragment) this.source).onChartDataChanged((List) obj);
                return;
            case 2:

                LandRealTimeFragment landRealTimeFragment = (LandRealTimeFragment) this.source;
                ArrayList data = (ArrayList) obj;
                int initialState = LandRealTimeFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(landRealTimeFragment, "this$0");
                // The view fields are checked in a fixed order. The first null one makes the
                // branch throw UninitializedPropertyAccessException naming a property, so these
                // views must be bound before data arrives.
                View titleView = landRealTimeFragment.alertTitleView;

                if (titleView != null) {
                    // An alert value above zero shows both the title and value views, and zero or
                    // below hides them. Example: 150 shows both, writes "150W" and passes 150 to
                    // setNotificationAlertValue.
                    titleView.setVisibility(landRealTimeFragment.getAlertValue() > 0 ? View.VISIBLE : View.GONE);
                    TextView alertValueView = landRealTimeFragment.alertValueView;

                    if (alertValueView != null) {
                        alertValueView.setVisibility(landRealTimeFragment.getAlertValue() > 0 ? View.VISIBLE : View.GONE);
                        // Only a positive alert value is written to the text and handed to the
                        // chart; a zero value leaves both as they were.
                        if (landRealTimeFragment.getAlertValue() > 0) {

                            TextView valueTextView = landRealTimeFragment.alertValueView;

                            if (valueTextView != null) {
                                valueTextView.setText(landRealTimeFragment.getAlertValue() + "W");
                                ChartWrapper alertChartWrapper = landRealTimeFragment.chartWrapper;
                                if (alertChartWrapper == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("lineChartWrapper");
                                    throw null;
                                }
                                PowerBalanceChart powerBalanceChart = (PowerBalanceChart) alertChartWrapper.getChartView();
                                if (powerBalanceChart != null) {
                                    powerBalanceChart.setNotificationAlertValue(landRealTimeFragment.getAlertValue());
                                }
                            } else {
                                // Reached when the value view is null at the point of writing; the
                                // property name reported here differs from the field read.
                                Intrinsics.throwUninitializedPropertyAccessException("alertValue");
                                throw null;
                            }
                        }
                        // Raw data is set whatever the alert value, provided the chart wrapper
                        // field is set and holds a chart.
                        ChartWrapper rawDataWrapper = landRealTimeFragment.chartWrapper;
                        if (rawDataWrapper == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("lineChartWrapper");
                            throw null;
                        }
                        PowerBalanceChart rawDataChart = (PowerBalanceChart) rawDataWrapper.getChartView();
                        if (rawDataChart != null) {
                            Intrinsics.checkNotNullExpressionValue(data, "it");
                            rawDataChart.setRawData(data);
                            return;
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("alertValue");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("alertTitle");
                throw null;
            case 3:
                PostSearchResultFragment resultFragment = (PostSearchResultFragment) this.source;
                // The PagingData goes to the post adapter together with the fragment's view
                // Lifecycle, not the fragment's own.
                resultFragment.getPostAdapter().submitData(resultFragment.getViewLifecycleOwner().getLifecycle(), (PagingData) obj);
                return;
            case 4:

                AllServiceFragment allServiceFragment = (AllServiceFragment) this.source;
                Event event = (Event) obj;
                Intrinsics.checkNotNullParameter(allServiceFragment, "this$0");
                // Navigation runs only when getContentIfNotHandled returns a service; a null
                // result ends the branch without any action.
                NDServiceV2 nDServiceV2 = (NDServiceV2) event.getContentIfNotHandled();
                if (nDServiceV2 != null) {
                    NavController findNavController = FragmentKt.findNavController(allServiceFragment);
                    String uuid = nDServiceV2.getUuid();
                    Intrinsics.checkNotNullParameter(uuid, "serviceUuid");
                    // The directions carry the service UUID, the service object and the
                    // serviceDetail destination id.
                    findNavController.navigate(new AllServiceToDetailDirections(uuid, nDServiceV2, R.id.serviceDetail));
                    return;
                }
                return;
            case 5:
                MyServiceFragment myServiceFragment = (MyServiceFragment) this.source;

                Event myServiceEvent = (Event) obj;
                int defaultPosition = MyServiceFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(myServiceFragment, "this$0");
                NDServiceV2 myService = (NDServiceV2) myServiceEvent.getContentIfNotHandled();
                if (myService != null) {
                    NavController navController = FragmentKt.findNavController(myServiceFragment);
                    String serviceUuid = myService.getUuid();
                    Intrinsics.checkNotNullParameter(serviceUuid, "serviceUuid");
                    // Works like branch 4, but starts from the MyServiceFragment and uses
                    // ServiceEntryToDetailDirections.
                    navController.navigate(new ServiceEntryToDetailDirections(serviceUuid, myService, R.id.serviceDetail));
                    return;
                }
                return;
            case 6:
                ServiceBaseFragment serviceBaseFragment = (ServiceBaseFragment) this.source;

                Event suspendedEvent = (Event) obj;
                int defaultTab = ServiceBaseFragment.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(serviceBaseFragment, "this$0");
                // A dialog is shown only when the Event yields a service; a null result shows
                // nothing.
                NDServiceV2 suspendedService = (NDServiceV2) suspendedEvent.getContentIfNotHandled();
                if (suspendedService != null) {
                    String title = serviceBaseFragment.getString(R.string.service_state_out_of_service);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.service_state_out_of_service)");
                    // The suspended service's name fills the placeholder in the alert message.
                    String message = serviceBaseFragment.getString(R.string.alert_service_suspended, suspendedService.getName());
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.alert\u2026_suspended, service.name)");
                    String okLabel = serviceBaseFragment.getString(R.string.alert_action_ok);
                    Intrinsics.checkNotNullExpressionValue(okLabel, "getString(R.string.alert_action_ok)");
                    // The dialog has a single action config whose label is the OK text; its two
                    // other values are null.
                    serviceBaseFragment.showActionDialog(-1, NDDialog.Type.VERTICAL_ACTION, title, message, new DialogConfig.ActionConfig(okLabel, null, null), null, null, ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, null);
                    return;
                }
                return;
            case 7:

                ServiceExploreFragment serviceExploreFragment = (ServiceExploreFragment) this.source;
                Resource resource = (Resource) obj;
                Intrinsics.checkNotNullParameter(serviceExploreFragment, "this$0");
                // Only SUCCESS changes the list; every other status leaves the adapter's items as
                // they were.
                if (resource.getStatus() == Status.SUCCESS) {
                    NDConcurrentRecyclerViewAdapter serviceAdapterDelegate = serviceExploreFragment.getServiceAdapter();
                    List services = (List) resource.getData();
                    // Null data becomes an empty list, so in this branch setItems is never given
                    // null.
                    if (services == null) {
                        items = EmptyList.INSTANCE;
                    } else {
                        items = services;
                    }
                    serviceAdapterDelegate.setItems(items);
                    return;
                }
                return;
            case 8:
                ServiceDetailFragment serviceDetailFragment = (ServiceDetailFragment) this.source;
                Event galleryEvent = (Event) obj;
                Intrinsics.checkNotNullParameter(serviceDetailFragment, "this$0");
                GalleryPacket galleryPacket = (GalleryPacket) galleryEvent.getContentIfNotHandled();
                if (galleryPacket != null) {
                    FragmentKt.findNavController(serviceDetailFragment).navigate(new ServiceDetailToGalleryDirections(galleryPacket));
                    return;
                }
                return;
            case 9:
                // Here source is the MediatorLiveData result that this observer feeds; each
                // upstream Resource is re-posted inside a new Event.
                MutableLiveData mutableLiveData = (MediatorLiveData) this.source;
                Resource upstreamResource = (Resource) obj;
                Intrinsics.checkNotNullParameter(mutableLiveData, "$result");
                Status status = upstreamResource.getStatus();
                // SUCCESS keeps only the data, and ERROR keeps the code and error but drops the
                // data. Any other status posts nothing.
                switch (status) {
                    case SUCCESS:
                        // postValue hands the value to the main thread, so when two values are
                        // posted before it runs, observers see only the later one.
                        mutableLiveData.postValue(new Event(new Resource(Status.SUCCESS, upstreamResource.getData())));
                        return;
                    case ERROR:
                        mutableLiveData.postValue(new Event(new Resource(Status.ERROR, null, upstreamResource.getCode(), upstreamResource.getError())));
                        return;
                    default:
                        return;
                }
            case 10:
                // The report screen binds its period data itself (its rawHistoricalData observer).
                return;
            case 11:
                // Passes the fragment and the list to the static onChartDataChanged on
                // SolarDailyPowerReportFragment's companion.
                SolarDailyPowerReportFragment.Companion.onChartDataChanged((SolarDailyPowerReportFragment) this.source, (List) obj);
                return;
            case 12:
                SigninEntryFragment signinEntryFragment = (SigninEntryFragment) this.source;
                AutoSignInInfo autoSignInInfo = (AutoSignInInfo) obj;
                int initialValue = SigninEntryFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(signinEntryFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(autoSignInInfo, "it");
                // Enabled auto sign-in shows the account text and hides the sign-in view, with
                // sign-up, biometrics and manual sign-in shown. Disabled reverses every view
                // except sign-up, which is visible in both cases.
                if (autoSignInInfo.getEnabled()) {
                    // Each view field is checked in order, and the first null one throws
                    // UninitializedPropertyAccessException. Views earlier in the order have
                    // already changed by then, and the later ones keep their old visibility.
                    TextView accountInfoView = signinEntryFragment.signAccountInfo;

                    if (accountInfoView != null) {
                        accountInfoView.setVisibility(View.VISIBLE);
                        AccountData accountData = autoSignInInfo.getAccount();
                        // With no account, the greeting names a null email.
                        accountInfoView.setText("Hi!\n" + (accountData == null ? null : accountData.getEmail()));
                        View signInView = signinEntryFragment.signIn;


                        if (signInView != null) {
                            signInView.setVisibility(View.GONE);
                            View signUpView = signinEntryFragment.signUp;

                            if (signUpView != null) {
                                signUpView.setVisibility(View.VISIBLE);
                                View biometricsView = signinEntryFragment.signInWithBiometrics;

                                if (biometricsView != null) {
                                    biometricsView.setVisibility(View.VISIBLE);
                                    View manualSignInView = signinEntryFragment.signInManually;

                                    if (manualSignInView != null) {
                                        manualSignInView.setVisibility(View.VISIBLE);
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("signInManually");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("signInWithBiometrics");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("signUp");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("signIn");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("signAccountInfo");
                    throw null;
                }
                // The disabled path keeps the same check order and the same throw on a null field.
                View accountInfoView = signinEntryFragment.signAccountInfo;

                if (accountInfoView != null) {
                    accountInfoView.setVisibility(View.GONE);
                    View signInView = signinEntryFragment.signIn;

                    if (signInView != null) {
                        signInView.setVisibility(View.VISIBLE);
                        View signUpView = signinEntryFragment.signUp;

                        if (signUpView != null) {
                            signUpView.setVisibility(View.VISIBLE);
                            View biometricsView = signinEntryFragment.signInWithBiometrics;

                            if (biometricsView != null) {
                                biometricsView.setVisibility(View.GONE);
                                View manualSignInView = signinEntryFragment.signInManually;

                                if (manualSignInView != null) {
                                    manualSignInView.setVisibility(View.GONE);
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("signInManually");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("signInWithBiometrics");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("signUp");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("signIn");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("signAccountInfo");
                throw null;
            // Delegates the Event to the observer that NewPasswordFragment returns from
            // getResultObserver.
            case 13:
                ((NewPasswordFragment) this.source).getResultObserver().onChanged((Event) obj);
                return;
            // Delegates the Event to the observer that VerificationCodeFragment returns from
            // getResendObserver.
            case 14:
                ((VerificationCodeFragment) this.source).getResendObserver().onChanged((Event) obj);
                return;
            default:
                // Any index outside 0 to 14 lands here and treats source as a SplashActivity.
                SplashActivity splashActivity = (SplashActivity) this.source;

                Event updateEvent = (Event) obj;
                int splashDefaultValue = SplashActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(splashActivity, "this$0");
                // Unlike branches 4, 5, 6 and 8, this reads the content with getContent rather
                // than getContentIfNotHandled.
                AppUpdateStatus updateStatus = (AppUpdateStatus) updateEvent.getContent();
                // Only UP_TO_DATE and FLEXIBLE go on. They start observing the view model's user
                // mediator with a new SplashStatusObserver tied to the activity's lifecycle, and
                // every other status stops here.
                switch (updateStatus) {
                    case UP_TO_DATE:
                    case FLEXIBLE:
                        splashActivity.getViewModel().getUserMediator().observe(splashActivity, new SplashStatusObserver(splashActivity));
                        return;
                    default:
                        return;
                }
        }
    }


    /**
     * The index chooses the branch in onChanged, and source must be of the type that branch casts
     * it to.
     */
    public MultiCaseObserver(Object source, int caseIndex) {
        this.caseIndex = caseIndex;
        this.source = source;
    }

}
