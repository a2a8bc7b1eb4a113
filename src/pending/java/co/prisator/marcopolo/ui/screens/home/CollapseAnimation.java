/*
 * Shrinks the invites cell's height in a straight line while the animation runs, re-laying it out
 * on each frame. For example, with a start height of 300 and a distance of 300, the height is 150
 * halfway through and 0 at the end.
 */
package co.prisator.marcopolo.ui.screens.home;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class CollapseAnimation extends Animation {
  private final ConversationsListHomeInvitesController controller;
  private final int initialHeight;
  private final int distanceToCollapse;

  CollapseAnimation(final ConversationsListHomeInvitesController controller, final int currentHeight, final int distanceToCollapse) {
    this.controller = controller;
    this.initialHeight = currentHeight;
    this.distanceToCollapse = distanceToCollapse;
  }

  @Override
  public boolean willChangeBounds() {
    // Returning true tells the framework that the animation changes the view's bounds, because the
    // layout height is rewritten on every frame.
    return true;
  }

  @Override
  public void applyTransformation(float interpolatedTime, Transformation t) {
    controller._view.getLayoutParams().height = (int) (initialHeight - distanceToCollapse * interpolatedTime);
    controller._view.requestLayout();
  }

}
