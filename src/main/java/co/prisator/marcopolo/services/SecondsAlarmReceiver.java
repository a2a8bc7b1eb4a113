/*
 * Broadcast receiver whose onReceive has an empty body, so a delivered broadcast has no effect.
 */
package co.prisator.marcopolo.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SecondsAlarmReceiver extends BroadcastReceiver {
    public SecondsAlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
