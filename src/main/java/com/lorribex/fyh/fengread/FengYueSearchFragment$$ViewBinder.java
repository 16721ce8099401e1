/*
 * Binds the search fragment's views to its fields after its layout is inflated, and releases them
 * again. bind finds the back button, search box, result list and state view by id and stores each
 * in its field on the target. It also wires the back button's click to the target's onClick.
 * unbind nulls the same four fields.
 */
package com.lorribex.fyh.fengread;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;

public class FengYueSearchFragment$$ViewBinder<T extends FengYueSearchFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView fails with a message naming the field if the layout has no view with this
    // id.
    View view = (View)finder.findRequiredView(source, R.id.search_back, "field 'bt_back' and method 'onClick'");
    target.bt_back = ((TextView)finder.castView(view, R.id.search_back, "field 'bt_back'"));
    // The debouncing listener drops rapid repeat taps, so one burst of clicks calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick();
      }
    });
    view = (View)finder.findRequiredView(source, R.id.edit, "field 'edit_search'");
    target.edit_search = ((EditText)finder.castView(view, R.id.edit, "field 'edit_search'"));
    view = (View)finder.findRequiredView(source, R.id.fysearch_RecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = ((RecyclerView)finder.castView(view, R.id.fysearch_RecyclerView, "field 'mRecyclerView'"));
    target.mSimpleMultiStateView = ((SimpleMultiStateView)finder.castView((View)finder.findRequiredView(source, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'"), R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'"));
  }
  
  /**
   * Clears only the references set in bind; the click listener stays on the view itself.
   */
  @Override
  public void unbind(T target)
  {
    target.bt_back = null;
    target.edit_search = null;
    target.mRecyclerView = null;
    target.mSimpleMultiStateView = null;
  }
}
