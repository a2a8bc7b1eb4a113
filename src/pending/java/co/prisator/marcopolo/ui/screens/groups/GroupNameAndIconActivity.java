/*
 * Second step of group creation, where the user types a name and picks a tile from the carousel.
 * Create checks for a non-blank name, cuts it to the configured length, and submits a task that
 * loads the users whose IDs arrived in SELECTED_USER_IDS, creates the group conversation and
 * gathers the IDs of members who are not registered. The task's result is handled through
 * completeOnMain, which sets result code 1001 with the conversation ID and finishes.
 * GroupCreateActivity then passes that result on to its own caller.
 */
package co.prisator.marcopolo.ui.screens.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskResult;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.StockConversationTiles;

import java.util.ArrayList;
import java.util.List;

import org.a.a_2;

public class GroupNameAndIconActivity extends BaseNotificationActionBarActivity {
    private GroupNameAndIconActivityView _view;
    /**
     * Set once a valid name is submitted and never cleared here, so at most one creation task
     * starts per activity instance.
     */
    private boolean _groupCreated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _view = new GroupNameAndIconActivityView(this);
        _view.carousel.setImages(StockConversationTiles.getResIds());
        // setImages must come first, because the random pick and getSelected depend on the image
        // count and start page that it sets.
        _view.carousel.selectRandomImage();
        setContentView(_view);
        _groupCreated = false;
    }

    @Override
    protected void onPause() {
        ActivityUtils.hideKeyboard(_view.nameEditor);
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_group_name_and_icon, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.item_group_create) {
            if (_groupCreated) {
                // Don't press twice!
                return true;
            }
            final String nameString = _view.nameEditor.getText().toString();
            // The page index reduced modulo the image count, so it ranges from 0 to one less than
            // the number of images.
            final int index = _view.carousel.getSelected();
            // The group needs a non-blank name
            if (nameString.trim().length() == 0) {
                DialogBuilder.showAlert(
                        getString(R.string.new_group_name_empty_title),
                        getString(R.string.new_group_name_empty_msg));
            } else {
                // The flag is set only after validation, so an empty-name alert still allows
                // another try.
                _groupCreated = true;
                int groupNameLimit = getResources().getInteger(R.integer.group_name_length_limit);
                final String trimmedNameString;
                // Only the length is limited, and leading or trailing spaces are kept; with a
                // limit of 20, a 25-character name keeps its first 20 characters.
                if (nameString.length() > groupNameLimit) {
                    trimmedNameString = nameString.substring(0, groupNameLimit);
                } else {
                    trimmedNameString = nameString;
                }
                final String imagePath = StockConversationTiles.TILES[index].path;

                new Task<a_2<Conversation, ArrayList<Integer>>>() {
                    @Override
                    public a_2<Conversation, ArrayList<Integer>> access() {
                        // The IDs come from the launching intent, as put there by
                        // GroupCreateActivity.handleNext after it removed the current user from
                        // the list.
                        List<User> selectedUsers =
                                User.queryByIds(
                                        getIntent().getIntegerArrayListExtra("SELECTED_USER_IDS")).get();
                        Conversation conversation =
                                Conversation.createGroup(selectedUsers, trimmedNameString, imagePath).get();
                        Analytics.getInstance().groupAdd(selectedUsers);
                        ArrayList<Integer> unregisteredUserIds = new ArrayList<>();
                        for (User user : selectedUsers) {
                            // Only unregistered members are collected, so the list may be empty.
                            if (!user.isRegistered()) {
                                unregisteredUserIds.add(user.getID());
                            }
                        }
                        // The conversation and the unregistered IDs are returned together and read
                        // back as result.a and result.b.
                        return new a_2<>(conversation, unregisteredUserIds);
                    }
                }.submit().completeOnMain(
                        new TaskResult<a_2<Conversation, ArrayList<Integer>>>() {
                            @Override
                            public void onResult(a_2<Conversation, ArrayList<Integer>> result) {
                                Conversation conversation = result.a;
                                ArrayList<Integer> unregisteredUsers = result.b;
                                // If the activity was destroyed before the task finished, no
                                // result is set and nothing is finished.
                                if (!isActivityDestroyed()) {
                                    if (getCurrentFocus() != null) {
                                        ActivityUtils.hideKeyboard(getCurrentFocus());
                                    }
                                    configureActivityResultToShowConversation(
                                            conversation.getID(),
                                            unregisteredUsers);
                                    finish();
                                }
                            }
                        });
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    final void configureActivityResultToShowConversation(
            int conversationID,
            ArrayList<Integer> unregisteredUserIds) {

        // The launching intent is reused as result data, so it still carries SELECTED_USER_IDS
        // along with the new extras.
        Intent data = getIntent();
        data.putExtra("RESULT_OK_SHOW_CONVERSATION_ID", conversationID);
        // The unregistered list is added only when non-empty, so a receiver can treat a missing
        // extra as none.
        if (unregisteredUserIds != null && unregisteredUserIds.size() > 0) {
            data.putExtra("CREATE_GROUP_UNREGISTERED_USER_IDS", unregisteredUserIds);
        }
        // 1001 is the code GroupCreateActivity.onActivityResult looks for before forwarding this
        // result.
        setResult(1001, data);
    }
}
