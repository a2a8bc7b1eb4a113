/*
 * Declares the data-binding class for the view_recyclerview_item layout and exposes its
 * RecyclerView as a final field. The inflate and bind overloads that take no component fetch
 * DataBindingUtil's default component and delegate to the deprecated overloads that take one.
 * Those overloads hand the layout id to ViewDataBinding, which creates the concrete binding
 * instance.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import co.prisator.marcopolo.R;

public abstract class ViewRecyclerviewItemBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Subclasses pass in the RecyclerView already resolved from the layout. _localFieldCount tells
   * ViewDataBinding how many observable fields it must track for change notifications.
   */
  public ViewRecyclerviewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ViewRecyclerviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewRecyclerviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaches it only when attachToRoot is true,
    // and returns the binding that the library maps to this layout id.
    return ViewDataBinding.<ViewRecyclerviewItemBinding>inflateInternal(inflater, R.layout.view_recyclerview_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewRecyclerviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewRecyclerviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachment off, the inflated root stays detached and gets no layout
    // params from a container.
    return ViewDataBinding.<ViewRecyclerviewItemBinding>inflateInternal(inflater, R.layout.view_recyclerview_item, null, false, component);
  }

  public static ViewRecyclerviewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewRecyclerviewItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind finds the binding mapped to this layout id. The cast assumes the view was
    // inflated from view_recyclerview_item.
    return (ViewRecyclerviewItemBinding)bind(component, view, R.layout.view_recyclerview_item);
  }
}
