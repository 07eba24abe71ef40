/*
 * Entry point that the fragment component is cast to in inject to fill the fragment's fields.
 */
package com.seldezo.ui.signin.view;

public interface SignInFragmentSso_GeneratedInjector {
  void injectSignInFragmentSso(SignInFragmentSso fragment);
}
