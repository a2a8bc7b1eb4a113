/*
 * Body of the debug screen: a vertical RecyclerView whose SectionedRecyclerAdapter holds three
 * sections in a fixed order. Info and User Details list DebugActivity.DebugDetail rows, and
 * Actions lists FlowManager.Feature rows. The owning DebugActivity fills them through
 * setInfoFields, setUserDetails and setActions. Taps reach the adapter through ItemClickSupport,
 * and the Actions section turns a tap into a call to the tapped row's feature, passing the
 * activity.
 */
package co.prisator.marcopolo.ui.screens.debug;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.recyclerAdapter.ArrayRecyclerAdapterSection;
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection;
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter;
import co.prisator.marcopolo.ui.screens.base.FlowManager;
import co.prisator.marcopolo.utils.ActivityUtils;

import java.util.List;

import org.lucasr.twowayview.ItemClickSupport;

public class DebugActivityView extends RecyclerView
{
    public final DebugActivity _activity;
    public final SectionedRecyclerAdapter _adapter;
    public final DebugDetailSection _infoSection;
    public final DebugDetailSection _userDetailsSection;
    public final ActionSection _actionsSection;

    /**
     * Section of name/value rows whose header is a DebugSectionHeaderView showing the title, built
     * with the adapter's activity.
     */
    public class DebugDetailSection extends ArrayRecyclerAdapterSection<DebugActivity.DebugDetail, DebugDetailCell>
    {
        public DebugDetailSection(final SectionedRecyclerAdapter adapter, final String title) {
            super(adapter, new RecyclerAdapterSection.HeaderFactory() {
                @Override
                public View onCreateHeaderView() {
                    return new DebugSectionHeaderView(adapter.getActivity(), title);
                }
            });
        }

        @Override
        public DebugDetailCell onCreateView() {
            // Each row is created with the owning activity as its context.
            return new DebugDetailCell(_activity);
        }

        @Override
        public void onBindView(final DebugDetailCell view, final DebugActivity.DebugDetail object) {
            view.setDebugDetail(object);
        }
    }

    public class ActionSection extends ArrayRecyclerAdapterSection<FlowManager.Feature, DebugActionCell>
    {
        public ActionSection(final SectionedRecyclerAdapter adapter, final String title) {
            super(adapter, new RecyclerAdapterSection.HeaderFactory() {
                @Override
                public View onCreateHeaderView() {
                    return new DebugSectionHeaderView(adapter.getActivity(), title);
                }
            });
        }

        @Override
        public DebugActionCell onCreateView() {
            return new DebugActionCell(_activity);
        }

        @Override
        public void onBindView(final DebugActionCell view, final FlowManager.Feature object) {
            view.setAction(object);
        }

        /**
         * Invokes the feature bound to the tapped row, passing the activity as its argument.
         */
        @Override
        public void onRowClicked(final DebugActionCell view) {
            view.getAction().invoke(_activity);
        }
    }

    public DebugActivityView(final DebugActivity activity) {
        super(activity);

        // Constructing this view also sets the activity's action bar title and back arrow, so it
        // has side effects on the activity.
        activity.getSupportActionBar().setTitle(R.string.debug_activity_title);
        ActivityUtils.setBackVisible(activity, true);
        setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        _activity           = activity;
        _adapter            = new SectionedRecyclerAdapter(activity);
        _infoSection        = new DebugDetailSection(_adapter, "Info");
        _userDetailsSection = new DebugDetailSection(_adapter, "User Details");
        _actionsSection     = new ActionSection(_adapter, "Actions");
        // Sections are added in this order, and they appear on screen in the same order.
        _adapter.addSection(_infoSection);
        _adapter.addSection(_userDetailsSection);
        _adapter.addSection(_actionsSection);
        ItemClickSupport
                .addTo(this)
                .setOnItemClickListener((parent, child, position, id) -> { _adapter.deliverClickEvent(child, position); return true; });
        setAdapter(_adapter);
    }

    /**
     * Replaces all items of the Info section with the given list.
     */
    public void setInfoFields(final List<DebugActivity.DebugDetail> fields) {
        _infoSection.setItems(fields);
    }

    /**
     * Replaces all items of the User Details section with the given list.
     */
    public void setUserDetails(final List<DebugActivity.DebugDetail> fields) {
        _userDetailsSection.setItems(fields);
    }

    /**
     * Replaces all items of the Actions section; each item becomes a tappable row.
     */
    public void setActions(final List<FlowManager.Feature> actions) {
        _actionsSection.setItems(actions);
    }
}
