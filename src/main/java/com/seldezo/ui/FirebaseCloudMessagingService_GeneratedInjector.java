/*
 * Declares the hook that injects FirebaseCloudMessagingService's fields.
 */
package com.seldezo.ui;

public interface FirebaseCloudMessagingService_GeneratedInjector {
  void injectFirebaseCloudMessagingService(FirebaseCloudMessagingService FirebaseCloudMessagingService);
}
