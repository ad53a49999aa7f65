package app.hilt.linkdevice;

/**
 * Injection entry point for the link-device settings activity.
 */
public interface LinkDeviceActivityInjector {
    /**
     * Invoked once by ActivityContextAvailableListener when the activity context appears.
     */
    void inject();
}
