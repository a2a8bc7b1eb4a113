/*
 * One row of the subscriber list. It shows the subscriber's name and avatar and, behind a feature
 * flag, the subscriber type. The remove button is always visible, and its click listener is
 * supplied from outside through setRemoveSubscriberClickListener. The row root is made
 * non-clickable and non-focusable. The type flag is read once at construction to decide
 * visibility, and again on each subscriber assignment to decide whether to write the text.
 */
package co.prisator.marcopolo.ui.screens.seconds.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.databinding.SecondsSubscriberListViewCellBinding
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.SecondsSubscriber
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageCellView

import kotlin.jvm.JvmOverloads

class SecondsSubscribersListViewCell  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val _viewBinding: SecondsSubscriberListViewCellBinding

    init {
        _viewBinding = SecondsSubscriberListViewCellBinding.inflate(LayoutInflater.from(context), this, true)
        removeSubscriberBtn.visibility = View.VISIBLE
        _viewBinding.root.isClickable = false
        _viewBinding.root.isFocusable = false
        // The layout editor preview skips the FeatureManager lookup.
        if (!isInEditMode) {
            val show: Boolean = FeatureManager.secondsShowSubscriberType.get()
            if (show) {
                subscriberType.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The setter asserts the main thread and stores the value. It only overwrites the views it has
     * data for. A null subscriber, or one with no user, leaves the previous name, avatar and type
     * text on screen.
     */
    var subscriber: SecondsSubscriber?
        set(subscriber) {
            PlatformUtils.AssertMainThread()
            _subscriber = subscriber
            val show: Boolean = FeatureManager.secondsShowSubscriberType.get()
            if (show && subscriber != null) {
                // The label shows the enum constant's name, for example a constant OWNER appears
                // as "OWNER".
                subscriberType.text = subscriber.subscriberType.name

            }
            if (subscriber != null) {
                subscriber.subscriber?.let {
                    subscriberName.text = it.fullName
                    subscriberAvatar.setUser(it)
                }
            }
        }
        get() {
        PlatformUtils.AssertMainThread()
        return _subscriber
    }

    private val subscriberName: TextView get() = _viewBinding.secondsSubscriberListViewSubscriberName
    private val subscriberAvatar: UserImageCellView get() = _viewBinding.secondsSubscriberListViewAvatarView
    private val removeSubscriberBtn: ImageView get() = _viewBinding.secondsSubscriberListViewRemoveSubscriberBtn
    private val subscriberType: TextView get() = _viewBinding.secondsSubscriberListViewSubscriberType
    private var _subscriber: SecondsSubscriber? = null

    /**
     * Only the remove button gets this listener, because the row root is set as non-clickable.
     */
    fun setRemoveSubscriberClickListener(listener: View.OnClickListener) {
        removeSubscriberBtn.setOnClickListener(listener)
    }
}
