package signin;

/**
 * Injects VerificationCodeFragment; called by BaseVerificationCodeFragment when it is first attached.
 */
public interface VerificationCodeEntryPoint {
    /**
     * The generated component must implement this, or the cast in onAttach fails.
     */
    void injectVerificationCode();
}
