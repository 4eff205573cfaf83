/*
 * Binds DownloadActivity's grid and routes its taps. The constructor finds R.id.photo_grid under
 * the given root, or under the window's decor view when only the activity is passed. It stores the
 * grid in the activity's photo_grid field and forwards each tapped position to the activity's
 * onItemClick. unbind undoes both.
 */
package take.miya.keyaki;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DownloadActivity_ViewBinding implements Unbinder {
  private DownloadActivity target;

  private View photoGridView;

  @UiThread
  public DownloadActivity_ViewBinding(DownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadActivity_ViewBinding(final DownloadActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.photo_grid, "field 'photo_grid' and method 'onItemClick'");
    target.photo_grid = Utils.castView(view, R.id.photo_grid, "field 'photo_grid'", GridView.class);
    // Keeps its own reference so unbind can still detach the listener after the activity's field
    // is nulled.
    photoGridView = view;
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
    DownloadActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo_grid = null;

    ((AdapterView<?>) photoGridView).setOnItemClickListener(null);
    photoGridView = null;
  }
}
