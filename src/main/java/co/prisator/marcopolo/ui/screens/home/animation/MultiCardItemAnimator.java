package co.prisator.marcopolo.ui.screens.home.animation;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView item animator that fades removed cards out while sliding them off to the left.
 */
public class MultiCardItemAnimator extends DefaultAnimator<MultiCardItemAnimator> {
    
    @Override
    public ViewPropertyAnimatorCompat removeAnimation(RecyclerView.ViewHolder holder){
        // Raises the removed card above its siblings so it draws over the remaining cards while it
        // slides.
        ViewCompat.setTranslationZ(holder.itemView, 100f);
        holder.itemView.setPivotX(0f);
        holder.itemView.setPivotY(0f);
        // The fade uses the remove duration. The slide is a separate animator with its own default
        // duration, and it moves left by the root width so the card fully leaves the screen.
        return ViewCompat.animate(holder.itemView).setDuration(getRemoveDuration())
                .alpha(0)
                .withStartAction(() -> holder.itemView.animate().translationX(-holder.itemView.getRootView().getWidth()));
    }
}
