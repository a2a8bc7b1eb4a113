package co.prisator.marcopolo.ui.screens.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.utils.Preferences;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ConversationsGridCreateFamilyGroupCell extends FrameLayout {

    public ConversationsGridCreateFamilyGroupCell(final Context context, int width, int height) {
        super(context);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.conversation_item_create_family_group, this, true);

        // With attachToRoot true, inflate returns this cell itself, so these are the cell's own
        // params. They are null until a parent assigns some, in which case new ones of the
        // requested size are made.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)root.getLayoutParams();
        if (lp == null) {
            lp = new RelativeLayout.LayoutParams(width, height);
        }
        else {
            lp.width = width;
            lp.height = height;
        }

        root.setLayoutParams(lp);

        SimpleDraweeView backgroundImage = (SimpleDraweeView)root.findViewById(R.id.background_image);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.add_cta_bg)
                                                       .build();

        // Auto-play lets an animated background start without further calls.
        DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setAutoPlayAnimations(true).build();
        backgroundImage.setController(controller);

        updateUnread();
    }

    /**
     * This only ever hides the dot and never shows it again. Calling it from the constructor makes
     * new cells start hidden once the flag is set.
     */
    public void updateUnread() {
        Preferences preferences = Preferences.getInstance();
        boolean familyGroupOpened = preferences.getBoolean("FAMILY_GROUP_OPENED");

        if (familyGroupOpened) {
            findViewById(R.id.red_dot_indicator).setVisibility(View.GONE);
        }
    }
}
