/*
 * Inflates the group_create_prompt_view layout into this FrameLayout and binds its close area to
 * the public closeLayout field.
 */
package co.prisator.marcopolo.ui.screens.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.marcopolo.R;

public class GroupCreatePromptView extends FrameLayout {

    public GroupCreatePromptView(final Context context) {
        // The one-argument constructor passes null attributes so that code and layout inflation
        // share one setup path.
        this(context, null);
    }
    public GroupCreatePromptView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View rootView = inflater.inflate(R.layout.group_create_prompt_view, this, true);
        ButterKnife.bind(this, rootView);
    }

    @BindView(R.id.closeLayout) public FrameLayout closeLayout;
}
