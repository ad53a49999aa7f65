package signin;

/**
 * Injects NewPasswordFragment; called by BaseNewPasswordFragment when it is first attached.
 */
public interface NewPasswordEntryPoint {
    /**
     * The generated component must implement this, or the cast in onAttach fails.
     */
    void injectNewPassword();
}
