/*
 * Models low-effort notes as a sealed hierarchy of birthday wishes, thanks and waves. Each variant
 * exposes display text and whether the viewer may respond to it. Waves add a subject name, an
 * animated emoji and a direction. A FirstWave that was received, rather than sent, is the only one
 * shown here that can produce a reply: a WaveBack addressed to the given name.
 */
package co.prisator.marcopolo.ui.screens.conversation.lowEffort.domain

import android.content.Context
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.animatedEmojis.AnimatedEmoji

sealed interface Polo {

    sealed interface LowEffort : Polo {
        fun text(context: Context): String
        val isReponseAllowed: Boolean

        data class HappyBirthday(
            val isFromCurrentUser: Boolean,
            val userName: String,
            val isThanksAllowed: Boolean,
        ) : LowEffort {

            override fun text(context: Context): String {
                TODO("Not yet implemented")
            }

            /**
             * Example: a wish from someone else with thanks allowed gives true. The same wish sent
             * by the current user gives false, whatever isThanksAllowed is.
             */
            override val isReponseAllowed: Boolean = isThanksAllowed && !isFromCurrentUser
        }

        /**
         * A singleton with no data; it never allows a response.
         */
        object Thanks : LowEffort {
            override fun text(context: Context): String {
                TODO("Not yet implemented")
            }

            override val isReponseAllowed: Boolean = false
        }

        /**
         * Unlike its parents, this interface is not sealed, so it can be implemented elsewhere.
         * createResponseToUser defaults to null, and FirstWave is the only override shown.
         */
        interface Wave : LowEffort {
            enum class Direction {
                TO_YOU,
                FROM_YOU
            }

            val subjectName: String

            val animatedEmoji: AnimatedEmoji

            val direction: Direction

            fun createResponseToUser(
                name: String,
                context: Context
            ): Wave? {
                return null
            }

            /**
             * Instances come from the companion factories, which tie isReponseAllowed to
             * direction: TO_YOU is answerable and FROM_YOU is not.
             */
            data class FirstWave private constructor(
                override val subjectName: String,
                override val isReponseAllowed: Boolean,
                override val direction: Direction,
            ) : Wave {
                override val animatedEmoji: AnimatedEmoji = AnimatedEmoji.WAVING

                override fun text(context: Context): String {
                    TODO("Not yet implemented")
                }

                override fun createResponseToUser(
                    name: String,
                    context: Context
                ): Wave? {
                    // For a wave from fromUserNamed, this returns a WaveBack with subjectName set
                    // to name and direction FROM_YOU. A wave from toUserNamed returns null.
                    if (isReponseAllowed) {
                        return WaveBack.toUserNamed(name = name)
                    }
                    return null
                }

                companion object {
                    fun toUserNamed(name: String): FirstWave = FirstWave(
                        subjectName = name,
                        isReponseAllowed = false,
                        direction = Direction.FROM_YOU
                    )

                    fun fromUserNamed(name: String): FirstWave = FirstWave(
                        subjectName = name,
                        isReponseAllowed = true,
                        direction = Direction.TO_YOU
                    )
                }
            }

            /**
             * A reply wave. It is never answerable and inherits the null createResponseToUser, so
             * an exchange stops after one wave back.
             */
            data class WaveBack private constructor(
                override val subjectName: String,
                override val direction: Direction,
            ) : Wave {
                override fun text(context: Context): String {
                    TODO("Not yet implemented")
                }

                override val isReponseAllowed: Boolean = false

                override val animatedEmoji: AnimatedEmoji = AnimatedEmoji.WAVING

                companion object {
                    fun toUserNamed(name: String): WaveBack = WaveBack(
                        subjectName = name,
                        direction = Direction.FROM_YOU
                    )

                    fun fromUserNamed(name: String): WaveBack = WaveBack(
                        subjectName = name,
                        direction = Direction.TO_YOU
                    )
                }
            }
        }
    }
}
