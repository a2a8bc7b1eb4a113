/*
 * A pager page that shows one image from the carousel's list at a starting scale. Its position,
 * scale and image list travel in the fragment arguments, and onCreateView turns them into a Fresco
 * image request. While the pager scrolls, the carousel adapter reaches the cell layout through
 * getLayoutRoot to resize it.
 */
package co.prisator.marcopolo.ui.screens.groups;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import co.prisator.marcopolo.R;

public class GroupNameAndIconCarouselCell extends Fragment {
    private SimpleDraweeView _imageView;
    private GroupNameAndIconCarouselCellLayout _layoutRoot;

    // Make it simple for carousel to create a new one, careful to not abuse
    public static Fragment newInstance(Context context, int position, float scale, int[] imageResIDs) {
        // Keeping these in the arguments lets the fragment manager rebuild the cell with the same
        // values after recreation.
        Bundle args = new Bundle();
        args.putInt("pos", position);
        args.putFloat("scale", scale);
        args.putIntArray("imageIds", imageResIDs);
        return Fragment.instantiate(context, GroupNameAndIconCarouselCell.class.getName(), args);
    }

    // Inflates the cell and shows the image for its position
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container, no view is made and the fields stay unset.
        if (container == null) {
            return null;
        }

        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.image_carousel_cell, container, false);

        _imageView = (SimpleDraweeView) layout.findViewById(R.id.image_carousel_image);
        _layoutRoot = (GroupNameAndIconCarouselCellLayout) layout.findViewById(R.id.layout_root);

        // The adapter has already reduced pos modulo the image count, so it indexes imageIds
        // directly.
        int position = getArguments().getInt("pos");
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithResourceId(getArguments().getIntArray("imageIds")[position])
                .build();

        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setAutoPlayAnimations(true)
                .build();

        _imageView.setController(controller);
        float scale = getArguments().getFloat("scale");
        // This is only the starting size; the carousel adapter overrides it during scrolls.
        _layoutRoot.setScaleBoth(scale);
        return layout;
    }

    /**
     * Null until onCreateView has inflated the layout.
     */
    GroupNameAndIconCarouselCellLayout getLayoutRoot() {
        return _layoutRoot;
    }
}
