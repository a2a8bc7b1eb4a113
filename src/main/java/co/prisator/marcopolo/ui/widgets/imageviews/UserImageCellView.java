/*
 * Displays a user's image with an optional registration badge and, when the contact-score feature
 * flag is on, two debug labels. Callers pass a user to setUser, which sets the rounding and the
 * image, toggles the badge, then calls updateDevValues to refresh the debug labels. Every call
 * sets the visibility of all three overlays, so a later user never keeps labels shown for an
 * earlier one.
 */
package co.prisator.marcopolo.ui.widgets.imageviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.databinding.UserImageCellViewBinding;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.models.User;

/**
 * This view displays a thumbnail for the user and optionally shows a 
 * registration badge.
 */
public final class UserImageCellView extends RelativeLayout {
    @NonNull
    private final UserImageCellViewBinding _viewBinding;

    public UserImageCellView(Context context) {
        this(context, null);
    }

    public UserImageCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserImageCellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflates the layout and attaches it to this view, so the binding's children live inside
        // this RelativeLayout. The two shorter constructors reach here with null attributes and
        // style 0.
        _viewBinding = UserImageCellViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setUser(@Nullable final User user) {
        // Defaults to a circular image.
        setUser(user, true);
    }

    public void setUser(@Nullable final User user, boolean shouldRoundAsCircle) {
        _viewBinding.userImageCellViewImage.setRoundAsCircle(shouldRoundAsCircle);
        _viewBinding.userImageCellViewImage.setUser(user);
        // The badge needs a non-null user who is registered and not flagged by getNoRecentAuth.
        // For example, a registered user with that flag set shows no badge.
        final boolean registered = user != null && user.isRegistered() && !user.getNoRecentAuth();
        _viewBinding.userImageCellViewRegistered.setVisibility(registered ? View.VISIBLE: View.GONE);
        updateDevValues(user);
    }

    public void setPlaceholder(final int resId) {
        _viewBinding.userImageCellViewImage.setPlaceholder(resId);
    }

    private void updateDevValues(@Nullable final User user) {
        final boolean shouldShowDevValues = FeatureManager.showContactScores.get();
        // Both the feature flag and a non-null user are needed; otherwise the else branch hides
        // both labels.
        if (shouldShowDevValues && user != null) {
            _viewBinding.userImageCellViewScore.setVisibility(VISIBLE);
            // Orange marks a contact quality that has been set on the user; otherwise the
            // client-side value is shown on green.
            if (user.isContactQualitySet()) {
                _viewBinding.userImageCellViewScore.setText("" + user.getContactQuality());
                _viewBinding.userImageCellViewScore.setBackgroundColor(getResources().getColor(R.color.button_orange_primary));
            } else {
                _viewBinding.userImageCellViewScore.setText("" + user.getClientContactQuality());
                _viewBinding.userImageCellViewScore.setBackgroundColor(getResources().getColor(R.color.button_green_primary));
            }
            // The alpha is set after the color so it acts on the new background; 90 of 255 is
            // about 35 percent opaque.
            _viewBinding.userImageCellViewScore.getBackground().setAlpha(90);

            //Indicate if the user has uninstalled the app
            _viewBinding.userImageCellViewUninstalled.setText("U");
            _viewBinding.userImageCellViewUninstalled.setVisibility(user.getNoRecentAuth()? VISIBLE : GONE);
            _viewBinding.userImageCellViewUninstalled.setBackgroundColor(getResources().getColor(R.color.blue_primary));
            _viewBinding.userImageCellViewUninstalled.getBackground().setAlpha(90);
        } else {
            _viewBinding.userImageCellViewScore.setVisibility(View.GONE);
            _viewBinding.userImageCellViewUninstalled.setVisibility(View.GONE);

        }
    }

}
