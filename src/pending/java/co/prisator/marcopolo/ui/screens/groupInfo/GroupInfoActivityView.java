/*
 * Builds the group info screen inside a FrameLayout. The constructor sets up the hosting
 * activity's action bar, inflates the layout into this view and binds the child fields, then wires
 * title editing and a title property. setConversation passes the conversation to the icon and the
 * member list. On each update the conversation emits, it copies the title into _title, which the
 * constructor's binding writes into titleView, and sets the notifications switch from the muted
 * flag. Every touch reaches the title commit support before normal dispatch.
 */
package co.prisator.marcopolo.ui.screens.groupInfo;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.Property;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.observable.ViewObservable;
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.DevUtils;
import co.prisator.marcopolo.utils.EditViewCommitSupport;

import rx.functions.Action1;

public class GroupInfoActivityView extends FrameLayout {
    private final GroupInfoActivity _activity;
    @BindView(R.id.activityGroupInfoTitleEditText)
    EditText titleView;
    /**
     * Called with the edited text on each commit and not null-checked there, so it is expected to
     * be set before a commit can happen.
     */
    TitleCommitListener _titleCommitListener;
    @BindView(R.id.activityGroupInfoAddButton)
    View addButton;
    @BindView(R.id.activityGroupInfoLeaveButton)
    View leaveButton;
    @BindView(R.id.activityGroupInfoMembersListView)
    GroupInfoMemberListView membersList;
    @BindView(R.id.activityGroupInfoEditIconContainer)
    ConversationImageView editIconContainer;
    @BindView(R.id.activityGroupInfoEditTitleContainer)
    View editTitleContainer;
    @BindView(R.id.activityGroupInfoNotificationsImageView)
    ImageView notificationsImageView;
    @BindView(R.id.activityGroupInfoNotificationsSwitch)
    SwitchCompat notificationsSwitchView;
    private EditViewCommitSupport _titleCommitSupport;
    /**
     * Handle for the current conversation's update binding, kept so that a later setConversation
     * can release it; it is null until the first call.
     */
    private Object _conversationBinding;
    private final ViewObservable _viewObservable;
    /**
     * Single source for the displayed title; starts as null and is mirrored into titleView through
     * the binding made in the constructor.
     */
    final Property<String> _title = new Property<>(null);

    public GroupInfoActivityView(GroupInfoActivity activity) {
        super(activity);
        this._activity = activity;
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setHomeAsUpIndicator(getResources().getDrawable(2130837619));
        actionBar.setTitle(2131099958);
        ActivityUtils.setBackVisible(activity, true);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(2130903123, this, true);
        // Must run before the lines below, because the commit support and the title binding both
        // use titleView.
        ButterKnife.bind(this, view);
        _titleCommitSupport = new EditViewCommitSupport(titleView, _activity, new EditViewCommitSupport.OnCommitListener() {
            @Override
            public void onCommit(String liveText) {
                _titleCommitListener.onTitleCommit(liveText);
            }
        });
        // Bindings made through this observable are tied to this view rather than to the activity.
        _viewObservable = new ViewObservable(this);
        _viewObservable.bind(_title, new Action1<String>() {
            @Override
            public void call(String title) {
                titleView.setText(title);
            }
        });
    }

    /**
     * The wrapper updates the icon first and then forwards the event, so callers only need to
     * handle the setting itself.
     */
    void setNotificationsOnCheckedChangedListener(final CompoundButton.OnCheckedChangeListener listener) {
        notificationsSwitchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Enabled / disabled notifications icon
                int drawable = isChecked ? 2130837809 : 2130837806;
                notificationsImageView.setImageResource(drawable);
                listener.onCheckedChanged(buttonView, isChecked);
            }
        });
    }

    void setConversation(final Conversation conversation) {
        DevUtils.AssertMainThread();
        editIconContainer.setConversation(conversation);
        membersList.setConversation(conversation);

        // Drops the previous conversation's binding so that its updates stop overwriting the title
        // and switch when the conversation is replaced.
        _viewObservable.unbind(_conversationBinding);

        _conversationBinding = _viewObservable.bind(conversation.getUpdateObservable(), new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                _title.set(conversation.getTitle());
                // The switch shows "notifications on", so it is the inverse of muted.
                // CompoundButton notifies its listener only when the state actually changes, so
                // this sync can also swap the icon and reach the outer listener.
                notificationsSwitchView.setChecked(!conversation.isMuted());
            }
        });
    }

    void setTitleCommitListener(TitleCommitListener titleCommitListener) {
        DevUtils.AssertMainThread();
        this._titleCommitListener = titleCommitListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs for touches aimed at child views as well; the return value still comes only from
        // normal dispatch.
        _titleCommitSupport.handleTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    interface TitleCommitListener {
        void onTitleCommit(String title);
    }

}
