package landpower;

import devicedetail.args.NDBaseActivity;

/**
 * Hilt base class for io.mirilin.ecogenie.ui.main.device.detail.smartmeter.activity.LandInstantPowerActivity:
 * the same activity component and view-model factory as the device detail's base.
 */
public abstract class BaseLandPowerActivity extends NDBaseActivity {
}
