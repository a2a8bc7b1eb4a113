/*
 * Extension functions that push each value from a LiveData into an Android view, menu item, image
 * loader or list section for as long as a LifecycleOwner allows. Most overloads write a default
 * value into the target first and then register a callback through the private bind helper at the
 * end. That helper either hands the LiveData, owner and observer to a DisposeBag, or falls back to
 * a plain observe. The first few overloads skip the helper and call observe directly, so they take
 * no DisposeBag. Null targets are tolerated by safe calls, which turn each emission into a no-op.
 */
package co.prisator.marcopolo.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.util.Linkify
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import co.prisator.designsystem.text.EmphasizedString
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton
import co.prisator.marcopolo.ui.screens.subscriptionOffer.SubscriptionPlanBenefitView
import co.prisator.marcopolo.ui.widgets.bind
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.xwray.groupie.Section
import com.xwray.groupie.viewbinding.BindableItem

/**
 * A true value sets the view to GONE and a false value sets it to VISIBLE. This overload takes no
 * DisposeBag, so the observer stays registered until the owner is destroyed.
 */
fun LiveData<Boolean>.bindGone(view: View?, lifecycleOwner: LifecycleOwner) {
    observe(lifecycleOwner) { view?.visibility = if (it) View.GONE else View.VISIBLE }
}

/**
 * The two views get opposite states: true shows showOnTrue and sets hideOnTrue to GONE, and false
 * does the reverse. Either view may be null and is then skipped.
 */
fun LiveData<Boolean>.bindVisibility(showOnTrue: View?, hideOnTrue: View?, lifecycleOwner: LifecycleOwner) {
    observe(lifecycleOwner) { hidden ->
        showOnTrue?.visibility = if (hidden) View.VISIBLE else View.GONE
        hideOnTrue?.visibility = if (hidden) View.GONE else View.VISIBLE
    }
}

fun LiveData<Int>.bind(progressBar: ProgressBar, lifecycleOwner: LifecycleOwner, defaultValue: Int = 0) {
    // Seeds the bar before observing, so it shows defaultValue until the LiveData emits.
    progressBar.progress = defaultValue
    observe(lifecycleOwner) { progressBar.progress = it }
}

/**
 * Long values are narrowed with toInt, so values outside the Int range wrap, for example
 * 4294967297L becomes 1.
 */
fun LiveData<Long>.bind(progressBar: ProgressBar?, lifecycleOwner: LifecycleOwner, defaultValue: Long = 0) {
    progressBar?.progress = defaultValue.toInt()
    observe(lifecycleOwner) { progressBar?.progress = it.toInt() }
}

/**
 * Sets the bar's maximum rather than its progress, with the same Long to Int narrowing as the
 * progress overload.
 */
fun LiveData<Long>.bindMax(progressBar: ProgressBar?, lifecycleOwner: LifecycleOwner, defaultValue: Long = 0) {
    progressBar?.max = defaultValue.toInt()
    observe(lifecycleOwner) { progressBar?.max = it.toInt() }
}

fun LiveData<String>.bind(textView: TextView?, lifecycleOwner: LifecycleOwner, defaultValue: String = "") {
    textView?.text = defaultValue
    // A null emission falls back to defaultValue instead of clearing the text.
    observe(lifecycleOwner) { textView?.text = it ?: defaultValue }
}

/**
 * Values are string resource IDs, resolved through the TextView's own context. The default,
 * R.string.empty, is shown until the first emission.
 */
fun LiveData<Int>.bind(textView: TextView?, lifecycleOwner: LifecycleOwner, disposeBag: DisposeBag? = null, @StringRes defaultValue: Int = R.string.empty) {
    textView?.text = textView?.context?.getString(defaultValue)
    bind(lifecycleOwner, disposeBag) { resource -> textView?.text = textView?.context?.getString(resource) }
}

/**
 * Resolves each VariadicString with the context passed in, not with the view's context.
 */
fun LiveData<VariadicString>.bind(textView: TextView?, context: Context, lifecycleOwner: LifecycleOwner, disposeBag: DisposeBag? = null, defaultValue: String = "") {
    textView?.text = defaultValue
    bind(lifecycleOwner, disposeBag) { text ->
        textView?.text = text.resolve(context)
    }
}

fun LiveData<Drawable>.bindLeftDrawable(textView: TextView, lifecycleOwner: LifecycleOwner, disposeBag: DisposeBag? = null) {
    // Puts the drawable on the left at its intrinsic size and clears the other three compound
    // drawables.
    bind(lifecycleOwner, disposeBag) { textView.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null) }
}

