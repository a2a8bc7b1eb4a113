/*
 * Second step of group creation: the user types a name and swipes a carousel of stock tiles to
 * choose an icon, and the finish action creates the group. The member ids and creation source
 * arrive as extras set by buildStartIntent. A background task loads the users, creates the
 * conversation, reports analytics and collects the ids of unregistered members. The result comes
 * back on the main thread, where the activity stores result code 1001 with the conversation id and
 * finishes.
 */
package co.prisator.marcopolo.ui.screens.groups.create.legacyGroupCreate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import co.prisator.hbmx.mp.ConversationCreationLocation;
import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskResult;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent;
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.StockConversationTiles;

import java.util.ArrayList;
import java.util.List;

import org.a.Pair;

public class GroupNameAndIconActivity extends BaseNotificationActionBarActivity {
	private GroupNameAndIconActivityView _view;
	/**
	 * Set once the finish action starts creation, so further taps do not start a second creation
	 * while the task runs. It is cleared only in onCreate.
	 */
	private boolean _groupCreated;

    ConversationCreationLocation _source;
    public static Intent buildStartIntent(Activity activity,
                                          ArrayList<Integer> userIds,
                                          ConversationCreationLocation source) {
        Intent intent = new BaseActivityLoadIntent(activity, GroupNameAndIconActivity.class);
        intent.putExtra("SELECTED_USER_IDS", userIds);
        intent.putExtra("SOURCE", source.name());
        return intent;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        _source = ConversationCreationLocation.valueOf(getIntent().getStringExtra("SOURCE"));

        _view = new GroupNameAndIconActivityView(this);
		// The carousel must get its images before selectRandomImage, which picks an index within
		// that array.
		_view.carousel.setImages(StockConversationTiles.getResIds());
		_view.carousel.selectRandomImage();
		setContentView(_view);

		_groupCreated = false;
	}

	@Override
	protected void onPause() {
		// Dismiss keyboard
		ActivityUtils.hideKeyboard(_view.nameEditor);

		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		getMenuInflater().inflate(2131623939, menu);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
		} else if (id == R.id.action_finished) {
			if (_groupCreated) {
				return true; // Ignore button presses while we're creating the group
			}

			String enteredText = _view.nameEditor.getText().toString();
			int imageSelected = _view.carousel.getSelected();

			// A blank or whitespace-only name shows an alert and leaves _groupCreated false, so
			// the user can fix the name and try again.
			if (enteredText.trim().length() == 0) {
				DialogBuilder.showAlert(getString(2131099940),
						getString(2131099939));
			} else {
				final String trimmedGroupName; // need a final var for use within inner async task class
				_groupCreated = true;
				// The blank check trims, but the kept name is the raw text cut to the integer
				// resource limit, so surrounding spaces stay and count toward that limit. Example:
				// with a limit of 20, a 25-character entry keeps its first 20 characters.
				int maxNameLength = getResources().getInteger(2131427336);
				if (enteredText.length() > maxNameLength) {
					trimmedGroupName = enteredText.substring(0, maxNameLength);
				} else {
					trimmedGroupName = enteredText;
				}
				// The carousel's selected index goes straight into StockConversationTiles.TILES,
				// so the images from getResIds must be in the same order as TILES.
				final String imagePath = StockConversationTiles.TILES[imageSelected].path;

				new Task<Pair<Conversation, ArrayList<Integer>>>() {
					@Override
					public Pair<Conversation, ArrayList<Integer>> access() {
						// Inside the task the members are loaded from the SELECTED_USER_IDS extra,
						// and then the group is created with the cut name, the tile path and the
						// source.
						List<User> users = User.queryByIds(
								getIntent().getIntegerArrayListExtra("SELECTED_USER_IDS")).get();

						final Conversation conversation = Conversation.createGroup(users, trimmedGroupName, imagePath, _source).get();
                        Analytics.getInstance().groupAdd(users);

						// Members who are not registered are gathered by id, so their ids can be
						// returned to the caller along with the conversation id.
						ArrayList<Integer> unregisteredUsers = new ArrayList<>();
						for (User u : users) {
							if (!u.isRegistered()) {
								unregisteredUsers.add(u.getID());
							}
						}

						return new Pair<>(conversation, unregisteredUsers);
					}
				}.submit().completeOnMain(new TaskResult<Pair<Conversation, ArrayList<Integer>>>() {
					@Override
					public void onResult(Pair<Conversation, ArrayList<Integer>> pair) {
                        final Conversation conversation = pair.first;
                        final ArrayList<Integer> unregisteredIds = pair.second;

						// The callback can arrive after the user has left the screen. If the
						// activity is destroyed, the keyboard, result and finish steps are
						// skipped.
						if (!isActivityDestroyed()) {
							if (GroupNameAndIconActivity.this.getCurrentFocus() != null) {
								ActivityUtils.hideKeyboard(GroupNameAndIconActivity.this.getCurrentFocus());
							}

                            // Let the calling Activity know that the group was created successfully.
                            configureActivityResultToShowConversation(conversation.getID(), unregisteredIds);
							// We're done here - kick back to the caller
							finish();

                        }

					}
				});
			}
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

    private void configureActivityResultToShowConversation(int conversationId, ArrayList<Integer> unregisteredContactIds) {
        Intent resultIntent = getIntent(); //use the request intent as a starting place for the result data
        // Because the incoming intent is reused, the SELECTED_USER_IDS and SOURCE extras go back
        // too. The unregistered ids are added only when the list is non-empty, so a missing extra
        // means none.
        resultIntent.putExtra("RESULT_OK_SHOW_CONVERSATION_ID", conversationId);
        if (unregisteredContactIds != null && unregisteredContactIds.size() > 0) {
            resultIntent.putExtra("CREATE_GROUP_UNREGISTERED_USER_IDS", unregisteredContactIds);
        }
        // 1001 is the result code GroupCreateActivity watches for to pass the result on and
        // finish.
        setResult(1001, resultIntent);
    }
}
