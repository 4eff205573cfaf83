/*
 * Wires BlogFragment's views: it finds the swipe layout and the list in the given root and sets
 * the list's item-click listener to call onItemClick with the tapped position. unbind reverses
 * each of these steps.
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

public class BlogFragment_ViewBinding implements Unbinder {
  private BlogFragment target;

  private View postListView;

  @UiThread
  public BlogFragment_ViewBinding(final BlogFragment target, View source) {
    this.target = target;

    target.swipeRefresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh_layout'", SwipeRefreshLayout.class);
    View view;
    // One lookup serves both the field and the listener, so the error text names both when the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.post_list, "field 'post_list' and method 'onItemClick'");
    target.post_list = Utils.castView(view, R.id.post_list, "field 'post_list'", ListView.class);
    // Kept so unbind can detach the listener after the target reference is gone.
    postListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh_layout = null;
    target.post_list = null;

    ((AdapterView<?>) postListView).setOnItemClickListener(null);
    // Clearing the listener first drops the anonymous listener's reference to the fragment.
    postListView = null;
  }
}
