/*
 * Records one invite analytics event per recipient after the user picks a target in a system share
 * chooser. onReceive reads a nested bundle stored under EXTRA_BUNDLE and labels the chosen app
 * with getShareAppUsed. Unless that label is exactly "more", it rebuilds the invite source and
 * batch flags, then sends an event for each entry of a recipients JSON array. The other EXTRA_
 * constants name the keys the sender must place in that bundle and in each recipient object.
 */
package co.prisator.marcopolo.utils;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.mp.BatchContext;
import co.prisator.hbmx.mp.InviteSource;
import co.prisator.hbmx.mp.SourceBatchInfo;
import co.prisator.marcopolo.invites.InviteAnalytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareSheetBroadcastReceiver extends BroadcastReceiver {

    public static final String EXTRA_BUNDLE = "bundle";
    public static final String EXTRA_INVITE_SOURCE = "inviteSource";
    public static final String EXTRA_RECIPIENTS = "recipients";
    public static final String EXTRA_USER_XID = "xid";
    public static final String EXTRA_USER_QUALITY = "qualityOrdinal";

    public static final String EXTRA_BATCH_VIDEO = "video";
    public static final String EXTRA_BATCH_GROUP = "group";
    public static final String EXTRA_BATCH_REINVITE = "reinvite";
    public static final String EXTRA_BATCH_ATTACHMENT = "attachment";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = null;

        if (intent.getExtras() != null){
            bundle = intent.getExtras().getBundle(ShareSheetBroadcastReceiver.EXTRA_BUNDLE);
        }

        // Without the nested bundle the broadcast is ignored.
        if (bundle != null){

            ComponentName componentName;
            // The system chooser supplies the picked component; when it is absent, getShareAppUsed
            // returns an empty label.
            componentName = (ComponentName)intent.getExtras().get(Intent.EXTRA_CHOSEN_COMPONENT);

            String sharedApp = getShareAppUsed(componentName);

            if (!sharedApp.equals("more")) {
                // The value must be the exact name of an InviteSource constant; valueOf throws
                // otherwise, and only JSONException is caught below.
                InviteSource inviteSource = InviteSource.valueOf(bundle.getString(ShareSheetBroadcastReceiver.EXTRA_INVITE_SOURCE));

                BatchContext batchContext = new BatchContext(
                        false,
                        bundle.getBoolean(ShareSheetBroadcastReceiver.EXTRA_BATCH_VIDEO, false),
                        bundle.getBoolean(ShareSheetBroadcastReceiver.EXTRA_BATCH_GROUP, false),
                        bundle.getBoolean(ShareSheetBroadcastReceiver.EXTRA_BATCH_REINVITE, false),
                        bundle.getBoolean(ShareSheetBroadcastReceiver.EXTRA_BATCH_ATTACHMENT, false)
                );

                SourceBatchInfo sourceBatchInfo = new SourceBatchInfo(inviteSource, batchContext);

                try {
                    // For example, [{"xid":"a1","qualityOrdinal":2}] gives one send with xid a1
                    // and quality 2; a bad element ends the loop, but events for earlier elements
                    // have already been sent.
                    JSONArray recipients = new JSONArray(bundle.getString(ShareSheetBroadcastReceiver.EXTRA_RECIPIENTS));
                    for (int i = 0; i < recipients.length(); i++) {

                        JSONObject recipient = recipients.getJSONObject(i);
                        InviteAnalytics.getInstance().send(recipient.getString(ShareSheetBroadcastReceiver.EXTRA_USER_XID), sourceBatchInfo, recipient.getInt(ShareSheetBroadcastReceiver.EXTRA_USER_QUALITY), null);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @NonNull
    private String getShareAppUsed(@Nullable ComponentName componentName) {
        String sharedApp = "";
        if (componentName != null) {
            // These substring checks run on the full component string in this order; an unmatched
            // package p becomes "more_" + p.
            if (componentName.toString().contains("whatsapp")) sharedApp = "whatsapp";
            else if (componentName.toString().contains("facebook.katana"))
                sharedApp = "facebook";
            else if (componentName.toString().contains("facebook.messenger")) sharedApp = "fbm";
            else sharedApp = "more_" + componentName.getPackageName();
        }
        return sharedApp;
    }
}
