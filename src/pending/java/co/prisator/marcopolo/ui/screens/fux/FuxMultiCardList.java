/*
 * Lists suggested users as FuxMultiCardCell cards in a vertical RecyclerView with a single adapter
 * section. It must be placed inside a FuxMultiCardActivity: it casts that context and passes it to
 * each cell as the invite and skip callback. The activity adds users, attaches the adapter with
 * configureAdapter and sets the empty callback. removeItem then calls that callback when the last
 * user is removed.
 */
package co.prisator.marcopolo.ui.screens.fux;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.recyclerAdapter.ArrayRecyclerAdapterSection;
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter;
import co.prisator.marcopolo.ui.screens.home.animation.MultiCardItemAnimator;

public class FuxMultiCardList extends RecyclerView {

  public final SectionedRecyclerAdapter _adapter;
  public final ArrayRecyclerAdapterSection<User, FuxMultiCardCell> _suggestedSection;
  public Callback _onEmptySuggestionsCallback;

  public interface Callback {
    void onEmptySuggestions();
  }

  public FuxMultiCardList(Context context) {
    this(context, null);
  }

  public FuxMultiCardList(Context context, AttributeSet attrs) {
    super(context, attrs);
    // In the layout editor there is no activity, so the adapter and section are left null.
    if (isInEditMode()) {
      _adapter = null;
      _suggestedSection = null;
      _onEmptySuggestionsCallback = null;
      return;
    }
    FuxMultiCardActivity activity = (FuxMultiCardActivity)getContext();

    setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    MultiCardItemAnimator animator = new MultiCardItemAnimator();

    // Removals animate over 500 ms through the custom animator.
    animator.setRemoveDuration(500);
    setItemAnimator(animator);

    _adapter = new SectionedRecyclerAdapter(activity);
    _adapter.addSection(_suggestedSection = new ArrayRecyclerAdapterSection<User, FuxMultiCardCell>(_adapter) {
      @Override
      public FuxMultiCardCell onCreateView() {
        return new FuxMultiCardCell(context, activity);
      }
      @Override
      public void onBindView(FuxMultiCardCell view, User user) {
        PlatformUtils.AssertMainThread();

        // Only users at indices 0 to 2 show their card. A user at index 3 or later stays hidden
        // until earlier users are removed and its cell is bound again.
        if (indexOf(user) > 2) {
          view.cellLayout.setVisibility(GONE);
        }
        else {
          view.cellLayout.setVisibility(VISIBLE);
        }
        view.setUser(user);
      }

      @Override
      public void onRowClicked(FuxMultiCardCell cell) {
        PlatformUtils.AssertMainThread();
      }
    });
  }

  public boolean hasMoreSuggestions() {
    return _suggestedSection.getItemCount() > 0;
  }

  public void configureAdapter() {
    setAdapter(_adapter);
  }

  public void addSuggestedUser(User user) {
    _suggestedSection.addItem(user);
  }

  public void setOnEmptySuggestionsCallback(Callback cb) {
    _onEmptySuggestionsCallback = cb;
  }

  public void removeItem(User u) {
    _suggestedSection.removeItem(u);
    // The callback must be set before the first removal that empties the section;
    // FuxMultiCardActivity sets it in setSuggestedContactsList.
    if (_suggestedSection.getItemCount() == 0) {
      _onEmptySuggestionsCallback.onEmptySuggestions();
    }
  }
}
