package co.prisator.marcopolo.logging;

import java.util.Map;

/**
 * Tracker that drops every call; its track-once name is empty.
 */
public class NullTracker extends Tracker {

  public NullTracker() {
    // No-op
  }

  @Override
  protected String getTrackOnceName() {
    return "";
  }

  public void identify(String userId) {
  }

  @Override
  public void setUserProperties(Map<String, String> userProperties) {
  }

  @Override
  public void track(String event, Map<String, String> properties) {
  }

}
