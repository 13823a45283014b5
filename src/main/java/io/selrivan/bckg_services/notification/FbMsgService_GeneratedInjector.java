/*
 * Declares a single void method that accepts an FbMsgService instance.
 */
package io.selrivan.bckg_services.notification;

public interface FbMsgService_GeneratedInjector {
  void injectFbMsgService(FbMsgService fbMsgService);
}
