/*
 * Receives connector messages, pulls out the event name and parameter bundle, and forwards the
 * event to one of two receivers chosen by the "_o" parameter. Receivers are set after
 * construction; while one is null, events meant for it are dropped.
 */
package app.analytics;

import connector.AnalyticsConnector;

import events.EventReceiver;

import logging.Logger;

import android.os.Bundle;

import java.util.Locale;

class AnalyticsListener implements AnalyticsConnector.Listener {
  AnalyticsListener() {}

  private EventReceiver defaultListener;

  private EventReceiver crashlyticsListener;

  private static void forward(EventReceiver listener, String eventName, Bundle params) {
    if (listener == null) {
      return;
    }
    listener.onEvent(eventName, params);
  }

  private void dispatchEvent(String eventName, Bundle params) {
    // Example: params with "_o" = "clx" go to crashlyticsListener; a missing "_o" or any other
    // value goes to defaultListener.
    EventReceiver listener =
            "clx".equals(params.getString("_o")) ? crashlyticsListener : defaultListener;
    forward(listener, eventName, params);
  }

  @Override
  public void onMessage(int origin, Bundle extras) {
    Logger.getLogger()
            .trace(String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", origin, extras));
    // Messages without extras or without a name are ignored.
    if (extras == null) {
      return;
    }
    String eventName = extras.getString("name");
    if (eventName == null) {
      return;
    }
    Bundle params = extras.getBundle("params");
    // An empty bundle lets dispatchEvent read "_o" without a null check.
    if (params == null) {
      params = new Bundle();
    }

    dispatchEvent(eventName, params);
  }

  public void setDefaultListener(EventReceiver defaultListener) {
    this.defaultListener = defaultListener;
  }

  public void setCrashlyticsListener(EventReceiver listener) {
    this.crashlyticsListener = listener;
  }
}
