/*
 * Finds the three widgets of a ContactUsActivityView by id, stores them in its public fields, and
 * lets unbind clear them again. The required lookups throw if an id is missing from the inflated
 * layout. The email and content lookups also throw if the widget is not an EditText, and the
 * privacy lookup if it is not a TextView.
 */
package co.prisator.marcopolo.ui.screens.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class ContactUsActivityView_ViewBinding implements Unbinder {

    public ContactUsActivityView target;

    public ContactUsActivityView_ViewBinding(ContactUsActivityView target, View source) {
        this.target = target;

        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
        target.privacy = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'privacy'", TextView.class);
    }

    @Override
    public void unbind() {
        ContactUsActivityView target = this.target;
        // unbind works only once, because the first call sets target to null and a second call
        // then throws. Nulling the fields drops this view's references to its widgets.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.email = null;
        target.content = null;
        target.privacy = null;
    }
}
