/*
 * Injection call the sign-in entry fragment component is cast to on first attach.
 */
package signin.hilt;

public interface SigninEntryFragmentInjector {
  void injectSigninEntryFragment();
}
