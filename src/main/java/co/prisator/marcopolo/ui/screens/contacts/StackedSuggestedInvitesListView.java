/*
 * Shows suggested-invite users in a vertical RecyclerView that stacks rows from the bottom, all
 * held in one adapter section. Add, remove, lookup and clear calls must run on the main thread.
 * Until stackify is called, the list uses a plain divider and the default item animator. stackify
 * swaps in OverlapDecoration, reverses the child drawing order and prepares a
 * StackedInvitesItemAnimator that stays off until enableAnimations(true). OverlapDecoration checks
 * isAnimationsEnabled on each offset pass, so turning animations on or off also decides whether
 * rows reshape at once or animate.
 */
package co.prisator.marcopolo.ui.screens.contacts;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.recyclerAdapter.ArrayRecyclerAdapterSection;
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter;
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity;
import co.prisator.marcopolo.ui.screens.home.animation.StackedInvitesItemAnimator;
import co.prisator.marcopolo.utils.SimpleDividerItemDecoration;

import java.time.Duration;
import java.util.List;

public final class StackedSuggestedInvitesListView extends RecyclerView {

    /**
     * Both durations are applied only to the stacked animator built in stackify; the default
     * animator keeps its own timings.
     */
    private static final Duration CELL_REMOVE_ANIMATION_DURATION = Duration.ofMillis(600);

    private static final Duration CELL_ADD_ANIMATION_DURATION = Duration.ofMillis(300);

    private final SimpleDividerItemDecoration _itemDecoration;

    @NonNull
    private final SectionedRecyclerAdapter _adapter;

    @NonNull
    private final ArrayRecyclerAdapterSection<User, StackedSuggestedInviteCell> _invitesSection;

    @Nullable
    private Callback _callback;

    /**
     * Animator that enableAnimations puts back. It starts as whatever getItemAnimator returned at
     * construction and is replaced by the stacked animator in stackify.
     */
    @Nullable
    private ItemAnimator _itemAnimator;

    @SuppressWarnings({ "NullableProblems", "unused" })
    public StackedSuggestedInvitesListView(@NonNull Context context) {
        this(context, null);
    }

    @SuppressWarnings({ "NullableProblems", "unused" })
    public StackedSuggestedInvitesListView(@NonNull final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The context must be a RootNavigationActivity, or this cast throws ClassCastException in
        // the constructor.
        final RootNavigationActivity activity = (RootNavigationActivity) getContext();
        // Captured before anything changes the animator, so enableAnimations can restore it after
        // it has been set to null.
        _itemAnimator = getItemAnimator();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        setLayoutManager(layoutManager);
        // Stacking from the end anchors rows to the bottom edge, so a short list sits at the
        // bottom rather than the top.
        layoutManager.setStackFromEnd(true);
        _adapter = new SectionedRecyclerAdapter(activity);
        _invitesSection = new ArrayRecyclerAdapterSection<User, StackedSuggestedInviteCell>(_adapter) {

            @Override
            public StackedSuggestedInviteCell onCreateView() {
                // Reads _callback at the moment each cell is created, so a cell built before
                // setCallback keeps the value current then, which may be null.
                return new StackedSuggestedInviteCell(context, StackedSuggestedInvitesListView.this._callback);
            }

            @Override
            public void onBindView(StackedSuggestedInviteCell view, User object) {
                PlatformUtils.AssertMainThread();
                view.setUser(object);
            }

            @Override
            public void onRowClicked(StackedSuggestedInviteCell view) {

            }
        };
        _adapter.addSection(_invitesSection);
        setAdapter(_adapter);
        _itemDecoration = new SimpleDividerItemDecoration(context, false);
        addItemDecoration(_itemDecoration);
    }

    /**
     * Enabling restores the stored animator, but does nothing while that animator is null.
     * Disabling always installs no animator.
     */
    public void enableAnimations(final boolean enabled) {
        if (enabled && _itemAnimator != null) {
            setItemAnimator(_itemAnimator);
        } else if (!enabled) {
            setItemAnimator(null);
        }
    }

    public boolean isAnimationsEnabled() {
        // True only while the stored animator is the one installed. After stackify this stays
        // false until enableAnimations(true), because stackify installs no animator.
        return getItemAnimator() == _itemAnimator && _itemAnimator != null;
    }

    public void setHeadersVisible(final boolean visible) {
        _invitesSection.setHeaderVisible(visible);
    }

    public void setInvitesVisible(final boolean visible) {
        _invitesSection.setSectionVisible(visible);
    }

    /**
     * Actions a cell can report for a user. The list passes this instance only to cells, at the
     * moment each one is created.
     */
    public interface Callback {
        void skip(User user);

        void hide();

        void invite(User user);
    }

    @MainThread
    public void addUser(@NonNull User user) {
        PlatformUtils.AssertMainThread();
        _invitesSection.addItem(user);
    }

    @MainThread
    public int userCount() {
        PlatformUtils.AssertMainThread();
        return _invitesSection.getItemCount();
    }

    @SuppressWarnings("unused")
    @Nullable
    public User getFirstUser() {
        // Returns the first user in section order, or null when the section is empty.
        List<User> items = _invitesSection.getItems();
        return items.size() > 0 ?
                items.get(0) :
                null;
    }

