/*
 * Shows a group's info screen and keeps it in step with one Conversation. The constructor inflates
 * and binds the layout, wires EditViewCommitSupport to the title field, and links the _title
 * property to that field through a ViewObservable. setConversation hands the conversation to the
 * icon and member list, then subscribes to its updates so the title and notification switch follow
 * it. The notification switch listener also updates the bell icon, and every touch passes through
 * the commit helper. Calls that change listeners or the conversation assert they run on the main
 * thread.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.Property;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.observable.ViewObservable;
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.EditViewCommitSupport;

public class GroupInfoActivityView extends FrameLayout {
    @BindView(R.id.title)
    public EditText titleView;

    @BindView(R.id.members_list)
    public GroupInfoMemberListView membersList;

    @BindView(R.id.groupIcon)
    public ConversationImageView groupIcon;

    @BindView(R.id.interact_icon_button)
    public View editIconButton;

    @BindView(R.id.interact_icon_overlay)
    public View editIconOverlay;

    @BindView(R.id.edit_title_container)
    public View editTitleContainer;

    @BindView(R.id.edit_hint)
    public TextView editTitleHint;

    @BindView(R.id.clear_title_button)
    public View clearTitleIcon;

    @BindView(R.id.leave_button)
    public View leaveButton;

    @BindView(R.id.group_copy_button)
    public View copyGroupButton;

    @BindView(R.id.add_button)
    public View addButton;

    @BindView(R.id.share_link_button)
    public View shareLink;

    @BindView(R.id.notifications_image)
    public ImageView notificationsImageView;

    @BindView(R.id.notifications_switch)
    public SwitchCompat notificationsSwitchView;

    @BindView(R.id.admin_settings_button)
    public View adminSettings;

    @BindView(R.id.admin_settings_text)
    public TextView adminSettingsText;

    @BindView(R.id.watch_welcome_video_button)
    public View watchWelcomeVideo;

    /**
     * Receives the title text that the commit helper reports when the user commits an edit of the
     * group name.
     */
    public interface TitleCommitListener {
        void onTitleCommit(String title);
    }

    /**
     * Read only when a commit happens, so it can be set after construction; a commit before it is
     * set would call through a null reference.
     */
    public TitleCommitListener _titleCommitListener;
    /**
     * Starts as null; setting it pushes the new value into titleView through the binding made in
     * the constructor.
     */
    public final Property<String> _title = new Property<>(null);
    public EditViewCommitSupport _titleCommitSupport;
    public final ViewObservable _viewObservable;
    /**
     * Handle of the current conversation subscription, kept so setConversation can drop it before
     * subscribing again.
     */
    public Object _conversationBinding;

    public GroupInfoActivityView(@NonNull final GroupInfoActivity activity) {
        super(activity);
        ActivityUtils.setCustomActionBarTitle(activity, this.getResources().getString(R.string.group_info_title));
        ActivityUtils.setBackVisible(activity, true);
        // Inflation and binding must come before the commit helper and the observable binding,
        // since both use titleView.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ButterKnife.bind(this, inflater.inflate(R.layout.group_info_activity_view, this, true));
        // The lambda reads _titleCommitListener on each commit rather than capturing it now, so a
        // listener set later still receives commits.
        _titleCommitSupport = new EditViewCommitSupport(
                titleView,
                activity,
                (title) -> _titleCommitListener.onTitleCommit(title));
        _viewObservable = new ViewObservable(this);
        _viewObservable.bind(_title, value -> titleView.setText(value));
        editTitleHint.setText(R.string.group_info_title_hint_name);
    }

    /**
     * Only one listener can be active; calling again replaces the previous wrapper.
     */
    public void setNotificationsOnCheckedChangedListener(CompoundButton.OnCheckedChangeListener listener) {
        // The wrapper replaces any earlier listener on the switch and sets the icon to the switch's
        // state before forwarding to listener.
        notificationsSwitchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Example: a muted conversation sets the switch to unchecked, so the icon becomes
            // ic_notifications_off before the listener runs.
            notificationsImageView.setImageResource(
                    isChecked ? R.drawable.ic_notifications : R.drawable.ic_notifications_off);
            listener.onCheckedChanged(buttonView, isChecked);
        });
    }

    @SuppressWarnings("ConstantConditions")
    public void setConversation(final Conversation conversation) {
        PlatformUtils.AssertMainThread();

        groupIcon.setConversation(conversation);
        membersList.setConversation(conversation);
        // Unbinding the previous subscription first stops updates from an earlier conversation
        // from overwriting the title or switch of the new one.
        _viewObservable.unbind(_conversationBinding);
        _conversationBinding = _viewObservable.bind(conversation.getUpdateObservable(), v -> {
            _title.set(conversation.getTitle());
            // setChecked notifies the switch's listener only when the state actually changes, so a
            // mute change from the conversation also updates the icon and reaches any listener set
            // through setNotificationsOnCheckedChangedListener.
            notificationsSwitchView.setChecked(!conversation.isMuted());
        });
    }

    /**
     * Passing null removes the listener, so a later commit would fail inside the constructor's
     * lambda.
     */
    public void setTitleCommitListener(@Nullable TitleCommitListener titleCommitListener) {
        PlatformUtils.AssertMainThread();
        _titleCommitListener = titleCommitListener;
    }

    public void setOnTitleFocusChangeListener(@Nullable View.OnFocusChangeListener listener) {
        PlatformUtils.AssertMainThread();
        // The listener goes to the commit helper rather than straight onto titleView.
        _titleCommitSupport.setOnFocusChangedListener(listener);
    }

    /**
     * Only clears focus from the title field; it does not consume the back press, so the caller
     * still handles it.
     */
    public void onBackPressed() {
        titleView.clearFocus();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The helper sees every touch first but cannot block it, because the event is always
        // passed on and the result comes from the normal dispatch.
        _titleCommitSupport.handleTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
