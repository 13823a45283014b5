package io.selrivan.notifications;

/**
 * Declares the hook that fills a NotificationsFragment's injected fields.
 */
public interface NotificationsFragment_GeneratedInjector {
  void injectNotificationsFragment(NotificationsFragment notificationsFragment);
}
