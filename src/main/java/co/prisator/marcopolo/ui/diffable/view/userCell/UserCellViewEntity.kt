/*
 * Carries everything one user row shows. The mapper fills it and UserCellView only reads it, with
 * subtitleVisible and phoneVisible already derived from their texts.
 */
package co.prisator.marcopolo.ui.diffable.view.userCell

import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.diffable.view.TextViewEntity

data class UserCellViewEntity(
    val stableId: Long,
    val name: TextViewEntity,
    val subtitle: TextViewEntity,
    val subtitleVisible: Boolean,
    val phone: String,
    val user: User,
    val showCheckbox: Boolean,
    val showChevron: Boolean,
    val isSubscribed: Boolean,
    val backgroundRes: Int,
    val phoneVisible: Boolean
)
