/*
 * Sends analytics events and user properties through a_2.a(), which the constructor initialises
 * with the environment's Amplitude token. track tags each event with the active experiment's name
 * and cohort when one exists. It sets them as user properties and also merges them into the
 * event's properties, converts the map to JSON, sends it, and logs it when the logAmplitudeEvents
 * feature is on. setUserProperties sends nothing when the converted properties are null or empty.
 */
package co.prisator.marcopolo.logging;

import android.content.Context;

import co.prisator.marcopolo.CommonApplication;
import co.prisator.marcopolo.features.Experiment;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.utils.AnalyticsUtils;

import com.a.a.a_2;
import com.a.a.e_2;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.json.JSONObject;

public class AmplitudeTracker extends Tracker {

  private static final Logger Log = LoggerFactory.getLogger(AmplitudeTracker.class);

  public AmplitudeTracker(Context applicationContext) {
    a_2.a().a(applicationContext, CommonApplication.getEnvironment().getAmplitudeToken());
    a_2.a().i = 5;
    a_2.a().j_2 = 10000L;
  }

  @Override
  protected String getTrackOnceName() {
    return "Amplitude";
  }

  public void identify(String userId) {
    a_2.a().a(userId);
  }

  @Override
  public void setUserProperties(Map<String, String> userProperties) {
    com.a.a.a_2 amplitude = com.a.a.a_2.a();
    JSONObject props = AnalyticsUtils.mapToJson(userProperties);
    // Returns early when conversion gives null or an empty object, or when
    // amplitude.b("setUserProperties") is false, so no e_2 is handed to the client.
    if (props == null || props.length() == 0 || !amplitude.b("setUserProperties")) {
      return;
    }

    amplitude.a(new e_2(amplitude, props));
  }

  @Override
  public void track(String event, Map<String, String> properties) {
    String xp = Experiment.getActiveExperiment();
    if (xp != null && !xp.isEmpty()) {
      // A null map is replaced so the experiment keys have somewhere to go; a caller's non-null
      // map gains the XP-Name and XP-Cohort entries in place.
      if (properties == null) {
        properties = new HashMap<>();
      }
      Map<String, String> map = new HashMap<>();
      map.put("XP-Name", xp);
      map.put("XP-Cohort", Experiment.getActiveCohort());
      setUserProperties(map);
      properties.putAll(map);
    }
    JSONObject eventProps = AnalyticsUtils.mapToJson(properties);
    a_2.a().a(event, eventProps);

    if (FeatureManager.isFeatureEnabled("logAmplitudeEvents")) {
      Log.info("track_event={} projects={[\"scratch\"]} properties={}", event, eventProps);
    }
  }
}
