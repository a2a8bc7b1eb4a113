/*
 * A RecyclerView that lists users in two sections, suggested and all users, each filled from an
 * ORMLite prepared query on the same user DAO. Both sections share one SectionedRecyclerAdapter
 * and one selection handler, so picks from either section land in a single selected set. Callers
 * supply the queries plus two lookups: users mapped to non-contact conversations, and users
 * already added. Every row bind reads both lookups to configure its cell. Outside edit mode the
 * context must be a FragmentActivity.
 */
package co.prisator.marcopolo.ui.screens.groups.create.legacyGroupCreate;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ormlite.CommonDaoManager;
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection;
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection;
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSelectionHandler;
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter;
import co.prisator.marcopolo.utils.DevUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.lucasr.twowayview.b_2;

public class GroupSelectUsersListView extends RecyclerView {

    /**
     * Keyed by User, so lookups depend on User's equals and hashCode; an absent user yields null,
     * and the cell then shows contact details or none.
     */
    final HashMap<User, Conversation> _nonContactConversations = new HashMap<>();
    /**
     * Checked on each bind; a member's row is marked added and disabled.
     */
    final HashSet<User> _usersAlreadyAdded = new HashSet<>();

    private final SectionedRecyclerAdapter _adapter;
    private final RecyclerAdapterSelectionHandler<User> _selectionHandler;
    private final PreparedQueryRecyclerAdapterSection<User, GroupSelectUsersCell> _allUsersSection;
    private final PreparedQueryRecyclerAdapterSection<User, GroupSelectUsersCell> _suggestedSection;

    public GroupSelectUsersListView( Context context ) {
        this( context, null );
    }

    public GroupSelectUsersListView( final Context context, AttributeSet attributeSet ) {
        super( context, attributeSet );

        // In the layout preview, no DAO or adapter is built; the fields stay null, so the other
        // methods would throw NullPointerException there.
        if( isInEditMode() ) {
            _adapter = null;
            _selectionHandler = null;
            _allUsersSection = null;
            _suggestedSection = null;
        }
        else {
            // Throws ClassCastException if the view is created with a context that is not a
            // FragmentActivity.
            final FragmentActivity activity = (FragmentActivity)getContext();

            setLayoutManager( new LinearLayoutManager( context ) );

            _adapter = new SectionedRecyclerAdapter( activity );
            _selectionHandler = new RecyclerAdapterSelectionHandler<>();

            final Dao<User, Integer> userDao = CommonDaoManager.getInstance().getUserDao();

            _suggestedSection = new PreparedQueryRecyclerAdapterSection<User, GroupSelectUsersCell>(
                    _adapter,
                    new RecyclerAdapterSection.HeaderFactory() {
                        @Override
                        public View onCreateHeaderView() {
                            GroupSelectUsersHeaderCell headerView = new GroupSelectUsersHeaderCell( activity );
                            headerView.getTextView().setText( context.getString( 2131099944 ) );

                            return headerView;
                        }
                    },
                    userDao ) {

                @Override
                public GroupSelectUsersCell onCreateView() {
                    return new GroupSelectUsersCell( context );
                }

                @Override
                public void onBindView( GroupSelectUsersCell cell, User user ) {
                    DevUtils.AssertMainThread();

                    // The map and set are read at bind time, so changes made through the setters
                    // reach only rows bound afterwards.
                    cell.setUser( user, _nonContactConversations.get( user ), _usersAlreadyAdded.contains( user ) );
                }
            };

            // Both sections share one handler, so getSelected returns users picked in either
            // section.
            _suggestedSection.setSelectionHandler( _selectionHandler );

            _allUsersSection = new PreparedQueryRecyclerAdapterSection<User, GroupSelectUsersCell>(
                    _adapter,
                    new RecyclerAdapterSection.HeaderFactory() {
                        @Override
                        public View onCreateHeaderView() {
                            GroupSelectUsersHeaderCell headerView = new GroupSelectUsersHeaderCell( activity );
                            headerView.getTextView().setText( context.getString( 2131099942 ) );

                            return headerView;
                        }
                    },
                    userDao ) {

                @Override
                public GroupSelectUsersCell onCreateView() {
                    return new GroupSelectUsersCell( context );
                }

                @Override
                public void onBindView( GroupSelectUsersCell cell, User user ) {
                    DevUtils.AssertMainThread();

                    cell.setUser( user, _nonContactConversations.get( user ), _usersAlreadyAdded.contains( user ) );
                }
            };

            _allUsersSection.setSelectionHandler( _selectionHandler );

            b_2.a( this ).a(
                    new b_2.a_2() {
                        @Override
                        public void onItemClick( RecyclerView recyclerView, View view, int position, long id ) {
                            // Each item click's view and position are forwarded to the shared
                            // adapter.
                            _adapter.deliverClickEvent( view, position );
                        }
                    } );

            _adapter.addSection( _suggestedSection );
            _adapter.addSection( _allUsersSection );

            setAdapter( _adapter );
        }
    }

    /**
     * Applies the same visibility to both section headers.
     */
    public void setHeadersVisible( final boolean visible ) {
        _allUsersSection.setHeaderVisible( visible );
        _suggestedSection.setHeaderVisible( visible );
    }

    RecyclerAdapterSelectionHandler<User> getSelectionHandler() {
        return _selectionHandler;
    }

    Set<User> getSelected() {
        return _selectionHandler.getSelected();
    }

    /**
     * Replaces the suggested section's query; the all-users section keeps its own.
     */
    void setSuggestedUsersQuery( final PreparedQuery<User> preparedQuery ) {
        _suggestedSection.setQuery( preparedQuery );
    }

    void setAllUsersQuery( final PreparedQuery<User> preparedQuery ) {
        _allUsersSection.setQuery( preparedQuery );
    }

    /**
     * Copies the entries instead of keeping the caller's map, so later edits to that map are not
     * seen; a null argument makes putAll throw NullPointerException.
     */
    void setNonContactConversations( final Map<User, Conversation> nonContactUsersToConversations ) {
        DevUtils.AssertMainThread();

        _nonContactConversations.clear();
        _nonContactConversations.putAll( nonContactUsersToConversations );
    }

    /**
     * Replaces the previous contents; duplicate users in the list collapse to one set entry.
     */
    void setUsersAlreadyAdded( final List<User> users ) {
        DevUtils.AssertMainThread();

        _usersAlreadyAdded.clear();
        _usersAlreadyAdded.addAll( users );
    }
}
