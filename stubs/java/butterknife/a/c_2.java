// Stand-in for a ButterKnife class that older generated view bindings reference under a scrambled name (not
// decoded): required view lookups as its callers use them, handed on to the served ButterKnife.
package butterknife.a;

import android.view.View;

import butterknife.internal.Utils;

public final class c_2 {
    private c_2() {
    }

    /** The view with this id under source; throws naming who when it is missing. */
    public static View a(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    /** The view with this id under source, as cls; throws naming who when it is missing or of another type. */
    public static <T> T a(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
