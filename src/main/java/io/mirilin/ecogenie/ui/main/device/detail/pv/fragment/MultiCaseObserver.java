package io.mirilin.ecogenie.ui.main.device.detail.pv.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;
import androidx.paging.PagingData;

import barchart.SolarPowerBarChartView;

import util.CalendarUtils;

import chart2.ChartBarPoint;

import hg.a0_2;

import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig;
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
import kotlin.collections.CollectionsKt___CollectionsKt;
import kotlin.collections.EmptyList;

import livedata.Event;
import livedata.Resource;

import ui.chart.PowerBalanceChart;

import app.service.AllServiceToDetailDirections;
import app.service.ServiceBaseFragment;
import app.service.ServiceEntryToDetailDirections;

import app.service.list.MixedListAdapter;

import app.lanririx.ServiceDetailToGalleryDirections;

import auth.AutoSignInInfo;

/**
 * A single observer class serving many screens. caseIndex picks the branch, and source must be of
 * the type that branch casts it to, otherwise the cast throws ClassCastException.
 */
public final class MultiCaseObserver implements Observer {
    public final int caseIndex;

    public final Object source;


    /**
     * obj must also match the branch's expected type, such as List, ArrayList, Event, Resource,
     * Pair or AutoSignInInfo.
     */
    @Override
    public void onChanged(Object obj) {
        List items;
        int i = this.caseIndex;
        switch (i) {
            case 0:

                SolarPowerFragment solarPowerFragment = (SolarPowerFragment) this.source;
                List list = (List) obj;
                int zeroValue = SolarPowerFragment.ZERO_VALUE;
                a0_2.s(solarPowerFragment, "this$0");
                a0_2.r(list, "it");
                // The total is rewritten only for a non-empty list. An empty list leaves the
                // previous total text on screen. For example, points 1.5, 2.0 and 0.5 show the
                // formatted value of 4.0.
                if (!list.isEmpty()) {
                    TextView textView = (TextView) solarPowerFragment.getCachedView(R.id.chartTotalValueTextView);
                    Iterator it = list.iterator();
                    double d = 0.0d;
                    while (it.hasNext()) {
                        d += a0_2.pointValue((ChartBarPoint) it.next());
                    }
                    textView.setText(a0_2.formatValue(d));
                }
                // Each chart step looks the wrapper up again and is skipped on its own if the
                // wrapper or chart view is missing.
                ChartWrapper chartWrapper = (SolarPowerBarChartWrapper) solarPowerFragment.getCachedView(R.id.barChartWrapper);
                ScrollableTwoWayBarChartView2 scrollableTwoWayBarChartView2 = chartWrapper == null ? null : (SolarPowerBarChartView) chartWrapper.getChartView();
                if (scrollableTwoWayBarChartView2 != null) {
                    scrollableTwoWayBarChartView2.setTwoWaySelectionCallback(new SolarPowerFragment$onViewCreated$1$2(solarPowerFragment));
                }
                ChartWrapper chartWrapper2 = (SolarPowerBarChartWrapper) solarPowerFragment.getCachedView(R.id.barChartWrapper);
                if (chartWrapper2 != null) {
                    chartWrapper2.setEmptyDataCallback(new SolarPowerFragment$onViewCreated$1$3(solarPowerFragment));
                }
                ChartWrapper chartWrapper3 = (SolarPowerBarChartWrapper) solarPowerFragment.getCachedView(R.id.barChartWrapper);
                SolarPowerBarChartView chartView = chartWrapper3 != null ? (SolarPowerBarChartView) chartWrapper3.getChartView() : null;
                if (chartView != null) {
                    Calendar instance = Calendar.getInstance();
                    a0_2.r(instance, "getInstance()");
                    // The calendar is positioned from the point that m1 returns. When that is
                    // null, a null timestamp is passed on.
                    ChartBarPoint chartBarPoint = (ChartBarPoint) CollectionsKt___CollectionsKt.m1(list);
                    CalendarUtils.setTimestamp(instance, chartBarPoint != null ? Long.valueOf(chartBarPoint.getTimestamp()) : null);
                    ScrollableTwoWayBarChartView2.setData(chartView, list, null, instance.getTimeInMillis(), null, null, null, 58, null);
                    return;
                }
                return;
            case 1:
                GalbeRoDetailFragment.onChartDataChanged((GalbeRoDetailFragment) this.source, (List) obj);
                return;
            case 2:

                LandRealTimeFragment landRealTimeFragment = (LandRealTimeFragment) this.source;
                ArrayList data = (ArrayList) obj;
                int initialState = LandRealTimeFragment.INITIAL_STATE;
                a0_2.s(landRealTimeFragment, "this$0");
                // Each view below must be present. A null view ends the update by throwing, after
                // the earlier views have already been changed.
                View titleView = landRealTimeFragment.alertTitle;

                if (titleView != null) {
                    // The alert title and value are VISIBLE (0) only for an alert value above 0,
                    // otherwise GONE (8).
                    titleView.setVisibility(landRealTimeFragment.notificationAlertValue > 0 ? 0 : 8);
                    TextView textView3 = landRealTimeFragment.alertValue;

                    if (textView3 != null) {
                        textView3.setVisibility(landRealTimeFragment.notificationAlertValue > 0 ? 0 : 8);
                        if (landRealTimeFragment.notificationAlertValue > 0) {

                            TextView textView4 = landRealTimeFragment.alertValue;

                            if (textView4 != null) {
                                // An alert value of 150 shows as "150W".
                                textView4.setText(landRealTimeFragment.notificationAlertValue + "W");
                                ChartWrapper chartWrapper4 = landRealTimeFragment.lineChartWrapper;
                                if (chartWrapper4 == null) {
                                    a0_2.o1("lineChartWrapper");
                                    throw null;
                                }
                                // The threshold goes to the chart only when it is positive. Zero
                                // or negative keeps whatever the chart already has.
                                PowerBalanceChart powerBalanceChart = (PowerBalanceChart) chartWrapper4.getChartView();
                                if (powerBalanceChart != null) {
                                    powerBalanceChart.setNotificationAlertValue(landRealTimeFragment.notificationAlertValue);
                                }
                            } else {
                                a0_2.o1("alertValue");
                                throw null;
                            }
                        }
                        ChartWrapper chartWrapper5 = landRealTimeFragment.lineChartWrapper;
                        if (chartWrapper5 == null) {
                            a0_2.o1("lineChartWrapper");
                            throw null;
                        }
                        // The raw data is applied on every update, whether or not an alert is set.
                        PowerBalanceChart chartView2 = (PowerBalanceChart) chartWrapper5.getChartView();
                        if (chartView2 != null) {
                            a0_2.r(data, "it");
                            chartView2.setRawData(data);
                            return;
                        }
                        return;
                    }
                    a0_2.o1("alertValue");
                    throw null;
                }
                a0_2.o1("alertTitle");
                throw null;
            case 3:
                PostSearchResultFragment.submitPagingData((PostSearchResultFragment) this.source, (PagingData) obj);
                return;
            case 4:

                AllServiceFragment allServiceFragment = (AllServiceFragment) this.source;
                Event event = (Event) obj;
                int zero = AllServiceFragment.zero;
                a0_2.s(allServiceFragment, "this$0");
                // Navigation happens only when consumeContent returns a service. A null result
                // leaves the screen unchanged.
                NDServiceV2 nDServiceV2 = (NDServiceV2) event.consumeContent();
                if (nDServiceV2 != null) {
                    NavController findNavController = FragmentKt.findNavController(allServiceFragment);
                    String uuid = nDServiceV2.getUuid();
                    a0_2.s(uuid, "serviceUuid");
                    // The same detail destination is used in both cases. This branch uses
                    // AllServiceToDetailDirections, the next one uses
                    // ServiceEntryToDetailDirections.
                    findNavController.navigate(new AllServiceToDetailDirections(uuid, nDServiceV2, R.id.serviceDetail));
                    return;
                }
                return;
            case 5:
                MyServiceFragment myServiceFragment = (MyServiceFragment) this.source;

                Event event2 = (Event) obj;
                int defaultPosition = MyServiceFragment.DEFAULT_POSITION;
                a0_2.s(myServiceFragment, "this$0");
                NDServiceV2 nDServiceV22 = (NDServiceV2) event2.consumeContent();
                if (nDServiceV22 != null) {
                    NavController findNavController2 = FragmentKt.findNavController(myServiceFragment);
                    String uuid2 = nDServiceV22.getUuid();
                    a0_2.s(uuid2, "serviceUuid");
                    findNavController2.navigate(new ServiceEntryToDetailDirections(uuid2, nDServiceV22, R.id.serviceDetail));
                    return;
                }
                return;
            case 6:
                ServiceBaseFragment serviceBaseFragment = (ServiceBaseFragment) this.source;

                Event event3 = (Event) obj;
                int defaultTab = ServiceBaseFragment.DEFAULT_TAB;
                a0_2.s(serviceBaseFragment, "this$0");
                NDServiceV2 nDServiceV23 = (NDServiceV2) event3.consumeContent();
                // Shows an out-of-service dialog whose message names the service, with a single OK
                // action. A null content shows nothing.
                if (nDServiceV23 != null) {
                    String string = serviceBaseFragment.getString(R.string.service_state_out_of_service);
                    a0_2.r(string, "getString(R.string.service_state_out_of_service)");
                    String string2 = serviceBaseFragment.getString(R.string.alert_service_suspended, nDServiceV23.getName());
                    a0_2.r(string2, "getString(R.string.alert\u2026_suspended, service.name)");
                    String string3 = serviceBaseFragment.getString(R.string.alert_action_ok);
                    a0_2.r(string3, "getString(R.string.alert_action_ok)");
                    NDBaseFragment.showActionDialog$default(serviceBaseFragment, -1, null, string, string2, new DialogConfig.ActionConfig(string3, null, null, 12), null, null, 0, null, 482, null);
                    return;
                }
                return;
            case 7:

                ServiceExploreFragment serviceExploreFragment = (ServiceExploreFragment) this.source;
                Resource resource = (Resource) obj;
                int defaultValue = ServiceExploreFragment.DEFAULT_VALUE;
                a0_2.s(serviceExploreFragment, "this$0");
                // Only SUCCESS touches the list. Other statuses keep the items already shown.
                if (resource.status == Status.SUCCESS) {
                    NDConcurrentRecyclerViewAdapter serviceAdapterDelegate = (MixedListAdapter) serviceExploreFragment.serviceAdapterDelegate.getValue();
                    List list2 = (List) resource.data;
                    // Null data becomes an empty list, which clears the adapter rather than
                    // keeping stale items.
                    if (list2 == null) {
                        items = EmptyList.INSTANCE;
                    } else {
                        items = list2;
                    }
                    serviceAdapterDelegate.setItems(items);
                    return;
                }
                return;
            case 8:
                ServiceDetailFragment serviceDetailFragment = (ServiceDetailFragment) this.source;
                Event event4 = (Event) obj;
                int defaultIndex = ServiceDetailFragment.defaultIndex;
                a0_2.s(serviceDetailFragment, "this$0");
                GalleryPacket galleryPacket = (GalleryPacket) event4.consumeContent();
                if (galleryPacket != null) {
                    FragmentKt.findNavController(serviceDetailFragment).navigate(new ServiceDetailToGalleryDirections(galleryPacket));
                    return;
                }
                return;
            case 9:
                // source is the result LiveData that this branch forwards into.
                MutableLiveData mutableLiveData = (MediatorLiveData) this.source;
                Resource resource2 = (Resource) obj;
                a0_2.s(mutableLiveData, "$result");
                Status status = resource2.status;
                // A null status throws NullPointerException on the switch. Statuses other than
                // SUCCESS and ERROR are not forwarded at all.
                switch (status) {
                    case SUCCESS:
                        // postValue allows this branch to run on a background thread. The value is
                        // set later on the main thread.
                        mutableLiveData.postValue(new Event(new Resource(Status.SUCCESS, resource2.data)));
                        return;
                    case ERROR:
                        // An error keeps the code and exception but drops any data.
                        mutableLiveData.postValue(new Event(new Resource(Status.ERROR, null, resource2.code, resource2.exception)));
                        return;
                    default:
                        return;
                }
            case 10:
                SmartMeterDailyPowerReportFragment.bindPeriodData((SmartMeterDailyPowerReportFragment) this.source, (Pair) obj);
                return;
            case 11:
                SolarDailyPowerReportFragment.bindData((SolarDailyPowerReportFragment) this.source, (List) obj);
                return;
            case 12:
                SigninEntryFragment signinEntryFragment = (SigninEntryFragment) this.source;
                AutoSignInInfo autoSignInInfo = (AutoSignInInfo) obj;
                int initialValue = SigninEntryFragment.INITIAL_VALUE;
                a0_2.s(signinEntryFragment, "this$0");
                a0_2.r(autoSignInInfo, "it");
                // When enabled, the account greeting, sign-up, biometric and manual sign-in are
                // shown and the plain sign-in is hidden. When disabled, the greeting, biometric
                // and manual entries are hidden and sign-in and sign-up are shown. Sign-up is
                // visible in both states.
                if (autoSignInInfo.enabled) {
                    TextView textView5 = signinEntryFragment.signAccountInfo;

                    if (textView5 != null) {
                        textView5.setVisibility(0);
                        AccountData accountData = autoSignInInfo.account;
                        // With no account, m1 receives a null email.
                        textView5.setText(a0_2.m1("Hi!\n", accountData == null ? null : accountData.email));
                        View view = signinEntryFragment.signIn;


                        if (view != null) {
                            view.setVisibility(8);
                            View view2 = signinEntryFragment.signUp;

                            if (view2 != null) {
                                view2.setVisibility(0);
                                View view3 = signinEntryFragment.signInWithBiometrics;

                                if (view3 != null) {
                                    view3.setVisibility(0);
                                    View view4 = signinEntryFragment.signInManually;

                                    if (view4 != null) {
                                        view4.setVisibility(0);
                                        return;
                                    }
                                    a0_2.o1("signInManually");
                                    throw null;
                                }
                                a0_2.o1("signInWithBiometrics");
                                throw null;
                            }
                            a0_2.o1("signUp");
                            throw null;
                        }
                        a0_2.o1("signIn");
                        throw null;
                    }
                    a0_2.o1("signAccountInfo");
                    throw null;
                }
                // Same view order as the enabled path. A missing view throws after the earlier
                // ones have already been changed.
                View textView6 = signinEntryFragment.signAccountInfo;

                if (textView6 != null) {
                    textView6.setVisibility(8);
                    View view5 = signinEntryFragment.signIn;

                    if (view5 != null) {
                        view5.setVisibility(0);
                        View view6 = signinEntryFragment.signUp;

                        if (view6 != null) {
                            view6.setVisibility(0);
                            View view7 = signinEntryFragment.signInWithBiometrics;

                            if (view7 != null) {
                                view7.setVisibility(8);
                                View view8 = signinEntryFragment.signInManually;

                                if (view8 != null) {
                                    view8.setVisibility(8);
                                    return;
                                }
                                a0_2.o1("signInManually");
                                throw null;
                            }
                            a0_2.o1("signInWithBiometrics");
                            throw null;
                        }
                        a0_2.o1("signUp");
                        throw null;
                    }
                    a0_2.o1("signIn");
                    throw null;
                }
                a0_2.o1("signAccountInfo");
                throw null;
            case 13:
                NewPasswordFragment.onResetResult((NewPasswordFragment) this.source, (Event) obj);
                return;
            case 14:
                VerificationCodeFragment.onVerificationEvent((VerificationCodeFragment) this.source, (Event) obj);
                return;
            default:
                // Every caseIndex outside 0–14 lands here, so source must be a SplashActivity.
                SplashActivity splashActivity = (SplashActivity) this.source;

                Event event6 = (Event) obj;
                int splashDefaultValue = SplashActivity.DEFAULT_VALUE;
                a0_2.s(splashActivity, "this$0");
                // A null content throws NullPointerException on the switch.
                AppUpdateStatus updateStatus = (AppUpdateStatus) event6.content;
                switch (updateStatus) {
                    case UP_TO_DATE:
                    case FLEXIBLE:
                        // Only UP_TO_DATE and FLEXIBLE continue to the splash status. Each such
                        // event registers a new SplashStatusObserver. Any other status stops here.
                        splashActivity.getViewModel().splashStatus.observe(splashActivity, new SplashStatusObserver(splashActivity));
                        return;
                    default:
                        return;
                }
        }
    }


    /**
     * The index chooses the branch in onChanged, and obj must be of the type that branch casts
     * source to.
     */
    public MultiCaseObserver(Object obj, int i) {
        this.caseIndex = i;
        this.source = obj;
    }

}
