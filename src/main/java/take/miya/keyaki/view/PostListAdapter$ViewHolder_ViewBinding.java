/*
 * Fills the five view fields of a PostListAdapter.ViewHolder from a row view, and clears them
 * again on unbind. Unbinding releases both the holder and its views, after which this binding
 * can't be used again.
 */
package take.miya.keyaki.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import take.miya.keyaki.R;

public class PostListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PostListAdapter.ViewHolder target;

  @UiThread
  public PostListAdapter$ViewHolder_ViewBinding(PostListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. The quoted
    // field name only labels the error raised when a view is missing.
    target.thumbnail_image = Utils.findRequiredViewAsType(source, R.id.thumbnail_image, "field 'thumbnail_image'", ImageView.class);
    target.favorite_image = Utils.findRequiredViewAsType(source, R.id.favorite_image, "field 'favorite_image'", ImageView.class);
    target.memberName_text = Utils.findRequiredViewAsType(source, R.id.member_name_text, "field 'memberName_text'", TextView.class);
    target.published_text = Utils.findRequiredViewAsType(source, R.id.published_text, "field 'published_text'", TextView.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostListAdapter.ViewHolder target = this.target;
    // Because target is nulled before the fields, a second unbind finds it null and throws, so
    // each binding can be cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnail_image = null;
    target.favorite_image = null;
    target.memberName_text = null;
    target.published_text = null;
    target.title_text = null;
  }
}
