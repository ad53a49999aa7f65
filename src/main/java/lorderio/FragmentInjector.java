/*
 * Declares the single inject call that HiltDetailFragment invokes on its generated component.
 */
package lorderio;

public interface FragmentInjector {
    void inject();
}
