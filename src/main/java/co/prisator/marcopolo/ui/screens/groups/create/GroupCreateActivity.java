/*
 * Hosts the group-creation screen on top of the shared conversation-creation activity, and
 * supplies the group-specific toolbar, analytics and section switches. Callers get a launch intent
 * from buildStartIntent. It stores the two source enums by name, plus an optional member list,
 * title resource and group title. onCreate reads these back before handing off to the base class.
 * The toolbar action goes to handleNext, which logs completion analytics and warns when nobody but
 * the current user is selected, then defers to the base flow. Each track method reports to
 * GroupCreateAnalytics with the stored creation source.
 */
package co.prisator.marcopolo.ui.screens.groups.create;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import co.prisator.common.utils.ActivityUtils;
import co.prisator.hbmx.AnalyticValueExtensionsKt;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.mp.ConversationCreationLocation;
import co.prisator.hbmx.mp.SenderSourceOfInteraction;
import co.prisator.hbmx.mp.UiMode;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.analytics.AnalyticSchema;
import co.prisator.marcopolo.di.AppComponentUtils;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent;
import co.prisator.marcopolo.ui.screens.conversation.create.base.ConversationCreateActivity;
import co.prisator.marcopolo.ui.screens.conversation.create.base.ConversationCreateActivityView;
import co.prisator.marcopolo.utils.ContextExtensionsKt;

import java.util.ArrayList;

public final class GroupCreateActivity extends ConversationCreateActivity {

    /**
     * Intent extra keys. SOURCE and INVITE_SOURCE hold enum names, which onCreate turns back into
     * values with valueOf.
     */
    private static final String SOURCE = "SOURCE";
    private static final String INVITE_SOURCE = "INVITE_SOURCE";
    private static final String OVERRIDE_TITLE_RES = "OVERRIDE_TITLE_RES";
    private static final String OVERRIDE_GROUP_TITLE = "OVERRIDE_GROUP_TITLE";

    /**
     * Assigned in buildView and then read without a null check by the tracking methods, handleNext
     * and the list callbacks, so those rely on buildView having run.
     */
    private GroupCreateActivityView _view;
    private ConversationCreationLocation _source;
    private SenderSourceOfInteraction _inviteSource;

    /**
     * Overload chain: each shorter form passes null for the missing trailing arguments, and the
     * full form leaves any null extra out of the intent.
     */
    @NonNull
    public static Intent buildStartIntent(@NonNull final Context context, @NonNull final ConversationCreationLocation source, @NonNull final SenderSourceOfInteraction inviteSource) {
        return GroupCreateActivity.buildStartIntent(context, source, inviteSource, null, null);
    }

    @NonNull
    public static Intent buildStartIntent(@NonNull final Context context, @NonNull final ConversationCreationLocation source, @NonNull final SenderSourceOfInteraction inviteSource, @Nullable final ArrayList<Integer> initialMembers) {
        return GroupCreateActivity.buildStartIntent(context, source, inviteSource, initialMembers, null);
    }

    @NonNull
    public static Intent buildStartIntent(@NonNull final Context context, @NonNull final ConversationCreationLocation source, @NonNull final SenderSourceOfInteraction inviteSource, @Nullable final ArrayList<Integer> initialMembers, @Nullable final Integer overrideTitleRes) {
        return GroupCreateActivity.buildStartIntent(context, source, inviteSource, initialMembers, overrideTitleRes, null);
    }

    /**
     * Enums are stored with name() so onCreate can rebuild them with valueOf. A title resource
     * given here replaces the default title that buildView reads.
     */
    @NonNull
    public static Intent buildStartIntent(@NonNull final Context context, @NonNull final ConversationCreationLocation source, @NonNull final SenderSourceOfInteraction inviteSource, @Nullable final ArrayList<Integer> initialMembers, @Nullable final Integer overrideTitleRes, @Nullable final String overrideGroupTitle) {
        final Intent intent = new BaseActivityLoadIntent(context, GroupCreateActivity.class);
        intent.putExtra(GroupCreateActivity.SOURCE, source.name());
        intent.putExtra(GroupCreateActivity.INVITE_SOURCE, inviteSource.name());

        if (initialMembers != null) {
            intent.putExtra("INITIAL_MEMBinER_IDS", initialMembers);
        }

        if (overrideTitleRes != null) {
            intent.putExtra(GroupCreateActivity.OVERRIDE_TITLE_RES, overrideTitleRes);
        }

        if (overrideGroupTitle != null) {
            intent.putExtra(GroupCreateActivity.OVERRIDE_GROUP_TITLE, overrideGroupTitle);
        }
        return intent;
    }

    @NonNull
    private GroupCreateAnalytics getGroupCreateAnalytics() {
        return MPApplication.getInstance().getAppComponent().getGroupCreateAnalytics();
    }

    @NonNull
    @Override
    public ConversationCreateActivityView buildView() {
        _view = new GroupCreateActivityView(this);
        ActivityUtils.setActionBarVisible(this, false);
        _view.getToolbar().setBackButtonVisibility(true);
        // Falls back to the default group title resource when the intent carries no override
        // extra.
        final int title = getIntent().getIntExtra(OVERRIDE_TITLE_RES, R.string.group_create_title);
        _view.getToolbar().setTitle(getString(title));
        _view.getToolbar().setActionText(getString(R.string.create_initial_cap));
        _view.getToolbar().getBackBtn().setOnClickListener(view -> getOnBackPressedDispatcher().onBackPressed());
        // The lambda reads _source and _inviteSource when the button is clicked, not when the view
        // is built.
        _view.getToolbar().getAction().setOnClickListener(view -> GroupCreateActivity.this.handleNext(_source, _inviteSource));
        return _view;
    }

