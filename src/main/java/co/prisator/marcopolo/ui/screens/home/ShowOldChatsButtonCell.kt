/*
 * Holds the show-older-chats button row: it inflates its layout into itself and lets callers reach
 * the button and set its label from a count.
 */
package co.prisator.marcopolo.ui.screens.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.HomeConversationsListShowOlderChatsBinding

import kotlin.jvm.JvmOverloads

class ShowOldChatsButtonCell @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val _viewBinding: HomeConversationsListShowOlderChatsBinding

    init {
        val inflater = LayoutInflater.from(context)
        // Passing true attaches the inflated views as children of this cell, so no separate
        // addView call is needed.
        _viewBinding = HomeConversationsListShowOlderChatsBinding.inflate(inflater, this, true)
    }

    fun getButton(): Button = _viewBinding.homeConversationListShowOlderChatsButton

    /**
     * The count arrives already as text and is dropped into the localized format string, so the
     * caller decides how it is formatted.
     */
    fun setButtonTextCount(count: String) {
        val text = context.resources.getString(R.string.conversation_list_show_older_chats_count)
        getButton().text = String.format(text, count)
    }
}
