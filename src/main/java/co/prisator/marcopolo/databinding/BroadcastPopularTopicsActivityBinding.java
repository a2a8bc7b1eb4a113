/*
 * Binds the broadcast_popular_topics_activity layout to twenty typed fields under a
 * CoordinatorLayout root. inflate builds the view tree, adds it to a parent if asked, and hands
 * the root to bind. bind looks up each required child by id and stops at the first one it cannot
 * find. Only bind calls the private constructor, so a binding exists only once all views were
 * found and the root was cast. Five topic rows share one shape: a ConstraintLayout holding a
 * bullet TextView and a text TextView.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class BroadcastPopularTopicsActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageButton closeButton;

  /**
   * fifthTopic, fifthTopicListBullet and fifthTopicListText form one row. The first to fourth rows
   * repeat the same trio of container, bullet and text under their own ids, so a change to one
   * row's shape has to be made in all five.
   */
  @NonNull
  public final ConstraintLayout fifthTopic;

  @NonNull
  public final TextView fifthTopicListBullet;

  @NonNull
  public final TextView fifthTopicListText;

  @NonNull
  public final ConstraintLayout firstTopic;

  @NonNull
  public final TextView firstTopicListBullet;

  @NonNull
  public final TextView firstTopicListText;

  @NonNull
  public final ConstraintLayout fourthTopic;

  @NonNull
  public final TextView fourthTopicListBullet;

  @NonNull
  public final TextView fourthTopicListText;

  @NonNull
  public final ImageView illustrationHero;

  @NonNull
  public final TextView learnMore;

  @NonNull
  public final ConstraintLayout secondTopic;

  @NonNull
  public final TextView secondTopicListBullet;

  @NonNull
  public final TextView secondTopicListText;

  @NonNull
  public final ConstraintLayout thirdTopic;

  @NonNull
  public final TextView thirdTopicListBullet;

  @NonNull
  public final TextView thirdTopicListText;

  @NonNull
  public final TextView title;

  private BroadcastPopularTopicsActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button actionButton, @NonNull ImageButton closeButton,
      @NonNull ConstraintLayout fifthTopic, @NonNull TextView fifthTopicListBullet,
      @NonNull TextView fifthTopicListText, @NonNull ConstraintLayout firstTopic,
      @NonNull TextView firstTopicListBullet, @NonNull TextView firstTopicListText,
      @NonNull ConstraintLayout fourthTopic, @NonNull TextView fourthTopicListBullet,
      @NonNull TextView fourthTopicListText, @NonNull ImageView illustrationHero,
      @NonNull TextView learnMore, @NonNull ConstraintLayout secondTopic,
      @NonNull TextView secondTopicListBullet, @NonNull TextView secondTopicListText,
      @NonNull ConstraintLayout thirdTopic, @NonNull TextView thirdTopicListBullet,
      @NonNull TextView thirdTopicListText, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.closeButton = closeButton;
    this.fifthTopic = fifthTopic;
    this.fifthTopicListBullet = fifthTopicListBullet;
    this.fifthTopicListText = fifthTopicListText;
    this.firstTopic = firstTopic;
    this.firstTopicListBullet = firstTopicListBullet;
    this.firstTopicListText = firstTopicListText;
    this.fourthTopic = fourthTopic;
    this.fourthTopicListBullet = fourthTopicListBullet;
    this.fourthTopicListText = fourthTopicListText;
    this.illustrationHero = illustrationHero;
    this.learnMore = learnMore;
    this.secondTopic = secondTopic;
    this.secondTopicListBullet = secondTopicListBullet;
    this.secondTopicListText = secondTopicListText;
    this.thirdTopic = thirdTopic;
    this.thirdTopicListBullet = thirdTopicListBullet;
    this.thirdTopicListText = thirdTopicListText;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastPopularTopicsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastPopularTopicsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it.
    // attachToRoot stays false so that the inflater returns the layout's own root rather than the
    // parent, which bind's CoordinatorLayout cast needs. Attaching is done below instead, under
    // this method's own flag.
    View root = inflater.inflate(R.layout.broadcast_popular_topics_activity, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException before
      // any binding happens.
      parent.addView(root);
    }
    // A missing view makes bind throw, so inflate never returns a partly filled binding.
    return bind(root);
  }

  @NonNull
  public static BroadcastPopularTopicsActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before the lookup so that after a break it still names the view that
      // failed.
      id = R.id.action_button;
      // A generic lookup: the result is cast to Button on assignment. A view with this id but of
      // another class fails with ClassCastException here, not with the missing-view message below.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.fifth_topic;
      ConstraintLayout fifthTopic = ViewBindings.findChildViewById(rootView, id);
      if (fifthTopic == null) {
        break missingId;
      }

      id = R.id.fifth_topic_list_bullet;
      TextView fifthTopicListBullet = ViewBindings.findChildViewById(rootView, id);
      if (fifthTopicListBullet == null) {
        break missingId;
      }

      id = R.id.fifth_topic_list_text;
      TextView fifthTopicListText = ViewBindings.findChildViewById(rootView, id);
      if (fifthTopicListText == null) {
        break missingId;
      }

      id = R.id.first_topic;
      ConstraintLayout firstTopic = ViewBindings.findChildViewById(rootView, id);
      if (firstTopic == null) {
        break missingId;
      }

      id = R.id.first_topic_list_bullet;
      TextView firstTopicListBullet = ViewBindings.findChildViewById(rootView, id);
      if (firstTopicListBullet == null) {
        break missingId;
      }

      id = R.id.first_topic_list_text;
      TextView firstTopicListText = ViewBindings.findChildViewById(rootView, id);
      if (firstTopicListText == null) {
        break missingId;
      }

      id = R.id.fourth_topic;
      ConstraintLayout fourthTopic = ViewBindings.findChildViewById(rootView, id);
      if (fourthTopic == null) {
        break missingId;
      }

      id = R.id.fourth_topic_list_bullet;
      TextView fourthTopicListBullet = ViewBindings.findChildViewById(rootView, id);
      if (fourthTopicListBullet == null) {
        break missingId;
      }

      id = R.id.fourth_topic_list_text;
      TextView fourthTopicListText = ViewBindings.findChildViewById(rootView, id);
      if (fourthTopicListText == null) {
        break missingId;
      }

      id = R.id.illustration_hero;
      ImageView illustrationHero = ViewBindings.findChildViewById(rootView, id);
      if (illustrationHero == null) {
        break missingId;
      }

      id = R.id.learn_more;
      TextView learnMore = ViewBindings.findChildViewById(rootView, id);
      if (learnMore == null) {
        break missingId;
      }

      id = R.id.second_topic;
      ConstraintLayout secondTopic = ViewBindings.findChildViewById(rootView, id);
      if (secondTopic == null) {
        break missingId;
      }

      id = R.id.second_topic_list_bullet;
      TextView secondTopicListBullet = ViewBindings.findChildViewById(rootView, id);
      if (secondTopicListBullet == null) {
        break missingId;
      }

      id = R.id.second_topic_list_text;
      TextView secondTopicListText = ViewBindings.findChildViewById(rootView, id);
      if (secondTopicListText == null) {
        break missingId;
      }

      id = R.id.third_topic;
      ConstraintLayout thirdTopic = ViewBindings.findChildViewById(rootView, id);
      if (thirdTopic == null) {
        break missingId;
      }

      id = R.id.third_topic_list_bullet;
      TextView thirdTopicListBullet = ViewBindings.findChildViewById(rootView, id);
      if (thirdTopicListBullet == null) {
        break missingId;
      }

      id = R.id.third_topic_list_text;
      TextView thirdTopicListText = ViewBindings.findChildViewById(rootView, id);
      if (thirdTopicListText == null) {
        break missingId;
      }

      // This is the last lookup; getting past it means all twenty views were found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root that is not a
      // CoordinatorLayout fails with ClassCastException rather than with the missing-view message.
      return new BroadcastPopularTopicsActivityBinding((CoordinatorLayout) rootView, actionButton,
          closeButton, fifthTopic, fifthTopicListBullet, fifthTopicListText, firstTopic,
          firstTopicListBullet, firstTopicListText, fourthTopic, fourthTopicListBullet,
          fourthTopicListText, illustrationHero, learnMore, secondTopic, secondTopicListBullet,
          secondTopicListText, thirdTopic, thirdTopicListBullet, thirdTopicListText, title);
    }
    // This is reached only by a break, and id still holds the missing one. getResourceName yields
    // a name like co.prisator.marcopolo:id/title. It throws Resources.NotFoundException itself if
    // these resources do not know id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's @NonNull return promise, and callers of either inflate see the same
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
