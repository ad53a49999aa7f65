/*
 * The activity component is cast to this and called once, when the context first becomes
 * available.
 */
package app.base;

public interface SearchPostInjector {
    void injectSearchPost();
}
