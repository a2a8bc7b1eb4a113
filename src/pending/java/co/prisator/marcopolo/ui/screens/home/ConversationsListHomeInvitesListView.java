/*
 * Shows invite users in a vertical RecyclerView, either as a flat list with dividers or, after
 * stackify(), as a stack of overlapping cards. The constructor builds a SectionedRecyclerAdapter
 * with one User section, and its cells receive the current callback and stacked flag when they are
 * created. stackify() replaces the divider with OverlapDecoration and reverses the child drawing
 * order. It also creates a stacked item animator, which stays off until enableAnimations(true),
 * and appends a reload section. During layout, OverlapDecoration recomputes each card's margins,
 * overlap, elevation, touch enablement and darkening. Call setCallback and stackify before rows
 * are created, because cells only get those values at creation.
 */
package co.prisator.marcopolo.ui.screens.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import co.prisator.hbmx.PlatformKeyValueStore;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.recyclerAdapter.ArrayRecyclerAdapterSection;
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter;
import co.prisator.marcopolo.ui.screens.home.animation.StackedInvitesItemAnimator;
import co.prisator.marcopolo.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.LoggerFactory;

public class ConversationsListHomeInvitesListView extends RecyclerView {
    static {
        LoggerFactory.getLogger(ConversationsListHomeInvitesListView.class);
    }

    public final SectionedRecyclerAdapter _adapter;
    public Callback _callback;
    public ArrayRecyclerAdapterSection<User, ConversationsListHomeInviteCell> _invitesSection;
    public SimpleDividerItemDecoration _itemDecoration;
    public ArrayRecyclerAdapterSection<String, StackedInviteReloadCell> _reloadSection;
    /**
     * False until stackify() runs. onCreateView and onBindView read it, so it decides both the
     * cell style and whether a count label is set.
     */
    public boolean _stacked;
    /**
     * Holds the animator that enableAnimations(true) restores. It starts as RecyclerView's default
     * animator and is replaced by a StackedInvitesItemAnimator in stackify().
     */
    public ItemAnimator itemAnimator;
    /**
     * The total passed to each stacked cell's count label alongside its running number.
     */
    public int numInvitesAvailable;

    /**
     * Declares no methods. Code elsewhere in this document casts it to
     * ConversationsListHomeInvitesController, so any instance passed in must be one.
     */
    public interface Callback {
    }

    public ConversationsListHomeInvitesListView(Context context) {
        this(context, null);
    }

