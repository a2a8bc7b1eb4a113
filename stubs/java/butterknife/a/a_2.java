// Stand-in for a ButterKnife class that an older generated view binding references under a scrambled name (not
// decoded): a click listener whose subclass handles doClick, handed on to the served ButterKnife's debouncing one.
package butterknife.a;

import butterknife.internal.DebouncingOnClickListener;

public abstract class a_2 extends DebouncingOnClickListener {
}
