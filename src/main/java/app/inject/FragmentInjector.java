package app.inject;

/**
 * The fragment's generated component is cast to this type before inject() is called.
 */
public interface FragmentInjector {
    void inject();
}