    public ConversationsListHomeInvitesListView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this._stacked = false;
        // In the layout editor the RootNavigationActivity setup is skipped and the final adapter
        // and sections stay null, so the methods that use them must not run there.
        if (isInEditMode()) {
            this._adapter = null;
            this._invitesSection = null;
            this._reloadSection = null;
            return;
        }
        // The context must be a RootNavigationActivity, or this cast throws ClassCastException.
        final RootNavigationActivity activity = (RootNavigationActivity) getContext();
        // Remembers RecyclerView's default animator so that isAnimationsEnabled and
        // enableAnimations can compare against it and restore it.
        this.itemAnimator = getItemAnimator();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, 1, false);
        setLayoutManager(layoutManager);
        // With stackFromEnd the rows are anchored to the bottom of the view instead of the top.
        layoutManager.setStackFromEnd(true);
        this._adapter = new SectionedRecyclerAdapter(activity);
        this._invitesSection = new ArrayRecyclerAdapterSection<User, ConversationsListHomeInviteCell>(this._adapter) {
            public View onCreateView() {
                return new ConversationsListHomeInviteCell(activity, ConversationsListHomeInvitesListView.this._callback, ConversationsListHomeInvitesListView.this._stacked);
            }

            public void onBindView(View view, User item) {
                ConversationsListHomeInviteCell cell = (ConversationsListHomeInviteCell) view;
                PlatformUtils.AssertMainThread();
                cell.setUser(item);
                if (ConversationsListHomeInvitesListView.this._stacked) {
                    // The running number is the stored completed count plus the item's one-based
                    // position. For example, a stored count of 3 and an item at index 1 show 5 out
                    // of numInvitesAvailable.
                    cell.setCountLabel(PlatformKeyValueStore.getInstance().getInteger("NUM_STACKED_INVITES_COMPLETED") + (indexOf(item) + 1), ConversationsListHomeInvitesListView.this.numInvitesAvailable);
                }
            }

            public void onRowClicked(View view) {
                ConversationsListHomeInviteCell cell = (ConversationsListHomeInviteCell) view;
            }
        };
        this._adapter.addSection(this._invitesSection);
        // Only stackify() creates the reload section, so showReloadCard ignores calls until then.
        this._reloadSection = null;
        configureAdapter();
        // Divider for the flat list; stackify() removes this exact instance.
        this._itemDecoration = new SimpleDividerItemDecoration(context, false);
        addItemDecoration(this._itemDecoration);
    }

    public void configureAdapter() {
        setAdapter(this._adapter);
    }

    /**
     * Cells receive the callback only when they are created, so set it before the adapter creates
     * any row.
     */
    public void setCallback(Callback callback) {
        PlatformUtils.AssertMainThread();
        this._callback = callback;
    }

    public void setHeadersVisible(boolean visible) {
        this._invitesSection.setHeaderVisible(visible, true);
    }

    public void setInvitesVisible(boolean visible) {
        this._invitesSection.setSectionVisible(visible);
    }

    public void setNumInvitesAvailable(int numInvitesAvailable) {
        this.numInvitesAvailable = numInvitesAvailable;
    }

    public int userCount() {
        return this._invitesSection.getItemCount();
    }

    /**
     * Returns a new ArrayList, so changes the caller makes to it do not alter the section's items.
     */
    public List<User> getUsers() {
        return new ArrayList(this._invitesSection.getItems());
    }

    public void addUser(User user) {
        this._invitesSection.addItem(user);
    }

    public void removeUser(User user) {
        this._invitesSection.removeItem(user);
    }

    public boolean hasUser(User user) {
        return this._invitesSection.containsItem(user);
    }

    public void clearUsers() {
        this._invitesSection.clear();
    }

    /**
     * Returns false, changing nothing, when oldUser is absent. Otherwise newUser takes oldUser's
     * index, so the row keeps its place.
     */
    public boolean replaceUser(User oldUser, User newUser) {
        PlatformUtils.AssertMainThread();
        int idx = this._invitesSection.indexOf(oldUser);
        if (idx < 0) {
            return false;
        }
        this._invitesSection.replaceItem(newUser, idx);
        return true;
    }

    public boolean isAnimationsEnabled() {
        // True only when the installed animator is the remembered one and that one is non-null.
        // Right after stackify() this is false, because stackify() installs null.
        return getItemAnimator() == this.itemAnimator && this.itemAnimator != null;
    }

    public void enableAnimations(boolean enabled) {
        // enableAnimations(true) does nothing while no animator is remembered, and
        // enableAnimations(false) always removes the current one.
        if (enabled && this.itemAnimator != null) {
            setItemAnimator(this.itemAnimator);
        } else if (!enabled) {
            setItemAnimator(null);
        }
    }

    /**
     * Switches to stacked mode and should run once. A second call adds another OverlapDecoration
     * and another reload section.
     */
    public void stackify() {
        this._stacked = true;
        removeItemDecoration(this._itemDecoration);
        // Each card after the first is pulled up by this many pixels, taken from the
        // stacked_invites_cell_overlap dimension.
        addItemDecoration(new OverlapDecoration(getContext().getResources().getDimensionPixelSize(R.dimen.stacked_invites_cell_overlap)));
        // Draw children in reverse order so the first card ends up on top of the stack
        setChildDrawingOrderCallback(new ChildDrawingOrderCallback() {
            public int onGetChildDrawingOrder(int childCount, int i) {
                // With 3 children, drawing step 0 draws child 2 and step 2 draws child 0, so child
                // 0 is drawn last.
                return (childCount - i) - 1;
            }
        });
        setChildrenDrawingOrderEnabled(true);
        // Lets cards pushed up by negative offsets draw into the padding area instead of being cut
        // off.
        setClipToPadding(false);
        ViewGroup.LayoutParams params = getLayoutParams();
        // The margins are only applied when the parent is a RelativeLayout; any other layout
        // params are left as they are.
        if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).setMargins(0, 10, 0, 20);
            setLayoutParams(params);
        }
        // Creates the stacked animator (600 ms removals, 300 ms additions) but installs null. The
        // animator is only remembered for a later enableAnimations(true).
        this.itemAnimator = new StackedInvitesItemAnimator(this);
        this.itemAnimator.setRemoveDuration(600);
        this.itemAnimator.setAddDuration(300);
        setItemAnimator(null);
        // A section with String items; showReloadCard only ever uses the single id RELOAD_CARD_ID.
        this._reloadSection = new ArrayRecyclerAdapterSection<String, StackedInviteReloadCell>(this._adapter) {
            public View onCreateView() {
                return new StackedInviteReloadCell(ConversationsListHomeInvitesListView.this.getContext(), ConversationsListHomeInvitesListView.this._callback);
            }

            public void onBindView(View view, String item) {
                StackedInviteReloadCell cell = (StackedInviteReloadCell) view;
            }

            public void onRowClicked(View view) {
                StackedInviteReloadCell cell = (StackedInviteReloadCell) view;
            }
        };
        this._adapter.addSection(this._reloadSection);
        // Stacked mode shows no section header.
        setHeadersVisible(false);
    }

    public void showReloadCard(boolean show) {
        if (this._reloadSection == null) {
            return;
        }
        // The containsItem checks make repeated calls harmless: the reload card is never added
        // twice, and nothing is removed when it is absent.
        if (show && !this._reloadSection.containsItem("RELOAD_CARD_ID")) {
            this._reloadSection.addItem("RELOAD_CARD_ID");
        } else if (!show && this._reloadSection.containsItem("RELOAD_CARD_ID")) {
            this._reloadSection.removeItem("RELOAD_CARD_ID");
        }
    }

    /**
     * Turns the list into a card stack during layout. For each child it sets the vertical overlap,
     * grows the side margins with depth, orders elevation so lower positions sit on top, and
     * darkens cards further back.
     */
    public class OverlapDecoration extends ItemDecoration {
        /**
         * Base elevation. It drops by one each time the position 0 card is offset, so within a
         * pass position 0 gets currZ and later positions get lower values.
         */
        public int currZ;
        public int _vertOverlap;

        public OverlapDecoration(int vertOverlap) {
            this.currZ = 0;
            this._vertOverlap = vertOverlap;
        }

        public void getItemOffsets(Rect outRect, final View view, RecyclerView parent, final State state) {
            parent.getChildCount();
            int itemPosition = parent.getChildAdapterPosition(view);
            final MarginLayoutParams lp = (LayoutParams) view.getLayoutParams();
            // The first card keeps its place, and every other card moves up by _vertOverlap so it
            // tucks under the one above.
            int vertInset = itemPosition == 0 ? 0 : -this._vertOverlap;
            // Cards further down the stack are inset more on both sides
            final int newMargin = ((itemPosition * 20) + 20);
            // Position 0 gets 20 px per side and position 2 gets 60 px. When animations are on,
            // the margins animate toward these values; otherwise they are set at once.
            if (((ConversationsListHomeInvitesListView) parent).isAnimationsEnabled()) {
                final int currentMargin = lp.leftMargin;
                // For example, a card moving from position 2 (60) to position 1 (40) has horizDiff
                // -20, so both margins shrink from 60 to 40.
                final int horizDiff = newMargin - currentMargin;
                // The vertical offset is applied immediately even while the margins animate.
                outRect.set(0, vertInset, 0, 0);
                Animation anim = new Animation() {
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        MarginLayoutParams lp = (LayoutParams) view.getLayoutParams();
                        // Both margins start from leftMargin, which keeps the card centred during
                        // the animation.
                        lp.leftMargin = currentMargin + ((int) (((float) horizDiff) * interpolatedTime));
                        lp.rightMargin = currentMargin + ((int) (((float) horizDiff) * interpolatedTime));
                        view.setLayoutParams(lp);
                    }
                };
                // The animation runs 500 ms after a 200 ms delay.
                anim.setDuration(500);
                anim.setStartOffset(200);
                view.startAnimation(anim);
            } else {
                lp.leftMargin = newMargin;
                lp.rightMargin = newMargin;
                view.setLayoutParams(lp);
                outRect.set(0, vertInset, 0, 0);
            }
            // API 21 and later use View.setElevation; older versions go through
            // ViewCompat.setTranslationZ with the same values.
            if (Build.VERSION.SDK_INT >= 21) {
                if (view instanceof StackedInviteReloadCell) {
                    // Placing the reload card 1000 below the base keeps it beneath the invite
                    // cards.
                    view.setElevation((float) (this.currZ - 1000));
                } else {
                    view.setElevation((float) (this.currZ - itemPosition));
                    if (itemPosition == 0) {
                        this.currZ--;
                    }
                }
            } else if (view instanceof StackedInviteReloadCell) {
                ViewCompat.setTranslationZ(view, (float) (this.currZ - 1000));
            } else {
                ViewCompat.setTranslationZ(view, (float) (this.currZ - itemPosition));
                if (itemPosition == 0) {
                    this.currZ--;
                }
            }
            View fgOverlay;
            if (view instanceof ConversationsListHomeInviteCell) {
                ConversationsListHomeInviteCell cell = (ConversationsListHomeInviteCell) view;
                // Only the top card accepts touches; the cards behind it are disabled.
                cell.enableUserInteraction(itemPosition == 0);
                fgOverlay = cell.getForegroundOverlay();
            } else if (view instanceof StackedInviteReloadCell) {
                StackedInviteReloadCell cell2 = (StackedInviteReloadCell) view;
                cell2.enableUserInteraction(itemPosition == 0);
                fgOverlay = cell2.getForegroundOverlay();
            } else {
                // Any other view type keeps its offsets and elevation but gets no touch or overlay
                // handling.
                return;
            }
            // mutate() gives this view its own drawable state, so changing the colours does not
            // affect other views sharing the background. The background must be a
            // GradientDrawable, or this cast throws.
            GradientDrawable gd = (GradientDrawable) fgOverlay.getBackground().mutate();
            if (itemPosition == 0) {
                gd.clearColorFilter();
                // The top card hides its overlay (8 is GONE) and clears any colour filter.
                fgOverlay.setVisibility(8);
                return;
            }
            // Darken cards the further back they sit in the stack
            fgOverlay.setVisibility(0);
            // Alpha grows by 10 per position and is capped at 255. Position 3 gives 30, and
            // position 26 or later is fully black.
            int color = Color.argb(Math.min(255, itemPosition * 10), 0, 0, 0);
            gd.setColors(new int[]{color, color});
        }
    }
}
