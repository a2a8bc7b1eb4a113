/*
 * Sends one text SMS through the default SmsManager and reports the outcome through an optional
 * Callback. Each call registers a runtime receiver for the "sent" result on a unique action
 * string. When a preference enables it, a second receiver is registered for the "delivered"
 * result. Each receiver unregisters itself on its first broadcast. Two preferences can drop the
 * sent report or add the delivery report before sendTextMessage is called with whichever
 * PendingIntents remain.
 */
package co.prisator.marcopolo.services;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.utils.Preferences;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("unused")
public class SMSSender {

    public interface Callback {
        void onSendSuccess();
        void onSendError(String reason);
        void onDeliverySuccess();
        void onDeliveryCanceled();
    }

    private final static Logger Log = LoggerFactory.getLogger(SMSSender.class);

    public static void sendToRecipient(String phone, String message, final Callback callback) {
        Context context = MPApplication.getInstance().getApplicationContext();

        SmsManager smsManager = SmsManager.getDefault();
        // A random UUID makes the action unique per call. Concurrent sends then neither collapse
        // into one PendingIntent under FLAG_UPDATE_CURRENT nor receive each other's results.
        String SENT = "MESSAGE_POSTED_SMS_SENT" + UUID.randomUUID().toString();

        Intent sentIntent = new Intent(SENT);
        sentIntent.putExtra("MESSAGE_POSTED_SMS_SEND_PHONE", phone);

        PendingIntent sentPendingIntent = PendingIntent.getBroadcast(context, 0, sentIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Log.info("Sending client sms to " + phone + ": " + message);

        final BroadcastReceiver sentReceiver = new BroadcastReceiver(){
                    @Override
                    public final void onReceive(Context context, Intent intent) {
                        // Unregistering first makes this receiver handle exactly one broadcast.
                        context.unregisterReceiver(this);

                        boolean success = false;
                        String errorString = null;

                        // RESULT_OK counts as success, and the listed SmsManager errors keep their
                        // constant names. Any other code becomes a generic string; for example,
                        // code 7 gives "SMS_MANAGER_CODE_7".
                        switch (getResultCode()) {
                            case Activity.RESULT_OK:
                                success = true;
                                break;
                            case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                                errorString = "RESULT_ERROR_GENERIC_FAILURE";
                                break;
                            case SmsManager.RESULT_ERROR_NO_SERVICE:
                                errorString = "RESULT_ERROR_NO_SERVICE";
                                break;
                            case SmsManager.RESULT_ERROR_NULL_PDU:
                                errorString = "RESULT_ERROR_NULL_PDU";
                                break;
                            case SmsManager.RESULT_ERROR_RADIO_OFF:
                                errorString = "RESULT_ERROR_RADIO_OFF";
                                break;
                            default:
                                errorString = "SMS_MANAGER_CODE_" + getResultCode();
                                break;
                        }

                        // With a null callback the receiver still unregisters; only the report is
                        // skipped.
                        if (callback != null) {
                            if (success) {
                                callback.onSendSuccess();
                            } else {
                                callback.onSendError(errorString);
                            }
                        }
                    }
                };
        context.registerReceiver(sentReceiver, new IntentFilter(SENT));

        // The sent intent is dropped only when the preference exists and is false. The receiver
        // above is then unregistered, and the callback gets no send result.
        if(Preferences.getInstance().contains("OVERRIDE_REGISTER_FOR_INVITES_SENT") &&
                !Preferences.getInstance().getBoolean("OVERRIDE_REGISTER_FOR_INVITES_SENT")) {
            context.unregisterReceiver(sentReceiver);
            sentPendingIntent = null;
        }

        final PendingIntent deliveredPendingIntent;
        // This default is the opposite of the sent case: delivery reports are requested only when
        // the preference exists and is true. Otherwise a null delivery intent asks for none.
        if(Preferences.getInstance().contains("OVERRIDE_REGISTER_FOR_INVITES_DELIVERED") &&
                Preferences.getInstance().getBoolean("OVERRIDE_REGISTER_FOR_INVITES_DELIVERED")){

            String DELIVERED = "SMS_DELIVERED" + UUID.randomUUID().toString();
            // Request code 0 is shared with the sent intent, but the distinct action strings keep
            // the two PendingIntents apart.
            deliveredPendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(DELIVERED), PendingIntent.FLAG_UPDATE_CURRENT);

            context.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public final void onReceive(Context context, Intent intent) {
                        context.unregisterReceiver(this);
                        if (callback == null) {
                            return;
                        }
                        // Result codes other than RESULT_OK and RESULT_CANCELED produce no
                        // callback.
                        switch (getResultCode()) {
                            case Activity.RESULT_OK:
                                callback.onDeliverySuccess();
                                break;
                            case Activity.RESULT_CANCELED:
                                callback.onDeliveryCanceled();
                                break;
                        }
                    }
                },
                new IntentFilter(DELIVERED));
        } else {
            deliveredPendingIntent = null;
        }

        // A null PendingIntent here means that result is not reported.
        smsManager.sendTextMessage(phone, null, message, sentPendingIntent, deliveredPendingIntent);
    }
}