    @Override
    public void trackStart() {
        // The start is logged twice: once through GroupCreateAnalytics straight away, and once as
        // a schema event after the contact count is computed in the background.
        getGroupCreateAnalytics().start(_source);

        User.countRegisteredContactsOrInConversation()
            .completeInBackground(count -> AppComponentUtils.getAppComponent(GroupCreateActivity.this).getAnalyticTracker().track(new AnalyticSchema.GroupCreate.Start(AnalyticValueExtensionsKt.getAnalyticValue(_source), count.intValue())));
    }

    @Override
    public void trackCancel() {
        getGroupCreateAnalytics().cancel(_source);
    }

    @Override
    public void trackAddPhoneNumber() {
        // Manual phone entry is reported with the current search mode and the number of users
        // selected so far.
        getGroupCreateAnalytics().contactAdd(GroupCreateAnalytics.PickSource.MANUAL, getSearchMode(), _view.getSelectedUsers().size());
    }

    @Override
    public void trackStartSearch() {
        getGroupCreateAnalytics().searchStart(_source);
    }

    @Override
    public void trackNext() {

        // track out group creation
        final ArrayList<User> groupMembers = new ArrayList<>(_view.getSelectedUsers());
        // Logs one groupContactAdd per selected user, followed by a single done event. For
        // example, three selected users give three add events and then done.
        for (int i = 0; i < groupMembers.size(); ++i) {
            getGroupCreateAnalytics().groupContactAdd(_source, GroupCreateAnalytics.AddSource.CREATE);
        }
        getGroupCreateAnalytics().done(_source);
    }

    @Override
    public void onAllUsersQueryUpdated(final boolean queryEmpty) {
        // Section headers show only while a search query is typed.
        _view.getSelectUsersView().usersList.setHeadersVisible(!queryEmpty);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        // Enum.valueOf throws if an extra is missing or holds an unknown name, so the activity
        // must be started with an intent from buildStartIntent. Both fields are set before
        // super.onCreate runs.
        _source = ConversationCreationLocation.valueOf(getIntent().getStringExtra(SOURCE));
        _inviteSource = SenderSourceOfInteraction.valueOf(getIntent().getStringExtra(INVITE_SOURCE));
        final String overrideGroupTitle = getIntent().getStringExtra(OVERRIDE_GROUP_TITLE);
        if (overrideGroupTitle != null) {
            setOverrideGroupTitle(overrideGroupTitle);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void handleNext(@NonNull final ConversationCreationLocation source, @NonNull final SenderSourceOfInteraction inviteSource) {
        // Must run on the main thread, since it reads the selection and may show a dialog.
        // Completion analytics are logged before the member check, so they fire even if the user
        // then cancels the warning.
        PlatformUtils.AssertMainThread();
        trackNext();

        final ArrayList<User> groupMembers = new ArrayList<>(_view.getSelectedUsers());
        // Trace: with only the current user selected, the size is 1 and removing them leaves the
        // list empty, so the warning appears. With one other user selected, removal finds nothing
        // and creation proceeds. Two or more skip the check. An empty selection also reaches the
        // warning. The removal only changes this local copy.
        if (groupMembers.size() < 2) {
            groupMembers.remove(User.currentUser());
            if (groupMembers.isEmpty()) {
                //If you only added yourself to a group, show a warning before continuing
                new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.group_create_min_two_in_group_warn_title))
                    .setMessage(getString(R.string.group_create_min_two_in_group_warn_msg))
                    .setPositiveButton(getString(R.string.ok), (DialogInterface di, int i) ->
                            super.handleNext(source, inviteSource))
                    .setNegativeButton(getString(R.string.cancel), null)
                    .create()
                    .show();
            } else {
                super.handleNext(source, inviteSource);
            }
        } else {
            super.handleNext(source, inviteSource);
        }
    }

    @Override
    public void addFromContacts(@Nullable final User recipient) {
        // A resolved recipient is selected through the list's shared selection handler. A null
        // recipient means the lookup failed, and an alert is shown instead.
        if (recipient != null) {
            _view.getSelectUsersView().usersList.getSelectionHandler().selectItem(recipient);
        } else {
            ContextExtensionsKt.showNoActionAlert(this, R.string.add_by_phone_failure_title, R.string.add_by_phone_failure_message, null);
        }
    }

    @Override
    @NonNull
    public UiMode getUiMode() {
        return UiMode.GROUPS;
    }

    @Override
    @StringRes
    public int getAllContactsTitle() {
        return R.string.sftr_group_select_users_all_friends_header;
    }

    /**
     * This switch and the three below turn off matching groups, suggestions, the registered-user
     * section and one-on-one creation for the group flow.
     */
    @Override
    public boolean showMatchingGroups() {
        return false;
    }

    @Override
    public boolean showSuggestions() {
        return false;
    }

    @Override
    public boolean showRegisteredSection() {
        return false;
    }

    @Override
    public boolean allowCreateOneOnOne() {
        return false;
    }

    @Override
    @StringRes
    public int getPrompt() {
        return R.string.group_create_add_prompt;
    }

    @Override
    @StringRes
    public int getPromptHint() {
        return R.string.sftr_group_select_users_search_hint;
    }
}
