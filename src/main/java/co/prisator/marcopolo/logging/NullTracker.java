/*
 * Implements Tracker with methods that do nothing: identify, setUserProperties and both track
 * overloads ignore their arguments, so no user, property or event is recorded or sent anywhere.
 */
package co.prisator.marcopolo.logging;

import co.prisator.hbmx.mp.AnalyticsProjectName;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public class NullTracker extends Tracker {

  public NullTracker() {
    // No-op
  }

  @Override
  public String getTrackOnceName() {
    return "";
  }

  public void identify(String userId) {
  }

  public void setUserProperties(Map<String, String> userProperties) {
  }

  public void track(String event, Map<String, String> properties) {
  }

  @Override
  public void track(String event, JSONObject eventProperties, List<? extends AnalyticsProjectName> projectNames) {
  }

}
