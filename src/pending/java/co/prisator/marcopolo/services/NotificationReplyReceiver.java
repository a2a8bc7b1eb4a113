/*
 * Forwards a notification reply broadcast to NotificationReplyService with all its extras via
 * startWakefulService; the service ends the wakeful start with completeWakefulIntent.
 */
package co.prisator.marcopolo.services;

import android.content.Context;
import android.content.Intent;
import android.support.v4.b.n;

public class NotificationReplyReceiver extends n {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent replyIntent = new Intent(context, NotificationReplyService.class);
        replyIntent.putExtras(intent.getExtras());

        startWakefulService(context, replyIntent);
    }
}
