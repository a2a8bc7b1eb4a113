// Stand-in for Groupie (com.xwray.groupie): long click on an item's view; true when handled.
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.NonNull;

public interface OnItemLongClickListener {
    boolean onItemLongClick(@NonNull Item item, @NonNull View view);
}
