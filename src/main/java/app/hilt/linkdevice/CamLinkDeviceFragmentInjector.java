package app.hilt.linkdevice;

/**
 * Injection entry point for the camera link-device settings fragment.
 */
public interface CamLinkDeviceFragmentInjector {
    /**
     * Called from the fragment base on its first attach only.
     */
    void inject();
}
