/*
 * Simulates an incoming push message by building an Intent with push-style extras and passing it
 * to the app's notification manager. This exercises the notification path with no server involved.
 */
package co.prisator.marcopolo.features;

import android.app.Activity;
import android.content.Intent;

import co.prisator.hbmx.mp.PushMessageType;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.ui.screens.base.FlowManager;

public class CreateVladaBroadcastNotificationFeature implements FlowManager.Feature {

    @Override
    public void invoke(final Activity activity) {
        // Both the enum type and its string code nmsg are set, covering either key that push
        // handling might read.
        Intent intent = new Intent()
                .putExtra("type_enum", PushMessageType.NEW_MESSAGE_SERVICE_GROUP)
                .putExtra("type", "nmsg")
                .putExtra("title", "Test Vlada Broadcast")
                .putExtra("alert", "New something something!")
                .putExtra("subject", "SOME SUBJECT!")
                .putExtra("cid", "vlada.broadcast")
                .putExtra("mid", "KEzFmuT-lU0KNVSejKgTR");
        MPApplication context = MPApplication.getInstance();
        MPApplication.getNotificationManager().handlePushIntent(context, intent);
    }

    @Override
    public String getName() {
        return "Create Vlada Broadcast Notification";
    }
}
