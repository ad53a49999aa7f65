package app.navigation.deviceentry;

/**
 * Injects DeviceEntryFragment; called by BaseDeviceEntryFragment when it is first attached.
 */
public interface DeviceEntryEntryPoint {
    /**
     * The generated component must implement this, or the cast in onAttach fails.
     */
    void injectDeviceEntry();
}
