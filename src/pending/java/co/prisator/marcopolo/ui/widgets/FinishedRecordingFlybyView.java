/*
 * Animates a thumbnail of a just-recorded video from the message list area into a destination
 * view. flyby sizes this view to the destination, derives a scale and an on-screen spot from the
 * list's first visible item, then chains three stages: fade this view in, shrink and move it onto
 * the spot, then fade out both it and a caller-supplied overlay placed at that spot. Each stage
 * starts from the previous stage's end action, and both views end GONE.
 */
package co.prisator.marcopolo.ui.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.models.Video;
import co.prisator.marcopolo.ui.screens.conversation.MessagesListView;
import co.prisator.marcopolo.ui.screens.conversation.StorylineFragment;
import co.prisator.marcopolo.ui.widgets.imageviews.VideoImageView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FinishedRecordingFlybyView extends RelativeLayout {
    private static final Logger Log = LoggerFactory.getLogger(FinishedRecordingFlybyView.class);

    private VideoImageView _thumb;
    private View _overlay;

    public FinishedRecordingFlybyView(Context context) {
        super(context);
        init(context);
    }

    public FinishedRecordingFlybyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FinishedRecordingFlybyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_finished_recording_flyby, this, true);
        _thumb = ((VideoImageView) findViewById(R.id.thumb));
        _overlay = findViewById(R.id.overlay);
        _thumb.setAnimated(false);
    }

    public void flyby(Video video, View dest, StorylineFragment storylineFragment, Window window, final View destThumbOverlay) {
        _thumb.setVideo(video);
        MessagesListView listview = storylineFragment.getStorylineFragmentView().getMessagesList();

        // dest and the list must already be measured; with a zero dest width or height the float
        // scales below become infinite. The source width is three quarters of the list height,
        // e.g. 800 px high gives 600 px wide, truncated by intValue.
        final int destHeight = dest.getMeasuredHeight();
        final int destWidth = dest.getMeasuredWidth();
        final int sourceHeight = listview.getMeasuredHeight();
        final int sourceWidth = new Double(0.75 * sourceHeight).intValue();

        Rect rect = new Rect();
        Window window1 = window;
        window1.getDecorView().getWindowVisibleDisplayFrame(rect);
        final int statusBarHeight = rect.top;

        final LinearLayoutManager manager = (LinearLayoutManager) listview.getLayoutManager();
        // If no item is found, loc stays one source width left of the screen and one source height
        // above the visible frame's bottom, so destX below works out to 0.
        final int[] loc = { - sourceWidth, (rect.bottom - sourceHeight) };
        final int firstVisible = manager.k();

        // A negative index means there is no item, and the holder is null when that item is not
        // laid out; in both cases the default loc is kept.
        if (firstVisible >= 0) {
            RecyclerView.t holder = listview.findViewHolderForAdapterPosition(firstVisible);
            if (holder != null && holder.itemView != null) {
                holder.itemView.getLocationOnScreen(loc);
            }
        }

        // The scales shrink dest's size to the source size, e.g. 600/1080 ≈ 0.56 and 800/1600 =
        // 0.5. The X scale lands on the source width only if this view's width matches dest's,
        // since only its height is set below.
        final float destScaleX = sourceWidth / (float)destWidth;
        final float destScaleY = sourceHeight / (float) destHeight;
        final int destX = loc[0] + sourceWidth;
        // Keeps the thumbnail inside dest: with destWidth 1080 and sourceWidth 600, an item at x
        // 700 gives destX 1300, clamped to 480, while the default loc gives 0, which is kept.
        final int destClampedX = destX + sourceWidth > destWidth ? destWidth - sourceWidth : destX;
        final int destY = loc[1] - statusBarHeight;

        // This cast and the one for destThumbOverlay require both views to sit inside a
        // RelativeLayout.
        RelativeLayout.LayoutParams lp = (LayoutParams) getLayoutParams();
        lp.height = destHeight;
        setLayoutParams(lp);

        // Resetting every transform and pivoting at the top-left corner makes each run start at
        // full size and makes the later translation put that corner on the computed spot.
        setTranslationX(0);
        setTranslationY(0);
        setPivotX(0);
        setPivotY(0);
        setScaleX(1);
        setScaleY(1);
        setAlpha(0f);

        _overlay.setAlpha(0.6f);
        setVisibility(View.VISIBLE);

        destThumbOverlay.setVisibility(View.VISIBLE);
        destThumbOverlay.setAlpha(0f);
        destThumbOverlay.setTranslationX(destClampedX);
        destThumbOverlay.setTranslationY(destY);

        lp = (RelativeLayout.LayoutParams) destThumbOverlay.getLayoutParams();
        // The overlay has the shrunk thumbnail's size plus 10 px of width and sits at the same
        // spot where the flyby ends.
        lp.width = sourceWidth + 10;
        lp.height = sourceHeight;
        destThumbOverlay.setLayoutParams(lp);

        destThumbOverlay.animate().alpha(1f).setDuration(200);
        _overlay.animate().alpha(0f).setDuration(200);

        animate().alpha(1f).setDuration(200).withEndAction(
                new Runnable() {
                    @Override
                    public void run() {
                        // Starts only after the fade-in ends; the two fades in its end action run
                        // at the same time, and each view hides itself when its own fade finishes.
                        animate().scaleX(destScaleX).scaleY(destScaleY)
                                .translationX(destClampedX).translationY(destY).setDuration(300).
                                withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        destThumbOverlay.animate().alpha(0f).setDuration(200).
                                                withEndAction(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        destThumbOverlay.setVisibility(View.GONE);
                                                    }
                                                });
                                        FinishedRecordingFlybyView.this.animate().alpha(0f).setDuration(200).
                                                withEndAction(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        FinishedRecordingFlybyView.this.setVisibility(GONE);
                                                    }
                                                });
                                    }
                                });


                    }
                });
    }
}
