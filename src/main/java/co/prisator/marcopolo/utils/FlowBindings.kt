/*
 * Extension functions tie Kotlin Flows to Android views. Most of them turn each emitted value into
 * a view setting (visibility, clickability, enabled state, text, image or placeholder) by handing
 * a setter lambda to the generic bind. That generic bind either passes collection to a DisposeBag
 * or collects in the owner's lifecycleScope while the lifecycle is at least STARTED. Every
 * emission runs the setter, so the view shows the latest value. Null views make updates do
 * nothing.
 */
package co.prisator.marcopolo.utils

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import co.prisator.designsystem.text.EmphasizedString
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton
import co.prisator.marcopolo.ui.widgets.bind
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView
import co.prisator.marcopolo.ui.widgets.imageviews.VideoImageView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * A true value shows the view and false hides it with hiddenType, so passing View.INVISIBLE keeps
 * its layout space. When animated, visibility is set when the fade-in starts and when the fade-out
 * ends, so a view being hidden stays laid out while it fades.
 */
fun Flow<Boolean>.bindVisible(
    view: View?,
    lifecycleOwner: LifecycleOwner,
    animated: Boolean = false,
    hiddenType: Int = View.GONE,
    disposeBag: DisposeBag? = null
) {
    bind(lifecycleOwner, disposeBag) { visible ->
        if (animated) {
            // A fully transparent view is hidden right away instead of being faded out
            if (view?.alpha == 0f && !visible) {
                view?.visibility = hiddenType
                return@bind
            }
            if (visible) {
                // An already visible view is not faded in again, so repeated true emissions do not
                // replay the animation.
                if (view?.visibility == View.VISIBLE) {
                    return@bind
                }
                view?.fadeIn(startHandler = { view?.visibility = View.VISIBLE }, endHandler = {})
            } else {
                view?.fadeOut(startHandler = {}) {
                    view?.visibility = hiddenType
                }
            }
        } else {
            view?.visibility = if (visible) View.VISIBLE else hiddenType
        }
    }
}

/**
 * The meaning is the reverse of bindVisible: true makes the view GONE and false makes it VISIBLE.
 */
fun Flow<Boolean>.bindGone(
    view: View,
    lifecycleOwner: LifecycleOwner,
    disposeBag: DisposeBag? = null
) {
    bind(lifecycleOwner, disposeBag) { gone ->
        view.visibility = if (gone) View.GONE else View.VISIBLE
    }
}

fun Flow<Boolean>.bindClickable(
    view: View,
    lifecycleOwner: LifecycleOwner,
    disposeBag: DisposeBag? = null
) {
    bind(lifecycleOwner, disposeBag) { clickable ->
        view.isClickable = clickable
    }
}

fun Flow<Boolean>.bindEnabled(
    view: View,
    lifecycleOwner: LifecycleOwner,
    disposeBag: DisposeBag? = null
) {
    bind(lifecycleOwner, disposeBag) { enabled ->
        view.isEnabled = enabled
    }
}

fun Flow<String?>.bind(
    textView: TextView?,
    lifecycleOwner: LifecycleOwner,
    disposeBag: DisposeBag? = null
) {
    bind(lifecycleOwner, disposeBag) { text ->
        textView?.text = text
    }
}

fun Flow<String>.bind(
    button: MarcoPoloPlusButton?,
    lifecycleOwner: LifecycleOwner,
    disposeBag: DisposeBag? = null
) {
    bind(lifecycleOwner, disposeBag) { text ->
        button?.text = text ?: ""
    }
}

fun Flow<User?>.bind(
    userImageView: UserImageView,
    lifecycleOwner: LifecycleOwner,
    disposeBag: DisposeBag? = null
) {
    bind(lifecycleOwner, disposeBag) { user ->
        userImageView.setUser(user)
    }
}

fun Flow<Int?>.bindPlaceholder(
    userImageView: UserImageView,
    lifecycleOwner: LifecycleOwner,
    disposeBag: DisposeBag? = null
) {
    bind(lifecycleOwner, disposeBag) { resId ->
        userImageView.setPlaceholder(resId)
    }
}

fun Flow<Conversation?>.bind(
    conversationImageView: ConversationImageView,
    lifecycleOwner: LifecycleOwner,
    disposeBag: DisposeBag? = null
) {
    bind(lifecycleOwner, disposeBag) { conversation ->
        conversationImageView.setConversation(conversation)
    }
}

// Without a DisposeBag the flow is collected while the lifecycle is at least STARTED
fun <T> Flow<T>.bind(
    lifecycleOwner: LifecycleOwner,
    disposeBag: DisposeBag? = null,
    action: suspend (T) -> Unit
) {
    if (disposeBag != null) {
        // The DisposeBag receives the flow, the owner and the action, and its bind decides how
        // long collection lasts.
        disposeBag.bind(this@bind, lifecycleOwner, action)
    } else {
        lifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the block when the lifecycle falls below STARTED and runs
            // it again when STARTED returns, so the flow is collected anew each time. It suspends
            // until the owner is destroyed.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // launchIn(this) makes collection a child of the repeatOnLifecycle scope, so it is
                // cancelled together with that scope.
                this@bind.onEach(action).launchIn(this)
            }
        }
    }
}

fun Flow<Video?>.bind(
    videoImageView: VideoImageView?,
    lifecycleOwner: LifecycleOwner,
    disposeBag: DisposeBag? = null
) {
    bind(lifecycleOwner, disposeBag) { video ->
        videoImageView?.setVideo(video)
    }
}

fun Flow<Int?>.bindPlaceholder(
    videoImageView: VideoImageView?,
    lifecycleOwner: LifecycleOwner,
    disposeBag: DisposeBag? = null
) {
    bind(lifecycleOwner, disposeBag) { resId ->
        if (resId != null) {
            videoImageView?.hierarchy?.setPlaceholderImage(resId)
        } else {
            videoImageView?.hierarchy?.setPlaceholderImage(null)
        }
    }
}

fun Flow<Boolean>.bindThumbReady(
    videoImageView: VideoImageView?,
    lifecycleOwner: LifecycleOwner,
    disposeBag: DisposeBag? = null
) {
    bind(lifecycleOwner, disposeBag) {
        // The emitted value is ignored: each emission, true or false, reloads the image.
        videoImageView?.reload()
    }
}

fun Flow<EmphasizedString>.bindEmphasized(
    textView: TextView,
    lifecycleOwner: LifecycleOwner,
    disposeBag: DisposeBag? = null
) {
    // EmphasizedString applies its own text and styling to the view.
    bind(lifecycleOwner, disposeBag) { emphString ->
        emphString.bind(textView)
    }
}
