/*
 * Declares the single method that receives an AddAccountActivity for member injection.
 */
package com.seldezo.ui;

public interface AddAccountActivity_GeneratedInjector {

  void injectAddAccountActivity(AddAccountActivity addAccountActivity);
}
