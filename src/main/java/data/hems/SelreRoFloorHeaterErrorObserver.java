/*
 * Turns dashboard updates for EV charger/dischargers or floor heaters into error reports for
 * DeviceErrorHandler. A type of 0 reads charger/discharger info and reports under SELRERO. Any
 * other value reads floor-heater info and reports under FLOOR_HEATER. In both cases the status
 * code must be in errorCodes. The title, message and device UUID must all be non-empty for
 * onEcnControlInfo to be called; otherwise a monitored code is only logged.
 */
package data.hems;

import android.util.Log;

import androidx.lifecycle.Observer;

import io.mirilin.ecogenie.architecture.util.Event;

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnControlStatus;
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero.NDEVChargerDashboardInfo;
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero.NDEVChargerDisChargerDashboardInfo;
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.floorheater.NDFloorHeaterDashboardInfo;

import kotlin.collections.ArraysKt;

/**
 * Observes the EV charger/discharger (type 0) or floor heater dashboard info and hands ECN
 * control errors with a monitored status code to the use case; incomplete error info is logged.
 */
public final class SelreRoFloorHeaterErrorObserver implements Observer {

    /**
     * 0 selects the charger/discharger branch, and every other value, for example 3, selects the
     * floor-heater branch.
     */
    public final int type;
    /**
     * Source of the monitored errorCodes and target of the report.
     */
    public final DeviceErrorHandler useCase;


    @Override
    public void onChanged(Object o) {
        switch (type) {
            case 0: {
                DeviceErrorHandler owner = useCase;
                // Unchecked cast: if the observed source emits another dashboard type, the
                // assignment below throws ClassCastException.
                Event<NDEVChargerDisChargerDashboardInfo> it = (Event<NDEVChargerDisChargerDashboardInfo>) o;
                NDEVChargerDisChargerDashboardInfo data = it.getContentIfNotHandled();
                // Already-handled or empty events yield null content and are skipped without a log
                // entry.
                if (data != null) {
                // If the info or its status is null, 200 stands in as the code. The update is
                // reported only if errorCodes lists 200.
                int code = 200;
                // The charger/discharger info exposes the same NDEVChargerDashboardInfo.Info type
                // that the charger observers use.
                NDEVChargerDashboardInfo.Info info1 = data.getInfo();
                if (info1 != null) {
                NDEcnControlStatus status = info1.getStatus();
                if (status != null) {
                code = status.getCode();
                }
            }

                NDEVChargerDashboardInfo.Info info2 = data.getInfo();
                NDEcnControlStatus titleStatus;
                String statusTitle;
                // Any null link among the info, status and title leaves an empty title, which
                // fails the completeness check below.
                String title = (info2 == null || (titleStatus = info2.getStatus()) == null || (statusTitle = titleStatus.getTitle()) == null) ? "" : statusTitle;
                NDEVChargerDashboardInfo.Info info3 = data.getInfo();
                String message = "";
                if (info3 != null) {
                NDEcnControlStatus value = info3.getStatus();
                if (value != null) {
                String statusMessage = value.getMessage();
                if (statusMessage != null) {
                message = statusMessage;
                }
            }
            }

                String deviceUuid = data.getUuid();
                // An unmonitored code ends processing quietly. For example, with errorCodes {510},
                // only a code of 510 continues.
                if (ArraysKt.contains(owner.errorCodes, code)) {
                    // The 1/0 flags amount to requiring a non-empty title, message and deviceUuid.
                    if ((title.length() == 0 ? 1 : 0) == 0 && (((message.length() == 0 ? 1 : 0) == 0) && (((deviceUuid.length() == 0 ? 1 : 0)) == 0))) {
                        owner.onEcnControlInfo(DeviceErrorHandler.SELRERO, deviceUuid, title, message);
                    } else {
                        // Reached only for monitored codes, so incomplete info for an ignored code
                        // is never logged.
                        Log.e("EcnControlErrorUseCase", "Incorrect info for ecn control error, title: " + title + ", msg: " + message + ", deviceUuid: " + deviceUuid);
                    }
                }
            }

            }; break;
            // The floor-heater branch repeats the same extraction on NDFloorHeaterDashboardInfo.
            default: {
                DeviceErrorHandler ecnCCtrlErrorUC = useCase;
                Event<NDFloorHeaterDashboardInfo> dashboardInfo = (Event<NDFloorHeaterDashboardInfo>) o;
                NDFloorHeaterDashboardInfo floorHeaterDashboardInfo = dashboardInfo.getContentIfNotHandled();
                if (floorHeaterDashboardInfo != null) {
                int statusCode = 200;
                NDFloorHeaterDashboardInfo.Info info = floorHeaterDashboardInfo.getInfo();
                if (info != null) {
                NDEcnControlStatus status = info.getStatus();
                if (status != null) {
                statusCode = status.getCode();
                }
            }

                NDFloorHeaterDashboardInfo.Info floorHeaterDashboardInfoObj = floorHeaterDashboardInfo.getInfo();
                NDEcnControlStatus titleStatus;
                String statusTitle;
                String title = (floorHeaterDashboardInfoObj == null || (titleStatus = floorHeaterDashboardInfoObj.getStatus()) == null || (statusTitle = titleStatus.getTitle()) == null) ? "" : statusTitle;
                NDFloorHeaterDashboardInfo.Info floorHeaterDashboardInfoObj1 = floorHeaterDashboardInfo.getInfo();
                NDEcnControlStatus messageStatus;
                String statusMessage;
                String message = (floorHeaterDashboardInfoObj1 == null || (messageStatus = floorHeaterDashboardInfoObj1.getStatus()) == null || (statusMessage = messageStatus.getMessage()) == null) ? "" : statusMessage;
                String deviceUuid = floorHeaterDashboardInfo.getUuid();
                // statusCode stays 200 when the floor-heater info or status was missing.
                if (ArraysKt.contains(ecnCCtrlErrorUC.errorCodes, statusCode)) {
                    if ((title.length() == 0 ? 1 : 0) == 0 && (((message.length() == 0 ? 1 : 0) == 0) && (((deviceUuid.length() == 0 ? 1 : 0)) == 0))) {
                        ecnCCtrlErrorUC.onEcnControlInfo(DeviceErrorHandler.FLOOR_HEATER, deviceUuid, title, message);
                    } else {
                        Log.e("EcnControlErrorUseCase", "Incorrect info for ecn control error, title: " + title + ", msg: " + message + ", deviceUuid: " + deviceUuid);
                    }
                }
            }

            }; break;
        }
    }

    /**
     * Stores the handler and the type; the type fixes the branch for the observer's lifetime.
     */
    public SelreRoFloorHeaterErrorObserver(DeviceErrorHandler owner, int i) {
        this.type = i;
        this.useCase = owner;
    }
}
