/*
 * Shows one message's photo fullscreen, with a line naming its creator and a label giving when it
 * was sent. setMessage loads the image through Fresco, resizes the zoomable image view once the
 * final image is decoded, and fills both text labels. clear detaches the image controller. Taps on
 * the photo and on the close button both go to the player-interaction listener, and the save
 * button goes to Callback. Each of these is a nullable field, so taps made before the matching
 * setter is called are ignored.
 */
package co.prisator.marcopolo.ui.screens.conversation.photoPolo

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PhotoPoloFullscreenPlayerViewBinding
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ui.screens.player.VideoPoloPlayerFragment
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class PhotoPoloFullscreenPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val viewBinding: PhotoPoloFullscreenPlayerViewBinding
    /**
     * Stays null until setOnPlayerTouchedListener is called.
     */
    private var playerInteractionListener: VideoPoloPlayerFragment.OnPlayerInteractionListener? = null
    private var photoPoloSave: LinearLayout? = null
    private var callback: Callback? = null

    private val name
        get() = viewBinding.fragmentConversationPhotoPoloPlayerName
    private val dateTime
        get() = viewBinding.fragmentConversationPhotoPoloPlayerDateTime
    private val img
        get() = viewBinding.fragmentConversationPhotoPoloPlayerImg
    private val close
        get() = viewBinding.fragmentConversationPhotoPoloPlayerClose

    init {
        viewBinding = PhotoPoloFullscreenPlayerViewBinding.inflate(LayoutInflater.from(context), this, true)

        img.setOnPhotoTapListener { _, _, _ -> playerInteractionListener?.onPlayerTouched() }
        close.setOnClickListener { playerInteractionListener?.onPlayerTouched() }

        photoPoloSave = viewBinding.fragmentConversationPhotoPoloSave
        // The save button is made visible here in code, whatever visibility the layout gives it.
        photoPoloSave?.visibility = View.VISIBLE
        photoPoloSave?.setOnClickListener {
            callback?.onSavePhoto()
        }
    }

    fun setMessage(message: Message) {
        val imageUri = Uri.parse(message.getImageURL())
        val controllerBuilder = Fresco.newDraweeControllerBuilder()
            .setUri(imageUri)
        // Waits for the final decoded image so the view can size itself to the real pixel
        // dimensions rather than to a placeholder.
        controllerBuilder.setControllerListener(object : BaseControllerListener<ImageInfo?>() {
            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                super.onFinalImageSet(id, imageInfo, animatable)
                // Without image info there are no dimensions to apply, so the view keeps its
                // current size.
                if (imageInfo == null) {
                    return
                }
                img.update(imageInfo.width, imageInfo.height)
            }
        })
        img.controller = controllerBuilder.build()
        name.text = context.getString(
            R.string.fullscreen_photo_polo_name,
            message.getCreator().getFullName()
        )
        // The creation instant is passed as whole epoch seconds, so fractions of a second are
        // dropped.
        updateDateTimeLabel(message.getCreatedAt().epochSecond)
    }

    /**
     * Removes the image from the view; setMessage must be called again to show one.
     */
    fun clear() {
        img.controller = null
    }

    fun setOnPlayerTouchedListener(playerInteractionListener: VideoPoloPlayerFragment.OnPlayerInteractionListener) {
        this.playerInteractionListener = playerInteractionListener
    }

    /**
     * Chooses one of three formats. Messages older than 7 days show a date with no year. Messages
     * from today show only the time. Messages from earlier in the week show the weekday and the
     * time.
     */
    private fun updateDateTimeLabel(createdAtSeconds: Long) {
        val createdAtMillis = TimeUnit.SECONDS.toMillis(createdAtSeconds)
        val createdAtDate = Date(createdAtMillis)

        // For example, a message from 8 days ago takes the date-only branch. A timestamp in the
        // future gives a negative difference, so it takes the else branch.
        if (System.currentTimeMillis() - createdAtMillis > TimeUnit.DAYS.toMillis(7)) {
            // English uses the standalone abbreviated month followed by the day, for example "Mar
            // 5". Other languages use the platform's localized date without the year.
            if (Locale.getDefault().language == Locale.ENGLISH.language) {
                val formatter: DateFormat = SimpleDateFormat("LLL d", Locale.getDefault())
                dateTime.text = context.getString(R.string.fullscreen_photo_polo_date, formatter.format(createdAtDate))
                return
            }
            val date = DateUtils.formatDateTime(
                context,
                createdAtDate.time,
                DateUtils.FORMAT_NO_YEAR
            )
            dateTime.text = context.getString(R.string.fullscreen_photo_polo_date, date)
        } else {
            val cal = Calendar.getInstance()
            val createdAtCal = GregorianCalendar()
            createdAtCal.timeInMillis = createdAtMillis
            // Only the day of the year is compared. Inside the 7-day window this still identifies
            // the same calendar day, because the same day number from another year would be too
            // old to reach this branch.
            if (cal[Calendar.DAY_OF_YEAR] == createdAtCal[Calendar.DAY_OF_YEAR]) {
                val time = DateUtils.formatDateTime(
                    context,
                    createdAtDate.time,
                    DateUtils.FORMAT_SHOW_TIME
                )
                dateTime.text = context.getString(R.string.fullscreen_photo_polo_time, time)
            } else {
                val date = DateUtils.formatDateTime(
                    context,
                    createdAtDate.time,
                    DateUtils.FORMAT_SHOW_WEEKDAY
                )
                val time = DateUtils.formatDateTime(
                    context,
                    createdAtDate.time,
                    DateUtils.FORMAT_SHOW_TIME
                )
                dateTime.text = context.getString(R.string.fullscreen_photo_polo_date_time, date, time)
            }
        }
    }

    /**
     * Set through setCallback. The save button does nothing until it is set.
     */
    interface Callback {
        fun onSavePhoto()
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }
}
