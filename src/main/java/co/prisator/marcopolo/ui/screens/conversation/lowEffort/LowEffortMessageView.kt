/*
 * Renders a wave or birthday message as centered text with an optional animated emoji. A Message
 * goes through ViewEntity.fromMessage, which picks a ViewEntity subclass holding string resources,
 * a short name, an emoji and an optional response. configure then writes that entity into the
 * inflated binding. Text and emoji sizes are read from styled attributes only once, at
 * construction.
 */
package co.prisator.marcopolo.ui.screens.conversation.lowEffort

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.LowEffortMessageViewBinding
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.animatedEmojis.AnimatedEmoji
import co.prisator.marcopolo.utils.setAnimatedEmoji

class LowEffortMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding = LowEffortMessageViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Index 1 of the styleable array sets the text size, and index 0 sets both the emoji width
        // and height; the defaults 28 and 128 are raw pixels, not dp, because
        // getDimensionPixelSize returns the default unchanged.
        context.obtainStyledAttributes(attrs, R.styleable.WaveMessageView, 0, 0).also { array ->
            // Read SIZE from the user-specified styleable attributes
            val textSize = array.getDimensionPixelSize(1, 28)
            binding.textLowEffort.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            // Get params (LinearLayout.LayoutParams specifically)
            with(binding.emoji.layoutParams as LinearLayout.LayoutParams) {
                width = array.getDimensionPixelSize(0, 128)
                height = array.getDimensionPixelSize(0, 128)
                // Assigning the edited params back makes the emoji view lay out at the new size.
                binding.emoji.layoutParams = this
            }
            // Returns the TypedArray to the framework, so it must not be read after this point.
            array.recycle()
        }

        gravity = Gravity.CENTER
        orientation = VERTICAL
        setBackgroundColor(context.getColor(R.color.grey_not_found_on_design_system))
    }

    fun configure(viewEntity: ViewEntity) {

        binding.textLowEffort.text = viewEntity.message(context)

        // Both branches set visibility, so calling configure again never leaves a previous emoji
        // showing; isGone also frees the emoji's space.
        if (viewEntity.emoji != null) {
            binding.emoji.isVisible = true
            binding.emoji.setAnimatedEmoji(viewEntity.emoji)
        } else {
            binding.emoji.isGone = true
        }
    }

    /**
     * Describes one message: textRes is a format string that takes the short name, fallbackMessage
     * is used when no name is known, and a non-null response means the reader can answer.
     */
    sealed class ViewEntity(
        private val shortName: String?,
        @StringRes private val textRes: Int,
        @StringRes val fallbackMessage: Int,
        val emoji: AnimatedEmoji? = null,
        val response: LowEffortResponse? = null
    ) {

        val canRespond: Boolean
            get() = response != null

        /**
         * For example, a known name is formatted into textRes, while a null name gives the plain
         * fallback string; an empty string is not null, so it still goes through textRes.
         */
        fun message(context: Context): String {
            return if (shortName != null) {
                context.getString(textRes, shortName)
            } else {
                context.getString(fallbackMessage)
            }
        }

        fun responseText(context: Context): String? {
            return response?.actionText(context)
        }

        class WavedAtYou(
            friendShortName: String?,
            response: LowEffortResponse?
        ) : ViewEntity(
            friendShortName,
            R.string.specialized_note_low_effort_view_waved_at_you,
            R.string.specialized_note_low_effort_view_waved_at_you_fallback,
            AnimatedEmoji.WAVING,
            response
        )

        class YouWavedAt(friendShortName: String?) : ViewEntity(
            friendShortName,
            R.string.specialized_note_low_effort_view_you_waved_at,
            R.string.specialized_note_low_effort_view_you_waved_at_fallback,
            AnimatedEmoji.WAVING,
            null
        )

        class HappyBirthday(
            shortName: String?,
            response: LowEffortResponse?
        ) : ViewEntity(
            shortName,
            R.string.specialized_note_low_effort_view_happy_birthday_to,
            R.string.specialized_note_low_effort_view_happy_birthday,
            null,
            response
        )

        class Thanks(shortName: String?) : ViewEntity(
            shortName,
            R.string.specialized_note_low_effort_view_thanks_to,
            R.string.specialized_note_low_effort_view_thanks,
            null,
            null
        )

        companion object {

            /**
             * Waves are checked before birthdays, and a message that is neither gets null.
             */
            fun fromMessage(message: Message): ViewEntity? {
                return when {
                    message.isWave -> createWaveMessage(message)
                    message.isBirthday -> createHappyBirthdayMessage(message)
                    else -> null
                }
            }

            private fun createWaveMessage(message: Message): ViewEntity {
                // This is null when the conversation has no other user, and then message() uses
                // the fallback text.
                val friendName = message.conversation.otherUser?.shortName

                val isFromCurrentUser = message.creator.isCurrentUser

                return if (isFromCurrentUser) {
                    YouWavedAt(friendName)
                } else {
                    // Only a received CONNECT_WAVE offers WAVE_BACK; a received CONNECT_WAVE_BACK
                    // or a null waveType gives no response, so a wave-back cannot be answered
                    // again.
                    val response = message.waveType
                        .takeIf {
                            it == WaveMessageType.CONNECT_WAVE
                        }
                        ?.let {
                            LowEffortResponse.WAVE_BACK
                        }
                    WavedAtYou(friendName, response)
                }
            }

            private fun createHappyBirthdayMessage(message: Message): ViewEntity {
                val isFromCurrentUser = message.creator.isCurrentUser
                // A sent greeting names the other user, and orEmpty forces the formatted text; a
                // received greeting names the current user, found in usersIncludingCurrent, and
                // that name may be null.
                val friendName = if (isFromCurrentUser) {
                    message.conversation.otherUser?.shortName.orEmpty()
                } else {
                    message.conversation.usersIncludingCurrent.firstOrNull { it.isCurrentUser }
                        ?.shortName
                }
                // Assumes birthdayType is set whenever isBirthday is true; otherwise the !! throws
                // NullPointerException.
                return when (message.birthdayType!!) {
                    BirthdayMessageType.HAPPY_BIRTHDAY -> {
                        // Only a received happy-birthday gets the THANKS response; Thanks entities
                        // never offer one.
                        if (isFromCurrentUser) {
                            HappyBirthday(friendName, null)
                        } else {
                            HappyBirthday(friendName, LowEffortResponse.THANKS)
                        }
                    }
                    BirthdayMessageType.THANKS -> {
                        Thanks(friendName)
                    }
                }
            }
        }
    }
}
