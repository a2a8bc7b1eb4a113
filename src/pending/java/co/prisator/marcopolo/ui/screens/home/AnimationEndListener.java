/*
 * Hides the home invites section through its controller once an animation finishes; the start and
 * repeat events are ignored.
 */
package co.prisator.marcopolo.ui.screens.home;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
  private final ConversationsListHomeInvitesController controller;

  AnimationEndListener(final ConversationsListHomeInvitesController controller) {
    this.controller = controller;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    controller.setVisibility(false);
  }

  @Override
  public void onAnimationRepeat(Animation animation) { }
  @Override
  public void onAnimationStart(Animation animation) { }
}
