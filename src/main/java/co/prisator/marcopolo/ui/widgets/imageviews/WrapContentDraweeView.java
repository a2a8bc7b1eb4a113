/*
 * Displays an image and, each time Fresco reports an intermediate or final image, sets the view's
 * aspect ratio from that image's width and height so the view takes the image's shape. Both
 * loading paths, by URI and by resource id, build a new controller wired to the same listener and
 * pass in the current controller as the old one.
 */
package co.prisator.marcopolo.ui.widgets.imageviews;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Custom {@link SimpleDraweeView} implementation that uses measurements of underlying bitmap to
 * set the view's size to just fit the dimensions of the image
 */
public class WrapContentDraweeView extends SimpleDraweeView {
  /**
   * One listener instance is shared by every controller this view builds. Both callbacks resize,
   * so the shape is already right when an intermediate image appears, before the final one
   * arrives.
   */
  private final ControllerListener listener = new BaseControllerListener<ImageInfo>() {
    @Override
    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
      updateViewSize(imageInfo);
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
      updateViewSize(imageInfo);
    }
  };

  public WrapContentDraweeView(Context context) {
    super(context);
  }

  public WrapContentDraweeView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public WrapContentDraweeView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public WrapContentDraweeView(Context context, AttributeSet attrs, int defStyle,
                               int defStyleInner) {
    super(context, attrs, defStyle, defStyleInner);
  }

  public WrapContentDraweeView(Context context, GenericDraweeHierarchy dHierarchy) {
    super(context, dHierarchy);
  }

  @Override
  public void setImageURI(Uri uri, Object callerContext) {
    // The cast requires the default controller builder to be Fresco's pipeline builder.
    PipelineDraweeControllerBuilder builder =
        (PipelineDraweeControllerBuilder)getControllerBuilder();
    DraweeController controller = builder
        .setControllerListener(listener)
        .setCallerContext(callerContext)
        .setUri(uri)
        .setOldController(getController())
        .build();
    setController(controller);
  }

  /**
   * Loads by resource id rather than by URI. setAutoPlayAnimations makes an animated image start
   * playing as soon as it loads, without the caller touching the Animatable.
   */
  public void setAnimatedImageResource(int imageRes) {
    ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(imageRes).build();
    DraweeController controller = Fresco.newDraweeControllerBuilder()
        .setImageRequest(request)
        .setControllerListener(listener)
        .setOldController(getController())
        .setAutoPlayAnimations(true)
        .build();
    setController(controller);
  }

  /**
   * Called from both listener callbacks; a null imageInfo leaves the current ratio unchanged.
   */
  void updateViewSize(ImageInfo imageInfo) {
    if (imageInfo != null) {
      // Only the aspect ratio changes. A 200x150 image gives 200/150, about 1.33, and the float
      // division means a zero height does not throw.
      setAspectRatio((float)imageInfo.getWidth() / imageInfo.getHeight());
    }
  }
}
