/*
 * Binds the fragment's refresh layout and list from the given root view and forwards list item
 * clicks to onItemClick with the clicked position. The list view is kept in a field so that
 * unbind() can remove the click listener after clearing the fragment's fields; a second unbind
 * throws IllegalStateException.
 */
package take.miya.keyaki;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MatomeFragment_ViewBinding implements Unbinder {
  private MatomeFragment target;

  private View itemListView;

  @UiThread
  public MatomeFragment_ViewBinding(final MatomeFragment target, View source) {
    this.target = target;

    View view;
    target.swipeRefresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh_layout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.item_list, "field 'item_list' and method 'onItemClick'");
    target.item_list = Utils.castView(view, R.id.item_list, "field 'item_list'", ListView.class);
    // Kept so that unbind() can still detach the listener after the fragment's item_list field is
    // nulled.
    itemListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View clicked, int position, long id) {
        target.onItemClick(position);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MatomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh_layout = null;
    target.item_list = null;

    ((AdapterView<?>) itemListView).setOnItemClickListener(null);
    itemListView = null;
  }
}
