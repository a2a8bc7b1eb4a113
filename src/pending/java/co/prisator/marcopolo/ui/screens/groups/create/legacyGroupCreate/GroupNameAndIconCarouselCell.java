/*
 * One page of the icon carousel: a fragment that shows one image from an array of resource ids,
 * starting at a given scale. newInstance stores the position, scale and array as arguments so the
 * fragment can be rebuilt from them. onCreateView reads them back, loads the image with Fresco and
 * scales the root layout. The carousel adapter later reaches that root through getLayoutRoot to
 * change the scale while swiping.
 */
package co.prisator.marcopolo.ui.screens.groups.create.legacyGroupCreate;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import co.prisator.marcopolo.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class GroupNameAndIconCarouselCell extends Fragment {
	private SimpleDraweeView _imageView;
	private GroupNameAndIconCarouselCellLayout _layoutRoot;

	public static Fragment newInstance(Context context, int pos, float scale, int[] imageIds) {
		Bundle b = new Bundle();
		b.putInt("pos", pos);
		b.putFloat("scale", scale);
		b.putIntArray("imageIds", imageIds);

		return Fragment.instantiate(context, GroupNameAndIconCarouselCell.class.getName(), b);
	}

	/**
	 * Builds the cell from the position, scale and image ids in its arguments.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		if (container == null) {
			// we have been detached from the ViewPager, do nothing
			return null;
		}

		LinearLayout v = (LinearLayout)inflater.inflate(
				2130903134, container, false);
		_imageView = (SimpleDraweeView)v.findViewById(R.id.fragment_group_name_icon_carousel_cell_image);

		_layoutRoot = (GroupNameAndIconCarouselCellLayout)v.findViewById(R.id.fragment_group_name_icon_carousel_cell_root);

		// The adapter has already reduced pos to an index within imageIds, so it is used as it is.
		int index = getArguments().getInt("pos");
		int[] imageIds = getArguments().getIntArray("imageIds");
		ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(imageIds[index])
				.build();
		// Auto-play lets animated tiles run as soon as they load.
		AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
				.setImageRequest(request)
				.setAutoPlayAnimations(true)
				.build();
		_imageView.setController(controller);

		float scale = getArguments().getFloat("scale");
		_layoutRoot.setScaleBoth(scale);

		return v;
	}

	/**
	 * Null until onCreateView has built the view, and still null when there was no container, so
	 * callers must check it.
	 */
	GroupNameAndIconCarouselCellLayout getLayoutRoot() {
		return _layoutRoot;
	}
}
