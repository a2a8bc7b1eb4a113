/*
 * Inflates the intermediate splash layout into itself and fills it once, at construction, from an
 * IntermediateSplashViewModel. Each null model field hides its view. The image, title and
 * description collapse with GONE, while a missing button becomes INVISIBLE and keeps its space. A
 * button tap is forwarded to the optional IntermediateSplashController.
 */
package co.prisator.marcopolo.ui.screens.splash

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import co.prisator.marcopolo.databinding.IntermediateSplashBinding
import com.airbnb.lottie.LottieAnimationView

class IntermediateSplashView(
    activity: AppCompatActivity,
    val viewModel: IntermediateSplashViewModel,
    val controller: IntermediateSplashController?,
) : LinearLayout(activity) {
    /**
     * Passing true attaches the inflated views directly as children of this LinearLayout.
     */
    private val _viewBinding =
        IntermediateSplashBinding.inflate(
            LayoutInflater.from(context),
            this,
            true,
        )

    /**
     * These getters read from the binding each time; the view holds no other state.
     */
    private inline val image: LottieAnimationView
        get() = _viewBinding.intermediateSplashImage

    private inline val title: TextView
        get() = _viewBinding.intermediateSplashTitle

    private inline val description: TextView
        get() = _viewBinding.intermediateSplashDescription

    private inline val button: TextView
        get() = _viewBinding.intermediateSplashButton

    /**
     * Runs after _viewBinding is set, because initializers run in declaration order; placing this
     * block above the binding would read an uninitialized field.
     */
    init {
        initializeFromViewModel()
    }

    private fun initializeFromViewModel() {
        if (viewModel.imageResourceId != null) {
            image.setAnimation(viewModel.imageResourceId!!)
            if (viewModel.imageWidthDp != null) {
                // Resize to the requested width while keeping the layout's aspect ratio
                val layoutParams = image.layoutParams
                // The ratio comes from the layout's declared pixel size. For example, 200×100
                // gives 2.0; then imageWidthDp 150 at density 2 yields a width of 300 and a height
                // of 150.
                val aspectRatio = layoutParams.width.toFloat() / layoutParams.height
                layoutParams.width =
                    (viewModel.imageWidthDp!! * context.resources.displayMetrics.density).toInt()
                layoutParams.height = (layoutParams.width / aspectRatio).toInt()
            }
        } else {
            image.visibility = View.GONE
        }

        if (viewModel.titleText != null) {
            title.text = viewModel.titleText
        } else {
            title.visibility = View.GONE
        }

        if (viewModel.descriptionText != null) {
            description.text = viewModel.descriptionText
        } else {
            description.visibility = View.GONE
        }

        if (viewModel.buttonText != null) {
            button.text = viewModel.buttonText
            button.setOnClickListener {
                // Any non-null buttonText needs a controller; tapping with a null controller
                // throws here.
                controller!!.onButtonClick()
            }
        } else {
            button.visibility = View.INVISIBLE
        }
    }
}
