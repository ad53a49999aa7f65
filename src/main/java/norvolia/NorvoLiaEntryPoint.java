package norvolia;

/**
 * Injects NorvoLiaFragment; called by BaseNorvoLiaFragment when it is first attached.
 */
public interface NorvoLiaEntryPoint {
    /**
     * The generated component must implement this, or the cast in onAttach fails.
     */
    void injectNorvoLia();
}
