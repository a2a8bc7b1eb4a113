/*
 * Shows the contacts-export notice screen. Its text turns the terms and privacy phrases into links
 * to web pages, and both the Next button and the Next menu item lead to handleNext. handleNext
 * clears a rejection preference and starts an unregistered-user refresh whose callback may
 * auto-create one-on-one conversations. Without waiting for that refresh, it opens the next
 * screen, chosen by SMS support and the onboarding-player flag, and finishes with RESULT_OK.
 * onCreate also logs the screen view and, when enabled, starts Appsee and counts the session in
 * preferences.
 */
package co.prisator.marcopolo.ui.screens.contacts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import co.prisator.hbmx.tasks.TaskResult;
import co.prisator.marcopolo.CommonApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.invites.InviteUtils;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity;
import co.prisator.marcopolo.ui.screens.home.HomeActivity;
import co.prisator.marcopolo.ui.screens.onboardingPlayer.OnboardingPlayerActivity;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.Preferences;
import co.prisator.marcopolo.utils.StringUtils;

import com.appsee.Appsee;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ContactsExportNotificationActivity extends BaseActionBarActivity {

    final static Logger Log = LoggerFactory.getLogger(ContactsExportNotificationActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //noinspection deprecation
        getSupportActionBar().a(getResources().getDrawable(R.drawable.abc_ab_share_pack_mtrl_alpha));
        getSupportActionBar().a(R.string.contacts_export_time_to_get_started);
        ActivityUtils.setBackVisible(this, false);
        setContentView(R.layout.activity_contacts_export_notification);

        TextView importantInformation = (TextView) findViewById(R.id.contacts_export_important_information);
        // Both phrases are fetched once and reused: the terms phrase fills the first placeholder
        // and the privacy phrase the second, and the same strings are later passed to
        // clickifyTextView to mark those parts of the text.
        final String privacyPhrase = getString(R.string.contacts_export_privacy_policy);
        final String termsPhrase = getString(R.string.contacts_export_terms);
        importantInformation.setText(getString(R.string.contacts_export_important_information, termsPhrase, privacyPhrase));

        StringUtils.clickifyTextView(importantInformation, new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the drawing state from super but removes the underline; only the privacy
                // span does this, while the terms span keeps the default styling.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Log.debug("Policy clicked!");
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app.example/privacy.html")));
                Analytics.getInstance().viewPrivacyPolicy();
            }
        }, privacyPhrase);

        StringUtils.clickifyTextView(importantInformation, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.debug("Terms clicked!");
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app.example/terms.html")));
                Analytics.getInstance().viewTermsOfService();
            }
        }, termsPhrase);

        final Button nextButton = (Button) findViewById(R.id.contacts_export_next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button first stops repeated taps from running handleNext again
                // before finish takes effect.
                nextButton.setEnabled(false);
                handleNext();
            }
        });

        Analytics.getInstance().findFriendsShow();
        // Appsee starts only when the application reports it enabled. The user id comes from
        // User.currentUser, so a current user must exist at this point, and the session counter
        // and the started flag are updated together.
        if (CommonApplication.getInstance().isAppseeEnabled()) {
            Appsee.start(CommonApplication.getEnvironment().getAppseeToken());
            Appsee.setUserId(User.currentUser().getXID());
            Preferences.getInstance().increment("APPSEE_SESSION_COUNT");
            CommonApplication.getInstance().setAppseeStarted();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing the menu before inflating stops repeated prepare calls from stacking duplicate
        // items.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_add_contacts_export_notification, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Next menu item takes the same path as the Next button.
        if (item.getItemId() == R.id.menu_next) {
            handleNext();
        }
        return super.onOptionsItemSelected(item);
    }

    public void handleNext() {
        Analytics.getInstance().findFriendsNext();

        // Resets the stored rejection flag to false once the user moves on.
        Preferences.getInstance().setBoolean("REJECTED_EXPORT_CONTACTS_TERMS", false);

        // This callback runs after the unregistered-user refresh; the navigation below starts at
        // once and does not wait for it.
        InviteUtils.updateUnregisteredUsers().completeInBackground(new TaskResult<Void>() {
            @Override
            public void onResult(Void result) {
                // Auto-creation is skipped when the existing-user flag is set. Otherwise each
                // registered contact without a one-on-one conversation gets one, marked
                // auto-created and given that contact's quality score.
                if (!Preferences.getInstance().getBoolean("EXISTING_USER")) {
                    for (User user : User.runQuery(User.getRegisteredContactsNotIn1On1ConversationsPreparedQuery(null, User.LapsedUsersState.IF_ENABLED)).get()) {
                        Log.info("Autocreating conversation for: " + user.getPhone() + " " + user.getXID() + " " + user.getFullName() + " xid: " + user.getConversationMapping());
                        final Conversation conversation = Conversation.queryOrCreateByRecipient(user).get();
                        conversation.setAutoCreated(true);
                        conversation.setAutoCreatedQuality(user.getContactQuality());
                        conversation.update();
                    }
                }
            }
        });

        // SMS support takes priority over the onboarding-player check; if neither applies, the
        // user goes straight to the home screen.
        if (CommonApplication.getEnvironment().isSmsSupported()) {
            startActivity(new Intent(this, SuggestedFriendsActivity.class));
        } else if (OnboardingPlayerActivity.experienceEnabled()) {
            startActivity(OnboardingPlayerActivity.buildStartIntent(this, null, OnboardingPlayerActivity.Location.LOGIN));
        } else {
            startActivity(new Intent(this, HomeActivity.class));
        }
        // Reports success to whatever started this screen, then removes it from the back stack.
        setResult(RESULT_OK);
        finish();
    }
}
