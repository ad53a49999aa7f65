/*
 * Turns dashboard updates for one device family into error reports for DeviceErrorHandler. The
 * constructor's int picks the family: 0 reads air-conditioner info, and any other value reads
 * mono-charger info. Each change unwraps the event and reads the status code, title and message
 * from the info's status. It calls onEcnControlInfo only when the code is in the handler's
 * errorCodes and the title, message and device UUID are all non-empty. A monitored code with any
 * of those empty is logged instead.
 */
package data.hems;

import android.util.Log;

import androidx.lifecycle.Observer;

import io.mirilin.ecogenie.architecture.util.Event;

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnControlStatus;
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon.NDAirConDashboardInfo;
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero.NDEVChargerDashboardInfo;
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero.NDEVMonoChargerDashboardInfo;

import kotlin.collections.ArraysKt;

/**
 * Observes the aircon (type 0) or mono-charger dashboard info and hands ECN control errors
 * with a monitored status code to the use case; incomplete error info is logged.
 */
public final class AirConMonoChargerErrorObserver implements Observer {

    /**
     * Selects the branch in onChanged. Only 0 is special-cased, so 1, 5 or -1 all take the
     * mono-charger path.
     */
    public final int type;
    /**
     * Supplies both the monitored errorCodes and the onEcnControlInfo callback.
     */
    public final DeviceErrorHandler useCase;


    @Override
    public void onChanged(Object o) {
        switch (type) {
            case 0: {
                DeviceErrorHandler owner = useCase;
                // The generic cast is unchecked. A payload of another type fails with
                // ClassCastException only when getContentIfNotHandled's result is assigned on the
                // next line.
                Event<NDAirConDashboardInfo> it = (Event<NDAirConDashboardInfo>) o;
                NDAirConDashboardInfo data = it.getContentIfNotHandled();
                // Null content means there is nothing to process, so the update ends here without
                // logging.
                if (data != null) {
                // 200 stays when the info or its status is missing. Such an update reaches the
                // handler only if errorCodes contains 200.
                int code = 200;
                NDAirConDashboardInfo.Info channel = data.getInfo();
                if (channel != null) {
                NDEcnControlStatus information = channel.getStatus();
                if (information != null) {
                code = information.getCode();
                }
            }

                NDAirConDashboardInfo.Info channel1 = data.getInfo();
                NDEcnControlStatus titleStatus;
                String statusTitle;
                // A null info, status or title yields an empty title, which later sends a
                // monitored code to the log rather than the handler.
                String title = (channel1 == null || (titleStatus = channel1.getStatus()) == null || (statusTitle = titleStatus.getTitle()) == null) ? "" : statusTitle;
                NDAirConDashboardInfo.Info channel2 = data.getInfo();
                String message = "";
                if (channel2 != null) {
                NDEcnControlStatus dataResource = channel2.getStatus();
                if (dataResource != null) {
                String statusMessage = dataResource.getMessage();
                if (statusMessage != null) {
                message = statusMessage;
                }
            }
            }

                String deviceUuid = data.getUuid();
                // Codes outside errorCodes are dropped silently, whatever the title and message
                // say. For example, with errorCodes {500, 503}, a code of 503 goes on and 200
                // stops here.
                if (ArraysKt.contains(owner.errorCodes, code)) {
                    // The 1/0 flags reduce to one test: title, message and deviceUuid must all be
                    // non-empty.
                    if ((title.length() == 0 ? 1 : 0) == 0 && (((message.length() == 0 ? 1 : 0) == 0) && (((deviceUuid.length() == 0 ? 1 : 0)) == 0))) {
                        owner.onEcnControlInfo(DeviceErrorHandler.AIRCON, deviceUuid, title, message);
                    } else {
                        Log.e("EcnControlErrorUseCase", "Incorrect info for ecn control error, title: " + title + ", msg: " + message + ", deviceUuid: " + deviceUuid);
                    }
                }
            }

            }; break;
            // Repeats the air-con steps on mono-charger info and reports under MONO_CHARGER.
            default: {
                DeviceErrorHandler ecnControlErrorUc = useCase;
                Event<NDEVMonoChargerDashboardInfo> event = (Event<NDEVMonoChargerDashboardInfo>) o;
                NDEVMonoChargerDashboardInfo data = event.getContentIfNotHandled();
                if (data != null) {
                int code = 200;
                NDEVChargerDashboardInfo.Info information = data.getInfo();
                if (information != null) {
                NDEcnControlStatus status = information.getStatus();
                if (status != null) {
                code = status.getCode();
                }
            }

                NDEVChargerDashboardInfo.Info information1 = data.getInfo();
                NDEcnControlStatus titleStatus;
                String statusTitle;
                String title = (information1 == null || (titleStatus = information1.getStatus()) == null || (statusTitle = titleStatus.getTitle()) == null) ? "" : statusTitle;
                NDEVChargerDashboardInfo.Info information2 = data.getInfo();
                NDEcnControlStatus messageStatus;
                String statusMessage;
                String message = (information2 == null || (messageStatus = information2.getStatus()) == null || (statusMessage = messageStatus.getMessage()) == null) ? "" : statusMessage;
                String deviceUuid = data.getUuid();
                if (ArraysKt.contains(ecnControlErrorUc.errorCodes, code)) {
                    if ((title.length() == 0 ? 1 : 0) == 0 && (((message.length() == 0 ? 1 : 0) == 0) && (((deviceUuid.length() == 0 ? 1 : 0)) == 0))) {
                        ecnControlErrorUc.onEcnControlInfo(DeviceErrorHandler.MONO_CHARGER, deviceUuid, title, message);
                    } else {
                        Log.e("EcnControlErrorUseCase", "Incorrect info for ecn control error, title: " + title + ", msg: " + message + ", deviceUuid: " + deviceUuid);
                    }
                }
            }

            }; break;
        }
    }

    /**
     * Takes the handler first and the type second, and stores both unchanged.
     */
    public AirConMonoChargerErrorObserver(DeviceErrorHandler owner, int i) {
        this.type = i;
        this.useCase = owner;
    }
}
