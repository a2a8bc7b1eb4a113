/*
 * Wraps one of two contacts header cell bindings, plain or with an action, so callers reach the
 * shared root view through one type.
 */
package co.prisator.marcopolo.ui.screens.contacts

import android.view.View

import androidx.viewbinding.ViewBinding

import co.prisator.marcopolo.databinding.ContactsHeaderActionCellBinding
import co.prisator.marcopolo.databinding.ContactsHeaderCellBinding

internal sealed class SelectedLayout {
  val root: View
    get() = viewBinding.root

  abstract val viewBinding: ViewBinding

  data class Standard(override val viewBinding: ContactsHeaderCellBinding) : SelectedLayout()
  data class Actionable(override val viewBinding: ContactsHeaderActionCellBinding) : SelectedLayout()
}
