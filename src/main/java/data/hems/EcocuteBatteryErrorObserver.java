/*
 * Turns dashboard updates for Ecocute or storage-battery devices into error reports for
 * DeviceErrorHandler. A type of 0 reads Ecocute info, and any other value reads battery info. Each
 * change reads the status code, title and message from the unwrapped info. It forwards them with
 * the device UUID only when the code is in errorCodes and all three strings are non-empty. A
 * monitored code with a missing string is logged.
 */
package data.hems;

import android.util.Log;

import androidx.lifecycle.Observer;

import io.mirilin.ecogenie.architecture.util.Event;

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnControlStatus;
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryDashboardInfo;
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute.NDEcocuteDashboardInfo;

import kotlin.collections.ArraysKt;

/**
 * Observes the Ecocute (type 0) or battery dashboard info and hands ECN control errors
 * with a monitored status code to the use case; incomplete error info is logged.
 */
public final class EcocuteBatteryErrorObserver implements Observer {

    /**
     * Decides which dashboard type onChanged expects. Anything other than 0, such as 2, is treated
     * as battery info.
     */
    public final int type;
    /**
     * Holds the errorCodes to match and receives onEcnControlInfo calls.
     */
    public final DeviceErrorHandler useCase;


    @Override
    public void onChanged(Object o) {
        switch (type) {
            case 0: {
                DeviceErrorHandler owner = useCase;
                // The unchecked cast relies on the observed source emitting Ecocute info. Another
                // payload type throws ClassCastException at the assignment below.
                Event<NDEcocuteDashboardInfo> it = (Event<NDEcocuteDashboardInfo>) o;
                NDEcocuteDashboardInfo data = it.getContentIfNotHandled();
                // A null event content ends the update with no report and no log.
                if (data != null) {
                // Without info or status, the code remains 200 and is checked against errorCodes
                // like any other code.
                int code = 200;
                NDEcocuteDashboardInfo.Info channel = data.getInfo();
                if (channel != null) {
                NDEcnControlStatus value = channel.getStatus();
                if (value != null) {
                code = value.getCode();
                }
            }

                NDEcocuteDashboardInfo.Info channel1 = data.getInfo();
                NDEcnControlStatus titleStatus;
                String statusTitle;
                // The title becomes empty when the info, its status or the title itself is null.
                String title = (channel1 == null || (titleStatus = channel1.getStatus()) == null || (statusTitle = titleStatus.getTitle()) == null) ? "" : statusTitle;
                NDEcocuteDashboardInfo.Info channel2 = data.getInfo();
                String message = "";
                if (channel2 != null) {
                NDEcnControlStatus statusObj = channel2.getStatus();
                if (statusObj != null) {
                String statusMessage = statusObj.getMessage();
                if (statusMessage != null) {
                message = statusMessage;
                }
            }
            }

                String deviceUuid = data.getUuid();
                // Only codes listed in errorCodes go further. For example, with errorCodes {401},
                // a code of 401 continues and a code of 200 is ignored.
                if (ArraysKt.contains(owner.errorCodes, code)) {
                    // Passes only when title, message and deviceUuid are all non-empty. Otherwise
                    // the three values are written to the error log.
                    if ((title.length() == 0 ? 1 : 0) == 0 && (((message.length() == 0 ? 1 : 0) == 0) && (((deviceUuid.length() == 0 ? 1 : 0)) == 0))) {
                        owner.onEcnControlInfo(DeviceErrorHandler.ECOCUTE, deviceUuid, title, message);
                    } else {
                        Log.e("EcnControlErrorUseCase", "Incorrect info for ecn control error, title: " + title + ", msg: " + message + ", deviceUuid: " + deviceUuid);
                    }
                }
            }

            }; break;
            // The battery branch mirrors the Ecocute steps but reports under STG_BATTERY.
            default: {
                DeviceErrorHandler ecnControlErrorUc = useCase;
                Event<NDStgBatteryDashboardInfo> event = (Event<NDStgBatteryDashboardInfo>) o;
                NDStgBatteryDashboardInfo dashboardInfo = event.getContentIfNotHandled();
                if (dashboardInfo != null) {
                int statusCode = 200;
                NDStgBatteryDashboardInfo.Info dashboardInfoInfoObj = dashboardInfo.getInfo();
                if (dashboardInfoInfoObj != null) {
                NDEcnControlStatus status = dashboardInfoInfoObj.getStatus();
                if (status != null) {
                statusCode = status.getCode();
                }
            }

                NDStgBatteryDashboardInfo.Info dashboardInfoInfoObj1 = dashboardInfo.getInfo();
                NDEcnControlStatus titleStatus;
                String statusTitle;
                String title = (dashboardInfoInfoObj1 == null || (titleStatus = dashboardInfoInfoObj1.getStatus()) == null || (statusTitle = titleStatus.getTitle()) == null) ? "" : statusTitle;
                NDStgBatteryDashboardInfo.Info dashboardInfoInfoObj2 = dashboardInfo.getInfo();
                NDEcnControlStatus messageStatus;
                String statusMessage;
                String message = (dashboardInfoInfoObj2 == null || (messageStatus = dashboardInfoInfoObj2.getStatus()) == null || (statusMessage = messageStatus.getMessage()) == null) ? "" : statusMessage;
                String deviceUuid = dashboardInfo.getUuid();
                // statusCode is 200 here when the info or status was absent.
                if (ArraysKt.contains(ecnControlErrorUc.errorCodes, statusCode)) {
                    if ((title.length() == 0 ? 1 : 0) == 0 && (((message.length() == 0 ? 1 : 0) == 0) && (((deviceUuid.length() == 0 ? 1 : 0)) == 0))) {
                        ecnControlErrorUc.onEcnControlInfo(DeviceErrorHandler.STG_BATTERY, deviceUuid, title, message);
                    } else {
                        Log.e("EcnControlErrorUseCase", "Incorrect info for ecn control error, title: " + title + ", msg: " + message + ", deviceUuid: " + deviceUuid);
                    }
                }
            }

            }; break;
        }
    }

    /**
     * Stores the handler and the type; the type chooses the branch in every later onChanged call.
     */
    public EcocuteBatteryErrorObserver(DeviceErrorHandler owner, int i) {
        this.type = i;
        this.useCase = owner;
    }
}
