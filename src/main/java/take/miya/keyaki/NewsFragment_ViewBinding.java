/*
 * Connects NewsFragment to its inflated layout by finding the swipe layout and the topic list by
 * id and writing them into the fragment's fields. List item clicks are forwarded to the fragment's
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

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  /**
   * Kept so unbind can remove the click listener from the same list view.
   */
  private View view7f080115;

  @UiThread
  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    View view;
    target.swipeRefresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh_layout'", SwipeRefreshLayout.class);
    // A missing id fails here at once, with a message naming both the field and the method that
    // need this view.
    view = Utils.findRequiredView(source, R.id.topic_list, "field 'topic_list' and method 'onItemClick'");
    target.topic_list = Utils.castView(view, R.id.topic_list, "field 'topic_list'", ListView.class);
    view7f080115 = view;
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
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail the check above.
    this.target = null;

    target.swipeRefresh_layout = null;
    target.topic_list = null;

    ((AdapterView<?>) view7f080115).setOnItemClickListener(null);
    view7f080115 = null;
  }
}
