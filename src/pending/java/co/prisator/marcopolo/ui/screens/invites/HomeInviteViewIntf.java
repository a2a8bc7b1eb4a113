/*
 * Contract between the invite card and its controller: the view shows one user, and taps come back
 * through Callback.
 */
package co.prisator.marcopolo.ui.screens.invites;

import co.prisator.marcopolo.models.User;

public interface HomeInviteViewIntf {

    public interface Callback {
        public void skip();
        public void invite(User user);
        public void showAllContacts();
    }

    void setUser(User user);
    void setCallback(Callback callback);

    void expand();
    void collapse();

    int getVisibility();
    void setVisibility(int visibility);
}
