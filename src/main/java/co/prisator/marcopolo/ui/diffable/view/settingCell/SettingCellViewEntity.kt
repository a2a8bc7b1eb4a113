/*
 * Describes one settings row as an immutable value: title, icon, subtitle, footer, dividers,
 * switch and end action, with the optional parts each paired with a visibility flag that defaults
 * to hidden.
 */
package co.prisator.marcopolo.ui.diffable.view.settingCell

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.diffable.view.TextViewEntity

/**
 * Value equality covers every field, so a change to any flag or text makes two instances unequal.
 */
data class SettingCellViewEntity(
    val stableId: Long,
    val title: TextViewEntity,
    val titleVisible: Boolean,
    @DrawableRes val icon: Int?,
    val subtitleVisible: Boolean = false,
    val subtitle: TextViewEntity? = null,
    val footerDescription: String = "",
    val footerDescriptionVisible: Boolean = false,
    val topDividerVisible: Boolean = false,
    val bottomDividerVisible: Boolean = false,
    @DimenRes val dividerHeight: Int = R.dimen.activity_vertical_margin,
    val showSwitch: Boolean = false,
    val switchSelected: Boolean = false,
    val showEndAction: Boolean = false,
    @DrawableRes val endActionIcon: Int? = null,
    val endActionTextVisible: Boolean = false,
    val endActionText: TextViewEntity? = null,
    val showCellDisabled: Boolean = false,
    val showCellPartiallyDisabled: Boolean = false,
)
