/*
 * Combines the title, type and image URL data that avatar building reads.
 */
package co.prisator.datalayer.conversation.domain

interface ConversationAvatarInfo :
    ConversationTitleInfo,
    ConversationTypeInfo,
    ConversationImageUrlInfo
