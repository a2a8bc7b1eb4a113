// Stand-in for a view-binding helper that older generated view bindings reference under a scrambled name (not
// decoded): required view lookups as its callers use them, handed on to the served ButterKnife.
package c.a;

import android.view.View;

import butterknife.internal.Utils;

public final class c_2 {
    private c_2() {
    }

    public static View a(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T a(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T b(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