fun LiveData<String>.bind(textView: TextView?, lifecycleOwner: LifecycleOwner, disposeBag: DisposeBag? = null, defaultValue: String = "") {
    textView?.text = defaultValue
    bind(lifecycleOwner, disposeBag) { text -> textView?.text = text }
}

fun LiveData<String>.bind(benefitView: SubscriptionPlanBenefitView?, lifecycleOwner: LifecycleOwner, disposeBag: DisposeBag? = null, defaultValue: String = "") {
    benefitView?.text = defaultValue
    bind(lifecycleOwner, disposeBag) { text -> benefitView?.text = text }
}

/**
 * SPANNABLE buffer type keeps the text editable as spans after it is set, both for the default and
 * for each emission.
 */
fun LiveData<Spannable>.bind(textView: TextView?, lifecycleOwner: LifecycleOwner, disposeBag: DisposeBag? = null, defaultValue: Spannable = SpannableString("")) {
    textView?.setText(defaultValue, TextView.BufferType.SPANNABLE)
    bind(lifecycleOwner, disposeBag) { text -> textView?.setText(text, TextView.BufferType.SPANNABLE) }
}

/**
 * Despite the parameter name, each value goes straight to setTextColor, so it must be a resolved
 * color int, not a color resource ID.
 */
fun LiveData<Int>.bindTextColor(textView: TextView?, lifecycleOwner: LifecycleOwner, disposeBag: DisposeBag? = null) {
    bind(lifecycleOwner, disposeBag) { resource -> textView?.setTextColor(resource) }
}

fun LiveData<Boolean>.bindTextColor(textView: TextView?, @ColorInt resourceOnTrue: Int, @ColorInt resourceOnFalse: Int, lifecycleOwner: LifecycleOwner, disposeBag: DisposeBag? = null) {
    bind(lifecycleOwner, disposeBag) {
        if (it) textView?.setTextColor(resourceOnTrue)
        else textView?.setTextColor(resourceOnFalse)
    }
}

/**
 * Only emitted values are linkified. The default is set without links.
 */
fun LiveData<Spanned>.bind(textView: TextView, lifecycleOwner: LifecycleOwner, disposeBag: DisposeBag? = null, defaultValue: Spanned = SpannedString("")) {
    textView.setText(defaultValue, TextView.BufferType.SPANNABLE)
    bind(lifecycleOwner, disposeBag) {
        textView.setText(it, TextView.BufferType.SPANNABLE)
        textView.linksClickable = true
        // Linkify.ALL scans the text for web URLs, email addresses, phone numbers and map
        // addresses and adds link spans for them.
        Linkify.addLinks(textView, Linkify.ALL)
    }
}

fun LiveData<EmphasizedString>.bindEmphasized(textView: TextView, lifecycleOwner: LifecycleOwner, disposeBag: DisposeBag? = null, defaultValue: String = "") {
    textView.text = defaultValue
    // EmphasizedString applies itself to the view; defaultValue is shown only until the first
    // emission.
    bind(lifecycleOwner, disposeBag) { it.bind(textView) }
}

/**
 * Two-way-friendly binder for an input field.
 */
fun LiveData<String>.bindEdit(editText: EditText?, lifecycleOwner: LifecycleOwner, disposeBag: DisposeBag? = null, defaultValue: String = "") {
    editText?.setText(defaultValue)
    bind(lifecycleOwner, disposeBag) {
        val original = editText?.text ?: ""
        // Writes only when the text differs, so an emission that echoes what the user just typed
        // does not reset the cursor. For example, a field showing "ab" that receives "abc" is
        // rewritten and gets its cursor at 3, while "abc" arriving for "abc" changes nothing.
        if (!TextUtils.equals(original, it)) {
            editText?.setText(it)
            editText?.setSelection(it.length)
        }
    }
}

fun LiveData<String>.bind(simpleDraweeView: SimpleDraweeView?, lifecycleOwner: LifecycleOwner, disposeBag: DisposeBag? = null) {
    bind(lifecycleOwner, disposeBag) {
        // Strings containing "res:/" are treated as local drawable resources. Any other string is
        // parsed as a URI and loaded by Fresco.
        if (it.contains("res:/", true)) {
            // Takes the text after the last "res:/" marker, so "res:/123" yields 123. A
            // non-numeric remainder makes parseInt throw NumberFormatException.
            val resource = it.split("res:/").lastOrNull()
            if (resource != null) {
                val id = Integer.parseInt(resource)
                simpleDraweeView?.setActualImageResource(id)
            }
        } else {
            // Resize options use the view's current size, or 0 by 0 when the view is null.
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(it))
                    .setResizeOptions(ResizeOptions.forDimensions(simpleDraweeView?.width
                            ?: 0, simpleDraweeView?.height ?: 0))
                    .build()

            val draweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setAutoPlayAnimations(true)
                    .build()
            simpleDraweeView?.controller = draweeController
        }
    }
}

