package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates
