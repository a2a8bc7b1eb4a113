/*
 * Exposes the fragment's dialog cast to BottomSheetDialog, or null when the fragment has no
 * dialog.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions.emojis

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

val BottomSheetDialogFragment.dialogBottomSheet: BottomSheetDialog?
    get() {
        return dialog as BottomSheetDialog?
    }
