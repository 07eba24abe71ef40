/*
 * Injection entry point that fills the picker activity's @Inject fields.
 */
package com.seldezo.sdk;

public interface Activity_GeneratedInjector {
    void injectActivity(Activity activity);
}
