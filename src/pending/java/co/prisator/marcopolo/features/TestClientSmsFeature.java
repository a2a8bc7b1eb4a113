/*
 * Developer screen for test-sending client SMS invites and reporting them to the server. onCreate
 * binds the widgets and starts SetupTask to get a sample message. The send button calls
 * sendTestInvites, which registers an InvitesSentReceiver and runs SendTask. The helper tasks read
 * the widgets and write _testerPhone, _runId, _lastRunId and _userToDelete directly, and they use
 * the parse, replace, test-user and cleanup helpers below.
 */
package co.prisator.marcopolo.features;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.b.e_2;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;

import co.prisator.hbmx.PlatformKeyValueStore;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity;
import co.prisator.marcopolo.ui.screens.base.FlowManager;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.DevUtils;
import co.prisator.marcopolo.utils.PhoneUtils;
import co.prisator.marcopolo.utils.Preferences;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestClientSmsFeature extends BaseNotificationActionBarActivity implements FlowManager.Feature {

    private static final Logger Log = LoggerFactory.getLogger(TestClientSmsFeature.class);
    /**
     * Group 1 is everything up to the last slash that is followed by an ID character. Group 2 is
     * the run of letters, digits, underscores, bars or hyphens after it, so "Join /ab-12" yields
     * "ab-12".
     */
    private static final Pattern MSG_PATTERN = Pattern.compile("(.*\\/)([\\w|\\-]+)");
    EditText _msg;
    EditText _delayInSec;
    CheckBox _sentReceipt;
    CheckBox _deliveryReceipt;
    CheckBox _updateStatus;
    String _testerPhone;
    /**
     * Set only when SetupTask registers a test user; isTestUser compares it by reference with the
     * current user.
     */
    User _userToDelete;
    String _runId;
    String _lastRunId;

    @Override
    public String getName() {
        return "Test Client Sms";
    }

    @Override
    public void invoke(final Activity invokingActivity) {
        DevUtils.AssertMainThread();
        Intent intent = new Intent(invokingActivity, TestClientSmsFeature.class);
        invokingActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_client_sms_feature);

        getSupportActionBar().a(getResources().getDrawable(R.drawable.shadow));
        getSupportActionBar().a("Test Client SMS");
        ActivityUtils.setBackVisible(this, true);

        _msg = (EditText) findViewById(R.id.msgBody);
        // _msg is bound before this submit because SetupResultHandler writes into it when the task
        // completes.
        new SetupTask(this).submit().completeOnMain(new SetupResultHandler(this));

        findViewById(R.id.sendBtn).setOnClickListener(new SendClickListener(this));

        _delayInSec = (EditText) findViewById(R.id.delayInSec); {
            _delayInSec.setText(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(2000)));
        }

        _sentReceipt = (CheckBox) findViewById(R.id.registerSentRcvr); {
            _sentReceipt.setChecked(true);
        }

        _deliveryReceipt = (CheckBox) findViewById(R.id.registerDeliveryRcvr); {
            _deliveryReceipt.setChecked(false);
        }

        _updateStatus = (CheckBox) findViewById(R.id.updateStatus); {
            _updateStatus.setChecked(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (isTestUser()) {
            // Only the user SetupTask registered is deleted; a user already signed in beforehand
            // is left alone.
            new DeleteUserTask(this).submit();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu (final Menu menu) {
        menu.clear();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public void sendTestInvites() {
        DevUtils.AssertMainThread();

        final String senderPhone = PhoneUtils.getNormalizedLineNumber(this);
        showProgress(R.string.working);

        final InvitesSentReceiver receiver = new InvitesSentReceiver(this, senderPhone);
        // The same receiver is passed for both actions, so one instance, holding this send's
        // sender phone, handles both progress and completion.
        e_2.a(this).a(receiver,
                new IntentFilter("INVITES_SENT_PROGRESS_ACTION"));
        e_2.a(this).a(receiver,
                new IntentFilter("INVITES_SENT_COMPLETE_ACTION"));

        // SendTask returns the tester phone on the invalid-message, no-numbers and sent paths, so
        // cleanup runs after each of them.
        new SendTask(this, senderPhone)
                .submit()
                .completeOnMain(new CleanupResultHandler(this));
    }

    final boolean validateMessage(String msg) {
        return parseInviteId(msg) != null;
    }

    final String replaceInviteId(String msg, String inviteId) {
        // Only the first match is replaced and group 1 is kept, so "Join /ab-12" with "X9" becomes
        // "Join /X9".
        return msg.replaceFirst("(.*\\/)([\\w|\\-]+)", "$1" + inviteId);
    }

    final String parseInviteId(String msg) {
        Matcher m = MSG_PATTERN.matcher(msg);
        // find searches anywhere in the text, so a message is valid as soon as some slash is
        // followed by an ID character; otherwise this returns null.
        return m.find() ? m.group(2) : null;
    }

    final boolean isTestUser() {
        // True only while the user registered by SetupTask is still the current user object.
        return _userToDelete != null && _userToDelete == User.currentUser();
    }

    /**
     * Removes the three overrides SendTask writes. It runs after SendTask completes and again from
     * the completion alert's OK button.
     */
    final void cleanup() {
        DevUtils.AssertMainThread();
        PlatformKeyValueStore store = Preferences.getInstance();

        store.remove("OVERRIDE_REGISTER_FOR_INVITES_SENT");
        store.remove("OVERRIDE_REGISTER_FOR_INVITES_DELIVERED");
        store.remove("OVERRIDE_INVITE_DELAY_MS");
    }
}
