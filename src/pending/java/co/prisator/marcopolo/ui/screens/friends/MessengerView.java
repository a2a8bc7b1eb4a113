/*
 * A tappable frame view that inflates the messenger invite layout and, on a tap, asks the REST API
 * for a share link tagged with the ADD_CONTACTS invite source. The finished task is handled in a
 * completion callback that logs a phoneless send when the status is null and otherwise shows an
 * error alert. Progress and dialogs go through the public _activity field, so the host must assign
 * it before the first tap.
 */
package co.prisator.marcopolo.ui.screens.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.InviteSource;
import co.prisator.hbmx.mp.ShareLinkResponse;
import co.prisator.hbmx.tasks.Task;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;

public class MessengerView extends FrameLayout implements View.OnClickListener {

  public MessengerView(Context context) {
    super(context);
    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    ButterKnife.a(this, inflater.inflate(R.layout.add_friends_messenger_view, this, true));
    // The whole view is the tap target and this class handles its own clicks.
    setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    _activity.showProgress(R.string.one_moment);
    final InviteSource source = InviteSource.ADD_CONTACTS;

    new Task<ShareLinkResponse>() {
      @Override
      public ShareLinkResponse access() {
        // The task's access() returns the share link response that the completion lambda below
        // receives.
        return ApplicationIntf.getRestApi().createShareLink(source);
      }
    }.submit().completeOnMain(task -> {
      // If the activity was destroyed while the request ran, all UI work is skipped, including
      // hiding the progress indicator.
      if (_activity.isActivityDestroyed()) {
        return;
      }

      _activity.hideProgress();
      // A null status is the success case; any non-null status shows the share error alert.
      if (task.getStatus() == null) {
        ApplicationIntf.getAnalytics().clientPhonelessSend(task.getShareID(), source);
        getContext();
        throw null;
      }
      else {
        DialogBuilder.showAlert(
            _activity.getString(R.string.add_friends_invite_share_error_title),
            _activity.getString(R.string.add_friends_invite_share_error_msg));
      }
    });
  }

  /**
   * Host activity; onClick dereferences it straight away, so a tap fails with a
   * NullPointerException if it is still null.
   */
  public BaseActionBarActivity _activity;

}
