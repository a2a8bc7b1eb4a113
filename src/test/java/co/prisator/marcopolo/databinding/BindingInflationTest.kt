/*
 * Inflates the generated view and data bindings under the app theme and checks that each binding
 * field is the same view object the layout holds. It covers three entry paths: inflate with a
 * parent, bind on a detached root, and data-binding inflate. The second test checks that the
 * header cell's view binder leaves the cell's existing text view in place.
 */
package co.prisator.marcopolo.databinding

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.conversation.create.base.ConversationCreateSelectUsersHeaderCell
import co.prisator.marcopolo.ui.screens.conversation.create.base.ConversationCreateSelectUsersHeaderCell_ViewBinding
import co.prisator.marcopolo.ui.widgets.AutoResizeTextView
import co.prisator.marcopolo.ui.widgets.BlurringView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingInflationTest {
    @Test
    fun bindingsInflateTheirLayoutsAndHoldTheirViews() {
        // The app theme wraps the application context, so the layouts inflate with the theme
        // attributes they reference.
        val context = ContextThemeWrapper(
            ApplicationProvider.getApplicationContext<Context>(),
            R.style.MarcoPolo_Theme
        )
        val inflater = LayoutInflater.from(context)
        val parent = FrameLayout(context)

        // A view binding attached to its parent, holding a custom widget of the layout.
        val photo = PhotoPoloRecorderViewBinding.inflate(inflater, parent, true)
        // Passing true for attachToParent makes the binding's root a child of parent.
        assertSame(parent, photo.root.parent)
        // assertSame checks identity, so the field must be the very view found by id, not a copy.
        assertSame(photo.root.findViewById(R.id.photo_polo_bg_blur), photo.photoPoloBgBlur)
        assertTrue(photo.photoPoloBgBlur is BlurringView)
        assertSame(photo.root.findViewById(R.id.photo_polo_bg_image), photo.photoPoloBgImage)

        // A view binding bound to an already inflated view.
        val signupRoot = inflater.inflate(R.layout.signup_verify_phone_fragment_inline_spinner, null)
        val signup = SignupVerifyPhoneFragmentInlineSpinnerBinding.bind(signupRoot)
        assertSame(signupRoot, signup.root)
        assertTrue(signup.signupVerifyPhoneActivityPrivacyAutosizeTextView is AutoResizeTextView)
        assertEquals(
            R.id.signup_verify_phone_activity_verify_phone_button,
            signup.signupVerifyPhoneActivityVerifyPhoneButton.id
        )

        // The data-bound layout goes through DataBindingUtil's mapper chain to its generated class.
        val item = ViewRecyclerviewItemBinding.inflate(inflater)
        // Getting the Impl subclass shows that inflate resolved the layout through DataBindingUtil
        // to its generated class.
        assertTrue(item is ViewRecyclerviewItemBindingImpl)
        // The layout's root is the recycler view itself, so the root and the field are the same
        // object.
        assertSame(item.root, item.recyclerView)
        // getBinding returns the same instance, which shows the binding is attached to its root
        // view.
        assertSame(item, DataBindingUtil.getBinding<ViewRecyclerviewItemBinding>(item.root))
    }

    @Test
    fun headerCellBinderBindsTheShownTextView() {
        val context = ContextThemeWrapper(
            ApplicationProvider.getApplicationContext<Context>(),
            R.style.MarcoPolo_Theme
        )
        val cell = ConversationCreateSelectUsersHeaderCell(context)
        val shown = cell.textView

        // Constructing the binder binds the cell's fields. The assertion requires textView to stay
        // the instance the cell created for itself.
        ConversationCreateSelectUsersHeaderCell_ViewBinding(cell, cell)
        assertSame(shown, cell.textView)
    }
}