/**
 * A null Uri or a null view makes the emission a no-op.
 */
fun LiveData<Uri>.bindBlurBackground(simpleDraweeView: SimpleDraweeView?, blurPercent: Int, lifecycleOwner: LifecycleOwner, disposeBag: DisposeBag? = null) {
    bind(lifecycleOwner, disposeBag) { url ->
        if (url != null && simpleDraweeView != null) {
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(url)
                    .setPostprocessor(IterativeBoxBlurPostProcessor(blurPercent))
                    .build()
            val draweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(simpleDraweeView.controller)
                    .build()
            simpleDraweeView.controller = draweeController
        }
    }
}

fun LiveData<Int>.bindBackground(view: View?, lifecycleOwner: LifecycleOwner, disposeBag: DisposeBag? = null) {
    // Null values are skipped, leaving the existing background in place.
    bind(lifecycleOwner, disposeBag) { resource -> if (resource != null) view?.setBackgroundResource(resource) }
}

/**
 * The Boolean chooses between two drawable resources for the view's background.
 */
fun LiveData<Boolean>.bind(view: View, @DrawableRes resourceOnTrue: Int, @DrawableRes resourceOnFalse: Int, lifecycleOwner: LifecycleOwner, disposeBag: DisposeBag? = null) {
    bind(lifecycleOwner, disposeBag) { resource ->
        if (resource) view.setBackgroundResource(resourceOnTrue)
        else view.setBackgroundResource(resourceOnFalse)
    }
}

fun LiveData<Boolean>.bindVisible(view: View?, lifecycleOwner: LifecycleOwner, disposeBag: DisposeBag? = null, animated: Boolean = false, invisibilityValue: Int = View.GONE) {
    // Only GONE or INVISIBLE are accepted as the hidden state.
    PlatformUtils.Assert(invisibilityValue == View.GONE || invisibilityValue == View.INVISIBLE) { "Invalid invisibilityValue in bindVisible(): $invisibilityValue" }
    bind(lifecycleOwner, disposeBag) {
        if (animated) {
            // A view that is already fully transparent is hidden immediately, without a fade-out.
            if (view?.alpha == 0f && !it) view?.visibility = invisibilityValue
            else if (it) view?.fadeIn(
                    startHandler = {
                        view.visibility = View.VISIBLE
                    }, endHandler = {})
            else view?.fadeOut(startHandler = {}, endHandler = {
                view.visibility = invisibilityValue
            })
        } else view?.visibility = if (it) View.VISIBLE else invisibilityValue
    }
}

fun LiveData<Boolean>.bindVisible(menuItem: MenuItem?, lifecycleOwner: LifecycleOwner, disposeBag: DisposeBag? = null) {
    bind(lifecycleOwner, disposeBag) { menuItem?.isVisible = it }
}

fun LiveData<Boolean>.bindGone(view: View?, lifecycleOwner: LifecycleOwner, disposeBag: DisposeBag? = null) {
    bind(lifecycleOwner, disposeBag) { view?.visibility = if (it) View.GONE else View.VISIBLE }
}

fun LiveData<Boolean>.bindInvisible(view: View?, lifecycleOwner: LifecycleOwner, disposeBag: DisposeBag? = null) {
    // INVISIBLE keeps the view's layout space, unlike bindGone.
    bind(lifecycleOwner, disposeBag) { view?.visibility = if (it) View.INVISIBLE else View.VISIBLE }
}

fun LiveData<Boolean>.bindEnabled(view: View?, lifecycleOwner: LifecycleOwner, disposeBag: DisposeBag? = null) {
    bind(lifecycleOwner, disposeBag) { view?.isEnabled = it }
}

fun LiveData<Int>.bindBackgroundResource(view: View?, lifecycleOwner: LifecycleOwner, disposeBag: DisposeBag? = null) {
    // Unlike bindBackground, there is no null check before setBackgroundResource.
    bind(lifecycleOwner, disposeBag) { view?.setBackgroundResource(it) }
}

