/*
 * Section of a sectioned recycler adapter whose header is a plain View. The header is either given
 * directly or built from a layout id through a default header factory. Each constructor passes its
 * header source to the base section and asserts it is non-null.
 */
package co.prisator.marcopolo.ui.recyclerAdapter;

import android.view.View;

import androidx.annotation.NonNull;

import co.prisator.hbmx.PlatformUtils;

/**
 * A {@link RecyclerAdapterSection} that uses a generic
 * {@link View} directly as its header component.
 */
public class ViewRecyclerAdapterSection extends RecyclerAdapterSection<View> {

    public ViewRecyclerAdapterSection(@NonNull SectionedRecyclerAdapter sectionedRecyclerAdapter,
                                      int headerLayoutId) {
        // The layout-id form builds a DefaultHeaderFactory from the adapter's activity and
        // delegates to the factory constructor, so both paths share the same null check.
        this(sectionedRecyclerAdapter,
            new DefaultHeaderFactory(sectionedRecyclerAdapter.getActivity(),
                                     headerLayoutId));
    }

    public ViewRecyclerAdapterSection(@NonNull SectionedRecyclerAdapter sectionedRecyclerAdapter,
                                      @NonNull HeaderFactory headerFactory) {
        super(sectionedRecyclerAdapter, headerFactory);
        PlatformUtils.Assert(headerFactory != null, "null header factory");
    }

    public ViewRecyclerAdapterSection(@NonNull SectionedRecyclerAdapter sectionedRecyclerAdapter,
                                      @NonNull View headerView) {
        super(sectionedRecyclerAdapter, headerView);
        PlatformUtils.Assert(headerView != null, "null header view");
    }

    @Override
    public long getStableItemId(int position) {
        // The stable id is the header factory's hash code, so it is the same for every position in
        // this section.
        return _headerFactory.hashCode();
    }
}
