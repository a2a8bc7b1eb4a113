/*
 * Forwards named actions to Appsee, but only while the application reports Appsee as enabled.
 * trackOnce first sets a per-action boolean in the platform key-value store, so later calls with
 * the same action send nothing while that flag stays set.
 */
package co.prisator.marcopolo.logging;

import co.prisator.hbmx.PlatformKeyValueStore;
import co.prisator.marcopolo.MPApplication;

import com.appsee.Appsee;

public class MPAppseeAnalytics {

  public MPAppseeAnalytics() {
  }

  public static void track(String action) {
    if (MPApplication.getInstance().isAppseeEnabled()) {
      Appsee.addEvent(action);
    }
  }

  public static void trackOnce(String action) {
    if (MPApplication.getInstance().isAppseeEnabled()) {
      PlatformKeyValueStore preferences = PlatformKeyValueStore.getInstance();
      String trackOnceKey = "MPAppseeAnalytics-trackOnce-" + action;
      if (!preferences.getBoolean(trackOnceKey)) {
        preferences.setBoolean(trackOnceKey, true);
        Appsee.addEvent(action);
      }
    }
  }
}
