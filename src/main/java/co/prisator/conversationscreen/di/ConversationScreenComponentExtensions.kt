/*
 * Resolves the conversation component through the application context; the cast throws
 * ClassCastException if the application isn't a ConversationComponentHost.
 */
package co.prisator.conversationscreen.di

import android.content.Context
import androidx.fragment.app.Fragment

fun Fragment.requireConversationComponent(): ConversationScreenComponent =
    requireContext().conversationComponent

val Context.conversationComponent: ConversationScreenComponent
    get() = (applicationContext as ConversationComponentHost).conversationComponent
