/*
 * Connects MediaFragment to its inflated layout by finding the swipe layout and the list by id and
 * writing them into the fragment's fields. List item clicks are forwarded to the fragment's
 * onItemClick with the tapped position. unbind clears those fields and the click listener, and it
 * may run only once, because a second call throws IllegalStateException.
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

public class MediaFragment_ViewBinding implements Unbinder {
  private MediaFragment target;

  /**
   * Kept so unbind can remove the click listener from the same list view.
   */
  private View view7f0800b1;

  @UiThread
  public MediaFragment_ViewBinding(final MediaFragment target, View source) {
    this.target = target;

    View view;
    target.swipeRefresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh_layout'", SwipeRefreshLayout.class);
    // A missing id fails here at once, with a message naming both the field and the method that
    // need this view.
    view = Utils.findRequiredView(source, R.id.page_list, "field 'page_list' and method 'onItemClick'");
    target.page_list = Utils.castView(view, R.id.page_list, "field 'page_list'", ListView.class);
    view7f0800b1 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is forwarded; the view and row id are dropped.
        target.onItemClick(p2);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail the check above.
    this.target = null;

    target.swipeRefresh_layout = null;
    target.page_list = null;

    ((AdapterView<?>) view7f0800b1).setOnItemClickListener(null);
    view7f0800b1 = null;
  }
}
