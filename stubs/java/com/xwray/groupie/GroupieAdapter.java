// Stand-in for Groupie (com.xwray.groupie): the group adapter with the plain view holder.
package com.xwray.groupie;

public class GroupieAdapter extends GroupAdapter<GroupieViewHolder> {
}