fun LiveData<Boolean>.bindAlpha(view: View, alphaOnTrue: Float, alphaOnFalse: Float, lifecycleOwner: LifecycleOwner, disposeBag: DisposeBag? = null, animated: Boolean = false) {
    bind(lifecycleOwner, disposeBag) {
        if (animated) {
            // When animated, the view first jumps to the opposite alpha and then animates over 250
            // ms, so every emission animates, even a repeated one. With 1f and 0.5f, a true value
            // sets alpha to 0.5 and then fades it to 1.
            if (it) {
                view.alpha = alphaOnFalse
                view.animate().alpha(alphaOnTrue).setStartDelay(0).setDuration(250)
            } else {
                view.alpha = alphaOnTrue
                view.animate().alpha(alphaOnFalse).setStartDelay(0).setDuration(250)
            }
        } else {
            if (it) view.alpha = alphaOnTrue
            else view.alpha = alphaOnFalse
        }
    }
}

fun LiveData<String>.bind(button: Button, lifecycleOwner: LifecycleOwner, disposeBag: DisposeBag? = null, defaultValue: String = "") {
    button.text = defaultValue
    bind(lifecycleOwner, disposeBag) { button.text = it }
}

fun LiveData<Float>.bind(button: Button, lifecycleOwner: LifecycleOwner, disposeBag: DisposeBag? = null) {
    // The Float is applied through the textSize property, which is in scaled pixels.
    bind(lifecycleOwner, disposeBag) { button.textSize = it }
}

fun LiveData<Int>.bindMargin(view: View, margin: Margin, lifecycleOwner: LifecycleOwner, disposeBag: DisposeBag? = null) {
    bind(lifecycleOwner, disposeBag) { topMargin ->
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        // The lambda value is applied to whichever side margin selects, despite being named
        // topMargin.
        when (margin) {
            Margin.TOP -> layoutParams.topMargin = topMargin
            Margin.LEFT -> layoutParams.leftMargin = topMargin
            Margin.BOTTOM -> layoutParams.bottomMargin = topMargin
            Margin.RIGHT -> layoutParams.rightMargin = topMargin
        }
        // Reassigning the params makes the view pick up the changed margin.
        view.layoutParams = layoutParams
    }
}

fun LiveData<String>.bind(button: MarcoPoloPlusButton?, lifecycleOwner: LifecycleOwner, disposeBag: DisposeBag? = null, defaultValue: String = "") {
    button?.text = defaultValue
    bind(lifecycleOwner, disposeBag) { button?.text = it }
}

fun LiveData<Int>.bind(imageButton: ImageButton?, lifecycleOwner: LifecycleOwner, disposeBag: DisposeBag? = null) {
    bind(lifecycleOwner, disposeBag) { resource -> imageButton?.setImageResource(resource) }
}

fun LiveData<Int>.bindResource(imageView: ImageView?, lifecycleOwner: LifecycleOwner, disposeBag: DisposeBag? = null) =
        bind(lifecycleOwner, disposeBag) { imageView?.setImageResource(it) }

fun LiveData<Int>.bind(progressBar: ProgressBar, lifecycleOwner: LifecycleOwner, disposeBag: DisposeBag? = null, defaultValue: Int = 0) {
    progressBar.progress = defaultValue
    bind(lifecycleOwner, disposeBag) { progressBar.progress = it }
}

fun LiveData<Boolean>.bind(item: BindableItem<*>, section: Section, lifecycleOwner: LifecycleOwner, disposeBag: DisposeBag? = null) {
    bind(lifecycleOwner, disposeBag) {
        if (it) {
            // The containment check keeps the item from being added twice when true is emitted
            // repeatedly.
            if (!section.groups.contains(item)) section.add(item)
        } else section.remove(item)
    }
}

fun LiveData<User?>.bind(userImageView: UserImageView?, lifecycleOwner: LifecycleOwner, disposeBag: DisposeBag? = null) {
    // A null user is passed through to setUser unchanged.
    bind(lifecycleOwner, disposeBag) { user -> userImageView?.setUser(user) }
}

/**
 * Observes this LiveData without a disposeBag.
 * @param observer Observer
 */
fun <T> LiveData<T>.bind(lifecycleOwner: LifecycleOwner, observer: Observer<T>) = bind(lifecycleOwner, null, observer)

/**
 * Helper for auto removal of binding.
 * Will perform an observe if a disposeBag is not supplied
 * @param disposeBag Disposable bag that will remove binding on disposal
 * @param observer Observer
 */
private fun <T> LiveData<T>.bind(lifecycleOwner: LifecycleOwner, disposeBag: DisposeBag? = null, observer: Observer<T>) {
    // With a DisposeBag, registration is delegated to the bag, which removes the binding on
    // disposal. Without one, the observer is tied only to the owner's lifecycle.
    if (disposeBag != null) disposeBag.bind(this, lifecycleOwner, observer)
    else observe(lifecycleOwner, observer)
}
