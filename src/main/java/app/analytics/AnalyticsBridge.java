/*
 * Routes analytics events and listener registration to an analytics connector that may only become
 * available later. Until then, calls go to the registry and logger given to the constructor, and
 * listeners registered through the default registry are also kept in pendingListeners. When the
 * deferred connector arrives, an AnalyticsListener is attached to it, and a broadcaster holding
 * the kept listeners plus a timed connector logger are swapped into the volatile fields under the
 * instance lock. The getter lambdas read those fields on every call, so callers that fetched them
 * early still follow the swap.
 */
package app.analytics;

import connector.AnalyticsConnector;

import deferred.DeferredProvider;

import events.ConnectorEventLogger;
import events.DefaultEventLogger;
import events.EventBroadcaster;
import events.EventLogger;
import events.TimedEventLogger;

import listeners.DefaultListenerRegistry;
import listeners.EventListener;
import listeners.ListenerRegistry;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Registers and routes events through the FirebaseAnalytics SDK.
 */
public class AnalyticsBridge {

  /**
   * Deferred source of the connector; its availability callback triggers the swap.
   */
  private final DeferredProvider connector;

  /**
   * Volatile because the availability callback replaces it while registrar lambdas read it.
   */
  private volatile ListenerRegistry listener;
  /**
   * Raw list of EventListener instances added while the default registry is active; they are
   * copied into the broadcaster on swap.
   */
  private final List pendingListeners;

  /**
   * Volatile for the same reason as listener: replaced by the timed logger once the connector is
   * registered.
   */
  private volatile EventLogger eventLogger;

  public AnalyticsBridge(DeferredProvider connector) {
    this(connector, new DefaultListenerRegistry(), new DefaultEventLogger());
  }

  private void registerWhenAvailable() {
    connector.whenAvailable(
            provider -> {
              Logger.getLogger().debug("AnalyticsConnector now available.");
              // The provider yields the connector instance, cast here.
              AnalyticsConnector firebaseAnalytics = (AnalyticsConnector) provider.get();
              ConnectorEventLogger eventLogger = new ConnectorEventLogger(firebaseAnalytics);
              AnalyticsListener listener = new AnalyticsListener();

              // A null registration means neither origin could be claimed, so the defaults stay in
              // place.
              AnalyticsConnector.Registration registration = registerCrashlyticsListener(firebaseAnalytics, listener);
              if (registration != null) {
                Logger.getLogger().debug("Registered Firebase Analytics listener.");
                EventBroadcaster analyticsListener = new EventBroadcaster();
                // Wraps the connector-backed logger with a 500 millisecond timing.
                TimedEventLogger analyticsEventLogger = new TimedEventLogger(eventLogger, 500, TimeUnit.MILLISECONDS);
                // Shares the lock with the registrar, so with a default initial registry each
                // concurrent listener either joins pendingListeners before this copy or registers
                // on the broadcaster after the swap.
                synchronized (AnalyticsBridge.this) {
                  for (EventListener listener1 : (List<EventListener>) pendingListeners) {
                    analyticsListener.register(listener1);
                  }
                  // Here listener is the local AnalyticsListener: events whose origin parameter is
                  // "clx" go to the timed logger, all others to the broadcaster.
                  listener.setDefaultListener(analyticsListener);
                  listener.setCrashlyticsListener(analyticsEventLogger);
                  AnalyticsBridge.this.listener = analyticsListener;
                  AnalyticsBridge.this.eventLogger = analyticsEventLogger;
                }
              } else {
                Logger.getLogger()
                        .warn(
                                "Could not register Firebase Analytics listener; "
                                        + "a listener is already "
                                        + "registered.");
              }
            });
  }

  private static AnalyticsConnector.Registration registerCrashlyticsListener(AnalyticsConnector connector, AnalyticsListener listener) {
    // Tries the "clx" origin first and falls back to "crash"; returns null when both attempts
    // fail.
    AnalyticsConnector.Registration registration = connector.registerListener("clx", listener);
    if (registration == null) {
      Logger.getLogger().debug("Could not register AnalyticsConnectorListener with Crashlytics origin.");
      registration = connector.registerListener("crash", listener);
      if (registration != null) {
        Logger.getLogger()
                .warn(
                        "A new version of the Google Analytics for Firebase SDK is now available. For"
                                + " improved performance and compatibility with Crashlytics, please update to the"
                                + " latest version.");
      }
    }

    return registration;
  }


  public EventLogger getEventLogger() {
    // Reads the field on each call rather than capturing it, so events go to whichever logger is
    // current.
    return (name, params) -> eventLogger.logEvent(name, params);
  }

  public ListenerRegistry getListenerRegistrar() {
    return listener -> {
      synchronized (AnalyticsBridge.this) {

        // Only remembered while the default registry is active; after the swap the broadcaster
        // holds listeners directly.
        if (AnalyticsBridge.this.listener instanceof DefaultListenerRegistry) {
          pendingListeners.add(listener);
        }
        AnalyticsBridge.this.listener.register(listener);
      }
    };
  }

  public AnalyticsBridge(DeferredProvider connector, ListenerRegistry listener, EventLogger eventLogger) {
    this.connector = connector;
    this.listener = listener;
    this.pendingListeners = new ArrayList();
    this.eventLogger = eventLogger;

    // Called last so every field is assigned before the callback can run.
    registerWhenAvailable();
  }
}
