/*
 * Builds the SettingCellViewEntity for one broadcast owner option, with the title taken from the
 * option's string resource and the state read from the conversation. Each branch fixes the cell
 * id, divider, and either an arrow end action or a switch. Pending invites add a counted subtitle,
 * share link and the two switch cells add a footer description, and the switches reflect
 * conversation flags. The settings cell factory calls it once per option.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.diffable.view.TextViewEntity
import co.prisator.marcopolo.ui.diffable.view.settingCell.SettingCellViewEntity

class BroadcastSettingsViewEntityMapper(
    val resourceProvider: ResourceProviderIntf
) {
    /**
     * The when covers the enum with no else, so a new OwnerOption needs its own branch here; the
     * result depends only on the option and the conversation passed in.
     */
    fun getSettingCellViewEntityForOwnerOption(ownerOption: BroadcastSettingsViewModel.OwnerOption, conversation: Conversation): SettingCellViewEntity {
        return when (ownerOption) {
            // Navigation row: no switch, no subtitle, a right-arrow end action and an
            // activity_vertical_margin divider.
            BroadcastSettingsViewModel.OwnerOption.INVITE_PARTICIPANTS ->
                SettingCellViewEntity(
                    BroadcastSettingsCellFactory.InfoCellIds.INVITE_PARTICIPANTS.id,
                    createTextViewEntity(ownerOption),
                    true,
                    null,
                    bottomDividerVisible = true,
                    dividerHeight = R.dimen.activity_vertical_margin,
                    showSwitch = false,
                    showEndAction = true,
                    endActionIcon = R.drawable.ic_right_arrow_light_grey,
                    subtitleVisible = false
                )
            // Laid out like the invite-participants row; only the id and the title differ.
            BroadcastSettingsViewModel.OwnerOption.SWITCH_TO_INVITE_ONLY ->
                SettingCellViewEntity(
                    BroadcastSettingsCellFactory.InfoCellIds.SWITCH_TO_INVITE_ONLY.id,
                    createTextViewEntity(ownerOption),
                    true,
                    null,
                    bottomDividerVisible = true,
                    dividerHeight = R.dimen.activity_vertical_margin,
                    showSwitch = false,
                    showEndAction = true,
                    endActionIcon = R.drawable.ic_right_arrow_light_grey,
                    subtitleVisible = false
                )
            // Same arrow row, plus a subtitle that is rebuilt on each call from the plural
            // resource, using the current size of conversation.broadcastInvitees() as the
            // quantity. For example, three invitees pass 3.
            BroadcastSettingsViewModel.OwnerOption.PENDING_INVITES ->
                SettingCellViewEntity(
                    BroadcastSettingsCellFactory.InfoCellIds.PENDING_INVITES.id,
                    createTextViewEntity(ownerOption),
                    true,
                    null,
                    bottomDividerVisible = true,
                    dividerHeight = R.dimen.activity_vertical_margin,
                    showSwitch = false,
                    showEndAction = true,
                    endActionIcon = R.drawable.ic_right_arrow_light_grey,
                    subtitleVisible = true,
                    subtitle = TextViewEntity(
                        resourceProvider.quantityStringResource(
                            R.plurals.broadcast_settings_pending_invitations_plural,
                            conversation.broadcastInvitees().size
                        ),
                        textColor = R.color.gull, textSize = R.dimen.font_13
                    )
                )
            // Arrow row with a footer description; it and the two switch rows use
            // broadcast_divider_height instead of activity_vertical_margin.
            BroadcastSettingsViewModel.OwnerOption.SHARE_LINK ->
                SettingCellViewEntity(
                    BroadcastSettingsCellFactory.InfoCellIds.SHARE_LINK.id,
                    createTextViewEntity(ownerOption),
                    true,
                    null,
                    footerDescription = resourceProvider.stringResource(R.string.broadcast_share_link_description),
                    footerDescriptionVisible = true,
                    bottomDividerVisible = true,
                    dividerHeight = R.dimen.broadcast_divider_height,
                    showSwitch = false,
                    showEndAction = true,
                    endActionIcon = R.drawable.ic_right_arrow_light_grey,
                    subtitleVisible = false
                )
            // Switch row whose state is conversation.broadcastViewersCanInvite as is; the
            // end-action and subtitle arguments are left at the constructor defaults.
            BroadcastSettingsViewModel.OwnerOption.VIEWERS_CAN_INVITE ->
                SettingCellViewEntity(
                    BroadcastSettingsCellFactory.InfoCellIds.VIEWERS_CAN_INVITE.id,
                    createTextViewEntity(ownerOption),
                    true,
                    null,
                    footerDescription = resourceProvider.stringResource(R.string.broadcast_participants_can_invite_setting_description),
                    footerDescriptionVisible = true,
                    bottomDividerVisible = true,
                    dividerHeight = R.dimen.broadcast_divider_height,
                    showSwitch = true,
                    switchSelected = conversation.broadcastViewersCanInvite
                )
            // The switch shows the inverse of excludeFromUserDiscovery, so true there turns it
            // off. This is the only option with bottomDividerVisible false.
            BroadcastSettingsViewModel.OwnerOption.VIEWERS_CAN_MESSAGE ->
                SettingCellViewEntity(
                    BroadcastSettingsCellFactory.InfoCellIds.PARTICIPANTS_CAN_MESSAGE.id,
                    createTextViewEntity(ownerOption),
                    true,
                    null,
                    footerDescription = resourceProvider.stringResource(R.string.broadcast_participants_can_message_setting_description),
                    footerDescriptionVisible = true,
                    bottomDividerVisible = false,
                    dividerHeight = R.dimen.activity_vertical_margin,
                    showSwitch = true,
                    switchSelected = !conversation.excludeFromUserDiscovery
                )
        }
    }

    /**
     * Shared title for every option: the option's title resource is resolved through
     * resourceProvider, in slate at font_17.
     */
    private fun createTextViewEntity(ownerOption: BroadcastSettingsViewModel.OwnerOption): TextViewEntity {
        return TextViewEntity(
            resourceProvider.stringResource(ownerOption.title),
            textColor = R.color.slate,
            textSize = R.dimen.font_17
        )
    }
}
