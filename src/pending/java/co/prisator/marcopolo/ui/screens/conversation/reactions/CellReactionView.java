/*
 * An image view that shows a reaction emoji and floats it upward from the bottom of the message
 * area. Its horizontal position is chosen at random once, in the constructor. play resets the view
 * to that start point and animates it again after a random delay.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions;

import a.a.b.u;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.ViewPropertyAnimator;

import co.prisator.marcopolo.R;

import java.util.Random;

public class CellReactionView extends AppCompatImageView {

  /**
   * These field initializers run after the superclass constructor, so getResources is already
   * available and the constructor body can read the values.
   */
  public final int MESSAGES_HEIGHT = getResources().getDimensionPixelSize(R.dimen.messages_height);
  public final int MESSAGE_WIDTH = getResources().getDimensionPixelSize(R.dimen.messages_width);
  public final int REACTION_SIZE =
      getResources().getDimensionPixelSize(R.dimen.storyline_reaction_size);

  public final float _startX;

  public CellReactionView(final Context context) {
    super(context, null, 0);

    // The random offset is truncated to a whole number and then shifted by 16. For example, with
    // width 300 and size 40, the range is 228, and nextFloat 0.5 gives 114 + 16 = 130.
    _startX = (int) (new Random().nextFloat() * (MESSAGE_WIDTH - REACTION_SIZE - 32)) + 16;

    setTranslationX(_startX);
    setTranslationY(MESSAGES_HEIGHT);
    setAlpha(0.7f);
  }

  public void play() {
    Random rand = new Random();

    setTranslationX(_startX);
    setTranslationY(MESSAGES_HEIGHT);

    // Integer division: with a height of 200 and a size of 40, endY is -(240)/4 = -60.
    int endY = -(MESSAGES_HEIGHT + REACTION_SIZE) / 4;

    ViewPropertyAnimator animator = animate();
    // Delays each start by a random 0–399 ms so that several reactions do not rise in step; the
    // final callback moves the view back to the bottom.
    animator.setStartDelay(rand.nextInt(400));
    u.a(this, animator, 4, 30, endY, 500, false, () -> setTranslationY(MESSAGES_HEIGHT), null);
  }

  public void setReaction(final ReactionEmoji reactionEmoji) {
    setImageResource(reactionEmoji._res);
  }
}