    @MainThread
    public boolean hasUser(@NonNull User user) {
        PlatformUtils.AssertMainThread();
        return _invitesSection.containsItem(user);
    }

    @MainThread
    public void setCallback(@NonNull Callback callback) {
        PlatformUtils.AssertMainThread();
        _callback = callback;
    }

    @MainThread
    public void removeUser(@NonNull User user) {
        PlatformUtils.AssertMainThread();
        _invitesSection.removeItem(user);
    }

    @MainThread
    public void clearUsers() {
        PlatformUtils.AssertMainThread();
        _invitesSection.clear();
    }

    // Creates a stacked, overlapping view with the most recent invite on top.
    // Rough sketch of layout:
    //              _________________
    //             |                 |
    //             |      one        |
    //             |_________ _ _ _ _|
    //              _ ________________
    //             |                 |
    //             |      two        |
    //             | _ _ __________ _|
    //              _ _ _ _ _ _ _ _ _
    //             |                 |
    //             |     three       |
    //
    // Note: The ItemDecoration below sets the margins of two and three to create this layout and
    // reduces the empty space between the views by giving them a negative top offset.
    // At the end of this method, ItemAnimator is set to null; the stacked item animator is kept
    // and only used once animations are enabled again.
    @SuppressWarnings("WeakerAccess")
    public void stackify() {
        // The divider is removed so that only the overlap offsets set the spacing. Call stackify
        // once: each call adds another OverlapDecoration, but the divider can only be removed the
        // first time.
        removeItemDecoration(_itemDecoration);
        addItemDecoration(new OverlapDecoration(getContext().getResources().getDimensionPixelSize(R.dimen.stacked_invites_cell_overlap_new)));
        // Draws children last to first. With three children, iteration 0 draws child 2 and
        // iteration 2 draws child 0, so the first row paints on top.
        setChildDrawingOrderCallback((childCount, iteration) -> childCount - iteration - 1);
        setChildrenDrawingOrderEnabled(true);
        // Lets rows that are shifted by negative top offsets and inset margins paint into the
        // padding instead of being cut off.
        setClipToPadding(false);
        _itemAnimator = new StackedInvitesItemAnimator(this);
        _itemAnimator.setRemoveDuration(CELL_REMOVE_ANIMATION_DURATION.toMillis());
        _itemAnimator.setAddDuration(CELL_ADD_ANIMATION_DURATION.toMillis());
        setItemAnimator(null);
        // Hides the section header so that only invite rows make up the stack.
        setHeadersVisible(false);
    }

    /**
     * Overlaps each row after the first by a fixed pixel amount and insets each row further by its
     * adapter position, so lower rows read as narrower cards behind the ones above. A running
     * currZ, kept across calls, feeds each row's elevation.
     */
    public static final class OverlapDecoration extends RecyclerView.ItemDecoration {
        private final int _vertOverlap;

        private int currZ = 0;

        public OverlapDecoration(int vertOverlap) {
            this._vertOverlap = vertOverlap;
        }

        @Override
        public void getItemOffsets(@NonNull final Rect outRect, @NonNull final View view,
                @NonNull final RecyclerView parent, @NonNull final State state) {
            // Adapter position of this row. Position 0 gets no negative top offset and the
            // smallest inset, 20.
            final int offset = parent.getChildAdapterPosition(view);
            boolean firstElement = offset == 0;

            RecyclerView.LayoutParams thisParams = (RecyclerView.LayoutParams) view.getLayoutParams();

            int vertOffset = firstElement ? 0 : -_vertOverlap;
            // The side inset grows by 20 px per position: position 0 gets 20, and position 2 gets
            // 20 + 40 = 60 on both the left and the right.
            int newMargin = 20 + (20 * offset);
            // If we aren't animating then just assign the values.
            if (!((StackedSuggestedInvitesListView) parent).isAnimationsEnabled()) {
                thisParams.leftMargin = newMargin;
                thisParams.rightMargin = newMargin;
                view.setLayoutParams(thisParams);
                outRect.set(0, vertOffset, 0, 0);
            }
            // Otherwise, animate the change in margins, rather than do it abruptly.
            else {
                // Animates from the current left margin, which is the starting value for both
                // sides. For example, going from 40 to 20 gives a diff of -20, and at
                // interpolatedTime 0.5 both margins become 30.
                final int leftMargin = thisParams.leftMargin;
                final int diff = newMargin - leftMargin;

                // The overlap offset takes effect at once; only the margins change over time.
                outRect.set(0, vertOffset, 0, 0);
                Animation anim = new Animation() {
                    @Override
                    public void applyTransformation(final float interpolatedTime, final Transformation t) {
                        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                        p.leftMargin = (leftMargin + (int) (diff * interpolatedTime));
                        p.rightMargin = (leftMargin + (int) (diff * interpolatedTime));
                        view.setLayoutParams(p);
                    }
                };
                // The margins change over 500 ms, starting after a 200 ms delay.
                anim.setDuration(500);
                anim.setStartOffset(200);
                view.startAnimation(anim);
            }

            // The first item needs to be drawn on top, since the view below will draw on top of
            // it by default in RecyclerView.
            view.setElevation(currZ - offset);
            // Elevation is currZ minus the position, so higher positions sit lower. currZ drops by
            // one after each pass over position 0; for example, with currZ at -1, position 2 gets
            // elevation -3.
            if (firstElement) currZ--;
        }
    }
}
