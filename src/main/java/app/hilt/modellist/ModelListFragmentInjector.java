package app.hilt.modellist;

/**
 * Injection entry point for the model list fragment.
 */
public interface ModelListFragmentInjector {
    /**
     * Called from the model list fragment base on its first attach only.
     */
    void inject();
}
