/*
 * Sets up the shared conversation-creation screen to build a family group. It builds a view with
 * its own toolbar, hides matching groups, suggestions and the registered section, and reports each
 * step of the flow to group-creation analytics tagged with the family location. The create button
 * goes through handleNext, which needs at least one selected member other than the current user,
 * records that a family group was made, and then hands off to the base class. The _view field is
 * set in buildView and read by the tracking, query and contact callbacks, so buildView must run
 * before any of them.
 */
package co.prisator.marcopolo.ui.screens.groups.create.family;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import co.prisator.marcopolo.di.AppComponentUtils;
import co.prisator.common.utils.ActivityUtils;
import co.prisator.hbmx.AnalyticValueExtensionsKt;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.mp.ConversationCreationLocation;
import co.prisator.hbmx.mp.SenderSourceOfInteraction;
import co.prisator.hbmx.mp.UiMode;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.analytics.AnalyticSchema;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent;
import co.prisator.marcopolo.ui.screens.conversation.create.base.ConversationCreateActivity;
import co.prisator.marcopolo.ui.screens.conversation.create.base.ConversationCreateActivityView;
import co.prisator.marcopolo.ui.screens.groups.create.GroupCreateAnalytics;
import co.prisator.marcopolo.ui.screens.home.ConversationsListAnalytics;
import co.prisator.marcopolo.utils.ContextExtensionsKt;
import co.prisator.marcopolo.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

public final class FamilyGroupCreateActivity extends ConversationCreateActivity {

    /**
     * Assigned only in buildView; every other method uses it without a null check.
     */
    private FamilyGroupCreateActivityView _view;

    @NonNull
    public static Intent buildStartIntent(@NonNull Context context) {
        return new BaseActivityLoadIntent(context, FamilyGroupCreateActivity.class);
    }

    @NonNull
    private GroupCreateAnalytics getGroupCreateAnalytics() {
        return MPApplication.getInstance().getAppComponent().getGroupCreateAnalytics();
    }

    @Override
    @NonNull
    public ConversationCreateActivityView buildView() {
        _view = new FamilyGroupCreateActivityView(this);

        // The system action bar is hidden because the view supplies its own toolbar with back and
        // create controls.
        ActivityUtils.setActionBarVisible(this, false);

        _view.getToolbar().setBackButtonVisibility(true);
        _view.getToolbar().setTitle(getString(R.string.family_group_title));
        _view.getToolbar().setActionText(getString(R.string.create_initial_cap));

        // Sends back through the dispatcher so the button acts the same as a system back press.
        _view.getToolbar().getBackBtn().setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        // Create always passes the fixed family location and home-family source, not values taken
        // from elsewhere.
        _view.getToolbar().getAction().setOnClickListener(v -> handleNext(
                ConversationCreationLocation.MY_FAMILY,
                SenderSourceOfInteraction.HOME_FAMILY));
        return _view;
    }

    @Override
    public void trackStart() {
        getGroupCreateAnalytics().start(ConversationCreationLocation.MY_FAMILY);
        // Start is reported twice: once right away through GroupCreateAnalytics, and again to the
        // analytic tracker only when the background count of users completes.
        User.countRegisteredContactsOrInConversation()
                .completeInBackground(count -> AppComponentUtils.getAppComponent(this).getAnalyticTracker().track(new AnalyticSchema.GroupCreate.Start(
                        AnalyticValueExtensionsKt.getAnalyticValue(ConversationCreationLocation.MY_FAMILY),
                        count.intValue())));
    }

    @Override
    public void trackCancel() {
        getGroupCreateAnalytics().cancel(ConversationCreationLocation.MY_FAMILY);
    }

    @Override
    public void trackAddPhoneNumber() {
        // The count is the current selection size, which can still include the current user,
        // because only handleNext removes that user.
        getGroupCreateAnalytics().contactAdd(
                GroupCreateAnalytics.PickSource.MANUAL,
                getSearchMode(),
                _view.getSelectedUsers().size());
    }

    @Override
    public void trackStartSearch() {
        getGroupCreateAnalytics().searchStart(ConversationCreationLocation.MY_FAMILY);
    }

    @Override
    public void trackNext() {
        getGroupCreateAnalytics().done(ConversationCreationLocation.MY_FAMILY);
    }

    @Override
    public void onAllUsersQueryUpdated(boolean active) {
        // Headers are hidden while a query is active. The empty overlay shows only when no query
        // is active and nothing is selected: active=false with no selections gives VISIBLE, while
        // active=true gives GONE.
        _view.getSelectUsersView().usersList.setHeadersVisible(!active);

        boolean emptyListOverlayVisible = !active && _view.getSelectedUsers().isEmpty();
        _view.getSelectUsersView().setListOverlayVisibility(emptyListOverlayVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Pass result code 3 on to the caller and close this screen.
        if (resultCode == 3) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    public void handleNext(
            @NonNull final ConversationCreationLocation creationLocation,
            @NonNull final SenderSourceOfInteraction sourceOfInteraction) {
        // Reads view selection and shows dialogs, so it asserts it is on the main thread first.
        PlatformUtils.AssertMainThread();
        // Tracked before validation, so a done event is logged even when the alert below blocks
        // creation.
        trackNext();
        // Works on a copy so that removing the current user leaves the view's selection untouched.
        // For example, a selection of {me, A} gives [A], and a selection of {me} gives an empty
        // list and the alert.
        List<User> usersToBeAdded = new ArrayList<>(_view.getSelectedUsers());
        usersToBeAdded.remove(User.currentUser());
        if (usersToBeAdded.isEmpty()) {
            ContextExtensionsKt.showNoActionAlert(
                    this,
                    R.string.family_group_select_please_add_members_title,
                    R.string.family_group_select_please_add_members_msg,
                    null);
            return;
        }
        // The flag and tile event are written before the base handleNext runs, so they are set
        // whatever that call then does.
        Preferences.getInstance().setBoolean("FAMILY_GROUP_CREATED", true);
        ConversationsListAnalytics.getInstance().myFamilyTileCreated();

        super.handleNext(creationLocation, sourceOfInteraction);
    }

    @Override
    public void addFromContacts(@Nullable User user) {
        // A non-null user is added to the selection; a null user only shows the add-by-phone
        // failure alert.
        if (user != null) {
            _view.getSelectUsersView().usersList.getSelectionHandler().selectItem(user);
        } else {
            ContextExtensionsKt.showNoActionAlert(
                    this,
                    R.string.add_by_phone_failure_title,
                    R.string.add_by_phone_failure_message,
                    null);
        }
    }

    @Override
    @NonNull
    public UiMode getUiMode() {
        return UiMode.GROUPS;
    }

    /**
     * Family creation turns off matching groups, suggestions, the registered section and
     * one-on-one creation.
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
    public @StringRes int getAllContactsTitle() {
        return R.string.sftr_new_message_select_users_all_friends_header;
    }

    @Override
    public @StringRes int getPrompt() {
        return R.string.family_group_select_users_add_prompt;
    }

    @Override
    public @StringRes int getPromptHint() {
        return R.string.family_group_select_users_search_hint;
    }
}
