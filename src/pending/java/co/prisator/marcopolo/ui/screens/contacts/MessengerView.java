/*
 * Lays out one tile of the add-contacts list for a messenger app and handles its own clicks. The
 * owner must call configure with the activity and an IntentBuilder. configure sizes the tile and
 * resolves a messenger app by building a throwaway intent; if none resolves, the tile is hidden
 * and isMessengerInstalled stays false. A click requests a share link through a background task,
 * and the main-thread result then either shows an alert or starts the intent built from the real
 * response.
 */
package co.prisator.marcopolo.ui.screens.contacts;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.InviteSource;
import co.prisator.hbmx.mp.ShareLinkResponse;
import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskResult;
import co.prisator.marcopolo.CommonApplication;
import co.prisator.marcopolo.MPHbmx;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;
import co.prisator.marcopolo.utils.MessengerInviteUtils;

import java.util.Locale;

/*
    Both a provider of custom UI and also a click listener for the messenger option in the
    Add Contacts list. If at runtime no messenger app is found, the view is hidden.
    Clicking anywhere on it creates a share link and sends it through the messenger app.
 */
public class MessengerView extends FrameLayout implements View.OnClickListener {

    /**
     * Turns a share-link response into the intent to launch; configure also calls it with a
     * placeholder response, only to find which app would handle it.
     */
    interface IntentBuilder {
        Intent buildIntent(final ShareLinkResponse shareLinkResponse);
    }
    AddContactsActivity _activity;
    IntentBuilder _intentBuilder;
    @BindView(R.id.add_contacts_item_icon)
    ImageView icon;
    @BindView(R.id.add_contacts_item_label)
    TextView label;
    private String _appName;
    private boolean _isMessengerInstalled;

    public MessengerView(Context context) {
        super(context);
        init(context);
    }

    public MessengerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MessengerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ButterKnife.a(this, inflater.inflate(R.layout.messenger_view, this, true));
        setOnClickListener(this);
    }

    void configure(final AddContactsActivity activity, final IntentBuilder intentBuilder) {
        _activity = activity;
        _intentBuilder = intentBuilder;
        // The width is a fifth of the display width minus 20, e.g. 1080 gives (1080 - 20) / 5 =
        // 212. The cast requires the view to already sit in a LinearLayout with layout params set.
        final int width = (CommonApplication.getInstance().getDisplaySize().x - (2 * 10)) / 5;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        layoutParams.width = width;
        setLayoutParams(layoutParams);

        /* Is a messenger app installed?
            Build a dummy intent just to query the package manager.
        */
        final ShareLinkResponse dummyResponse = new ShareLinkResponse(null, "", "", "");
        ResolveInfo response = MessengerInviteUtils.getMessengerAppInfo(getContext(), intentBuilder.buildIntent(dummyResponse));

        if (response != null) {
            _isMessengerInstalled = true;
            // Initialize icon and label from the resolved messenger app.
            icon.setImageDrawable(response.loadIcon(getContext().getPackageManager()));
            // _appName is set only here, and onClick uses it as the share channel, so clicks
            // depend on configure having found an app.
            _appName =  response.loadLabel(getContext().getPackageManager()).toString();
            label.setText(_appName);
        } else {
            setVisibility(View.GONE);
            _isMessengerInstalled = false;
        }
    }

    @Override
    public void onClick(View v) {
        _activity.showProgress(R.string.progress_loading);
        final InviteSource source = InviteSource.ADD_CONTACTS;
        // Lowercased with a fixed locale so the channel string does not change with the device
        // language.
        final String channel = _appName.toLowerCase(Locale.ENGLISH);
        final Task<ShareLinkResponse> task = new Task<ShareLinkResponse>() {
            @Override
            public ShareLinkResponse access() {
                return ApplicationIntf.getRestApi().createShareLink(source, channel);
            }
        };
        task.submit().completeOnMain(new TaskResult<ShareLinkResponse>() {
            @Override
            public void onResult(ShareLinkResponse shareLinkResponse) {
                // If the activity is gone, the result is dropped and no UI is touched.
                if (_activity.isActivityDestroyed()) {
                    return;
                }
                _activity.hideProgress();
                // Any non-null status counts as a failure: an alert is shown and nothing is
                // launched.
                if (shareLinkResponse.getStatus() != null) {
                    DialogBuilder.showAlert(
                        _activity.getString(R.string.cant_send_share_link_title),
                        _activity.getString(R.string.cant_send_share_link_message));
                } else {
                    // The send is logged with its share id before the messenger intent is started.
                    MPHbmx.getAnalytics().clientPhonelessSend(
                        shareLinkResponse.getShareID(), source, channel);
                    getContext().startActivity(_intentBuilder.buildIntent(shareLinkResponse));
                }
            }
        });
    }

    boolean isMessengerInstalled() {
        return _isMessengerInstalled;
    }
}
