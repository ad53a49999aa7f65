package signin;

/**
 * Injects ForgetPasswordFragment; called by BaseForgetPasswordFragment when it is first attached.
 */
public interface ForgetPasswordEntryPoint {
    /**
     * The generated component must implement this, or the cast in onAttach fails.
     */
    void injectForgetPassword();
}
