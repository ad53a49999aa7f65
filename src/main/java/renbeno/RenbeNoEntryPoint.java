package renbeno;

/**
 * Injects the battery detail fragment; called by BaseRenbeNoFragment when it is first attached.
 */
public interface RenbeNoEntryPoint {
    /**
     * The generated component must implement this, or the cast in onAttach fails.
     */
    void injectRenbeNo();
}
