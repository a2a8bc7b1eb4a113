/*
 * A section header row holding a single text view, inflated into this frame layout on
 * construction. Callers set its label through getTextView.
 */
package co.prisator.marcopolo.ui.screens.groups;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class GroupSelectUsersHeaderCell extends FrameLayout {
  @BindView(2131558782)
  TextView _textView;

  public GroupSelectUsersHeaderCell(Context context) {
    super(context);

    // With attachToRoot true, inflate returns this layout, so binding searches inside it.
    ButterKnife.bind(this, ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2130903128, this, true));
  }

  public TextView getTextView() {
    return _textView;
  }
}
