/*
 * A reaction button that shows one emoji, chosen by an XML attribute, and animates each tap. The
 * three-argument constructor inflates the cell layout into itself and picks the emoji by index
 * from ReactionEmoji. setOnClickListener wraps the caller's listener so the listener runs first.
 * The tap then dims the emoji image and floats a temporary copy of it, which removes itself when
 * its animation ends.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.utils.AnimUtils;

public class SendReactionCellView extends FrameLayout {

    /**
     * Set only by the attribute-reading constructor. The one-argument constructor leaves it null
     * and skips the layout inflation too.
     */
    public ReactionEmoji emoji;

    public SendReactionCellView(final Context context) {
        super(context);
    }

    public SendReactionCellView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SendReactionCellView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        final String inflaterService = Context.LAYOUT_INFLATER_SERVICE;
        final LayoutInflater inflater = (LayoutInflater)context.getSystemService(inflaterService);
        // Attaching to this makes the cell's own FrameLayout the parent of the inflated
        // reaction_image view.
        inflater.inflate(R.layout.player_reaction_cell, this, true);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SendReactionCellView, defStyle, 0);
        try {
            // Reads the first attribute of the SendReactionCellView styleable, defaulting to 0. A
            // value of 2 selects ReactionEmoji.values()[2]. An index past the end is caught below,
            // which leaves the image empty.
            final int emojiIndex = a.getInteger(0, 0);
            emoji = ReactionEmoji.values()[emojiIndex];
            ((ImageView)(findViewById(R.id.reaction_image))).setImageResource(emoji.getRes());
        } catch (ArrayIndexOutOfBoundsException e) {
            // Unknown emoji index: leave the image unset
        } finally {
            // TypedArray must be recycled whether or not the lookup succeeded, hence finally.
            a.recycle();
        }
    }

    /**
     * Wraps the listener so every tap first calls it, then plays the press feedback and a floating
     * emoji copy. A null listener is passed on as null, so a tap then does nothing.
     */
    @Override
    public void setOnClickListener(final OnClickListener l) {
        super.setOnClickListener(l == null ? null : view -> {
            l.onClick(view);
            final ImageView emojiView = (ImageView)(findViewById(R.id.reaction_image));
            // Press feedback: fade to 0.3 alpha over 100 ms, then after a 150 ms delay return to
            // full alpha over another 100 ms.
            emojiView
                    .animate()
                    .alpha(.3f)
                    .setInterpolator(new DecelerateInterpolator())
                    .setDuration(100)
                    .withEndAction(() -> emojiView
                            .animate()
                            .setStartDelay(150)
                            .alpha(1f)
                            .setInterpolator(new AccelerateInterpolator())
                            .setDuration(100));

            // Each tap creates its own copy of the emoji, so rapid taps can have several copies
            // floating at once.
            final ImageView floatingView = new ImageView(getContext());
            floatingView.setImageResource(emoji.getRes());
            floatingView.setAlpha(.8f);
            floatingView.setTranslationY(0);
            floatingView.setTranslationX(0);
            floatingView.setScaleX(1f);
            floatingView.setScaleY(1f);
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // Added as the last child, so it draws above the inflated cell content.
            addView(floatingView, params);

            // The final callback removes the copy from this view once the float animation ends, so
            // copies do not accumulate.
            AnimUtils.floatView(
                    floatingView,
                    floatingView.animate(),
                    4,
                    60f,
                    -200,
                    400L,
                    true,
                    null,
                    () -> removeView(floatingView));

        });
    }
}
