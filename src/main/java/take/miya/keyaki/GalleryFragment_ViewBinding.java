/*
 * Sets GalleryFragment's photo_grid from R.id.photo_grid in the given view and clears it on
 * unbind. There is no decor-view constructor, so the caller passes the fragment's own view.
 */
package take.miya.keyaki;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GalleryFragment_ViewBinding implements Unbinder {
  private GalleryFragment target;

  @UiThread
  public GalleryFragment_ViewBinding(GalleryFragment target, View source) {
    this.target = target;

    target.photo_grid = Utils.findRequiredViewAsType(source, R.id.photo_grid, "field 'photo_grid'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo_grid = null;
  }
}
