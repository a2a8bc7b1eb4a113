/*
 * Shows a video's thumbnail through Fresco: the static thumbnail is a low-resolution request
 * resized to 90x90, and the animated thumbnail, when present, is the main request. setVideo stores
 * the video and calls reload, which puts a pair of URIs into _thumbUris. The constructor binds a
 * handler to that property through ViewObservable, and the handler builds a new Drawee controller
 * from each pair. If the animated request fails while the view still shows the same video, the
 * handler sets the pair to the static thumbnail alone. setAnimated starts or stops the current
 * animatable, and the controller listener starts a newly loaded one when _animated is set.
 */
package co.prisator.marcopolo.ui.widgets.imageviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.common.rx.Property;
import co.prisator.common.rx.ViewObservable;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.models.Video;
import co.prisator.marcopolo.utils.FrescoUtils;
import co.prisator.marcopolo.utils.StringUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import kotlin.Pair;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VideoImageView extends SimpleDraweeView {
    private static final Logger Log = LoggerFactory.getLogger(VideoImageView.class);
    private static final int THUMB_RES_WIDTH = 90;
    private static final int THUMB_RES_HEIGHT = 90;

    /**
     * Holds the pair (static thumb, animated thumb); the initial (null, null) pair makes the bound
     * handler clear the controller.
     */
    private final Property<Pair<Uri,Uri>> _thumbUris =  new Property<>(new Pair(null, null));
    private @Nullable Video _video;
    private boolean _showThumbWhenDeleted;
    private boolean _animated;

    public VideoImageView(@NonNull final Context context) {
        this(context, null);
    }

    public VideoImageView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor preview the constructor stops here, so no attribute is read and no
        // handler is bound.
        if (isInEditMode()) {
            return;
        }

        if (null == attrs) {
            setLegacyVisibilityHandlingEnabled(true);
        }

        // The attributes are resolved against R.styleable.VideoImageView with no default style,
        // and the finally block recycles the TypedArray even if reading from it throws.
        final TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VideoImageView, 0, 0);

        try {
            // Index 0: showThumbWhenDeleted
            _showThumbWhenDeleted = attributes.getBoolean(0, false);
        } finally {
            attributes.recycle();
        }

        new ViewObservable(this).bind(_thumbUris, (Pair<Uri,Uri> uris) -> {
            final Uri thumb = uris.getFirst();
            final Uri animatedThumb = uris.getSecond();

            ImageRequest lowResImageRequest = null;
            // Both URIs are null when there is no video, when the video is deleted and
            // _showThumbWhenDeleted is false, or when both URLs convert to null.
            if ((thumb == null) && (animatedThumb == null)) {
                setController(null);
                return;
            }

            // Captures the video that this pair belongs to, so the failure callback can tell
            // whether the view has since been given another video.
            final Video video = _video;
            final BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override public void onFinalImageSet(final String id, final ImageInfo imageInfo, final Animatable animatable) {
                    if ((animatable != null) && _animated) {
                        animatable.start();
                    }
                }

                @Override public void onFailure(final String id, final Throwable throwable) {
                    Log.trace("animated gif failed! " + id + " " +
                              throwable.getMessage() + " " + throwable);
                    // The fallback applies only to the same video: after setVideo(A) then
                    // setVideo(B), a late failure for A finds video == A but _video == B, and B's
                    // pair is kept. Setting (thumb, null) rebuilds the controller without the
                    // animated request.
                    if (video == _video) {
                        _thumbUris.set(new Pair<>(thumb, null));
                    }
                }
            };

            // Passing the old controller lets Fresco reuse it instead of starting from nothing.
            @SuppressWarnings("unchecked") PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(getController())
                    .setControllerListener(controllerListener);
            if (thumb != null) {
                lowResImageRequest = ImageRequestBuilder.newBuilderWithSource(thumb)
                        .setResizeOptions(new ResizeOptions(THUMB_RES_WIDTH, THUMB_RES_HEIGHT))
                        .build();
                controller.setLowResImageRequest(lowResImageRequest);
            }

            // With no animated URI, or with the feature flag set, no main request is added and
            // only the low-res static thumbnail loads.
            if (animatedThumb != null && !FeatureManager.thumbAnimationDisable.get()) {
                final ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build();
                controller.setImageRequest(ImageRequestBuilder.newBuilderWithSource(animatedThumb)
                        .setImageDecodeOptions(decodeOptions)
                        .build());
            }

            final DraweeController builtController = controller.build();
            setController(builtController);
            // Starts the animation now if the controller already has an animatable; otherwise
            // onFinalImageSet starts it once the image arrives.
            if (_animated && (null != builtController.getAnimatable())) {
                builtController.getAnimatable().start();
            }

            // Saves the thumbnail only when the video has no local copy yet and a static thumb URI
            // exists, because storeThumb needs the low-res request.
            if ((video != null) &&
                !video.isLocalThumbReady() &&
                lowResImageRequest != null) {
                // Store the thumb
                FrescoUtils.storeThumb(video, lowResImageRequest);
            }
        });
    }

    @MainThread
    public void setVideo(@Nullable final Video video) {
        PlatformUtils.AssertMainThread();
        _video = video;
        reload();
    }

    @MainThread
    public void reload() {
        PlatformUtils.AssertMainThread();
        // A rounded hierarchy gets null in place of the animated URI, so rounded views show only
        // the static thumbnail.
        if (_video != null && (!_video.isDeleted() || _showThumbWhenDeleted)) {
            final boolean rounded = getHierarchy().getRoundingParams() != null;
            _thumbUris.set(new Pair<>(StringUtils.urlToUri(_video.getThumbURL()), rounded ? null : StringUtils.urlToUri(
                    _video.getAnimatedThumbURL())));
        } else {
            _thumbUris.set(new Pair<>(null, null));
        }
    }

    /**
     * Records the flag for later loads and applies it at once to any current animatable; unlike
     * setVideo, this method does not assert the main thread.
     */
    public void setAnimated(final boolean animate) {
        _animated = animate;
        if (null != getController()) {
            final Animatable animatable = getController().getAnimatable();
            if (null != animatable) {
                if (animate) {
                    animatable.start();
                } else {
                    animatable.stop();
                }
            }
        }
    }
}
