/*
 * Checks whether the running app version is still allowed and, if not, opens an upgrade screen.
 * checkVersion must be called on the main thread; it submits a Task and returns without waiting.
 * The task fetches a version document from the REST API and reads the first entry of its JSON
 * array. That entry supplies two messages, an upgrade URL and two lists of version names, which
 * are matched against the app's version name to choose a hard upgrade, a soft upgrade or nothing.
 * The _softVersionChecked flag persists across calls on the same instance, so a soft prompt
 * appears at most once while a hard prompt can appear on every check.
 */
package co.prisator.marcopolo;

import android.app.Activity;
import android.content.Intent;

import co.prisator.hbmx.tasks.Task;
import co.prisator.marcopolo.errors.ConnectionErrorCode;
import co.prisator.marcopolo.ui.screens.versionCheck.VersionCheckActivity;
import co.prisator.marcopolo.utils.DevUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionManager {
    static final Logger Log = LoggerFactory.getLogger(VersionManager.class);

    /**
     * Becomes true after the first check that parses a version entry, whatever that check decided;
     * from then on only hard upgrades are reported.
     */
    boolean _softVersionChecked;

    public void checkVersion() {
        DevUtils.AssertMainThread();
        Log.info("check version - soft checked " + _softVersionChecked);

        Task<Void> versionsTask = new Task<Void>() {
            @Override
            public Void access() {
                String upgradeUrl;
                boolean softUpgrade = false;
                boolean hardUpgrade = false;
                String softMessage = null;
                String hardMessage = null;

                // Sent without authentication. The path is "meta/" followed by the environment's
                // versions object name.
                RestApiCall versionsCall = new RestApiCall(RestApiCall.Method.GET,
                        "meta/" + MPApplication.getInstance().getEnvironment().getVersionsObjectName(),
                        RestApiCall.AuthMode.NOT_AUTHENTICATED);
                // Blocks the task's thread until the response arrives.
                RestApiCall.Response response = versionsCall.executeSynchronous();
                // On a failed request the task ends without a prompt and the flag is left
                // unchanged, so a later check can still show the soft prompt.
                if (response.getConnectionErrorCode() != ConnectionErrorCode.SUCCESS) {
                    Log.warn("Failed to get version data: error - " + response.getApiErrorCode());
                    return null;
                } else {
                    try {
                        JSONArray versionArray = response.bodyAsJSONArray();

                        // An empty array likewise ends with no prompt and leaves the flag
                        // unchanged.
                        if (versionArray.length() > 0) {
                            JSONObject jsonObject = versionArray.getJSONObject(0);
                            // getString throws JSONException if a key is absent; the catch below
                            // turns that into a log warning. Both messages are therefore required,
                            // even though only one is used.
                            softMessage = jsonObject.getString("softMessage");
                            hardMessage = jsonObject.getString("hardMessage");
                            if (jsonObject.has("upgradeURL")) {
                                upgradeUrl = jsonObject.getString("upgradeURL");
                            } else {
                                // Fallback store link built from the production package when the
                                // entry has no upgradeURL.
                                upgradeUrl = "market://details?id="
                                        + MPApplication.getInstance().getEnvironment().getProductionPackage();
                            }

                            String versionName = MPApplication.getInstance().getEnvironment().getVersionName();
                            JSONArray supportedVersionsList = jsonObject.getJSONArray("supportedVersions");
                            boolean supportedVersion = false;
                            for (int i = 0; i < supportedVersionsList.length(); i++) {
                                // Compares each element object with the version name string, so a
                                // non-string element such as a number never matches.
                                if (supportedVersionsList.get(i).equals(versionName)) {
                                    supportedVersion = true;
                                    break;
                                }
                            }

                            boolean currentVersion = false;
                            JSONArray currentVersionsList = jsonObject.getJSONArray("currentVersions");
                            for (int i = 0; i < currentVersionsList.length(); i++) {
                                if (currentVersionsList.get(i).equals(versionName)) {
                                    currentVersion = true;
                                    break;
                                }
                            }

                            // A null version name never matches either list, so it always forces a
                            // hard upgrade. Example: versionName "2.1", supportedVersions
                            // ["2.0","2.1"], currentVersions ["2.2"] gives a soft upgrade on the
                            // first check and nothing afterwards. If "2.1" were missing from
                            // supportedVersions, every check would give a hard upgrade.
                            if (versionName == null || !supportedVersion) {
                                hardUpgrade = true;
                            } else if (!currentVersion && !_softVersionChecked) {
                                softUpgrade = true;
                            }

                            // Set even when no prompt is chosen, so a version that is current on
                            // the first check never gets a soft prompt later.
                            _softVersionChecked = true;

                            if (softUpgrade || hardUpgrade) {
                                Intent intent = new Intent(MPApplication.getInstance(), VersionCheckActivity.class);
                                intent.putExtra("UPGRADE_URL", upgradeUrl);
                                // Only one of the two message extras is added, matching the kind
                                // of upgrade chosen.
                                if (softUpgrade) {
                                    intent.putExtra("SOFT_UPGRADE_MESSAGE", softMessage);
                                } else {
                                    intent.putExtra("HARD_UPGRADE_MESSAGE", hardMessage);
                                }

                                Activity currentActivity = MPApplication.getInstance().getCurrentActivity();
                                // With no current activity the prompt is skipped for this check.
                                // The flag is already set, so a skipped soft prompt is not
                                // retried.
                                if (currentActivity != null) {
                                    currentActivity.startActivity(intent);
                                } else {
                                    Log.warn("Failed to get current activity");
                                }
                            }
                        }
                    }
                    catch (JSONException e)
                    {
                        Log.warn("Failed to get version data, failed parse of json", e);
                    }
                }
                return null;
            }
        };

        versionsTask.submit();
    }
}
