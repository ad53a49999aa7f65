package devicesetup;

/**
 * Injector called once when the setup check fragment is first attached.
 */
public interface CheckFragmentCallback {
    /**
     * The result of generatedComponent() is cast to this, so the component must implement it.
     */
    void onSetupCheckRequested();
}
