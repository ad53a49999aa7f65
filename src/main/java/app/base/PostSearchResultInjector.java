/*
 * Interface the fragment component is cast to; BaseFragment calls it on first attach.
 */
package app.base;

public interface PostSearchResultInjector {
    void injectPostSearchResult();
}
