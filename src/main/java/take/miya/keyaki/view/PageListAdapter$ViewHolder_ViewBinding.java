/*
 * Binds the title, site and published-date TextViews of a row_page view to a
 * PageListAdapter.ViewHolder, and unbind releases them.
 */
package take.miya.keyaki.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import take.miya.keyaki.R;

public class PageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PageListAdapter.ViewHolder target;

  @UiThread
  public PageListAdapter$ViewHolder_ViewBinding(PageListAdapter.ViewHolder target, View source) {
    this.target = target;

    // A lookup fails with an exception naming the field when the layout lacks the id or the view
    // found is not a TextView.
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.site_text = Utils.findRequiredViewAsType(source, R.id.site_text, "field 'site_text'", TextView.class);
    target.published_text = Utils.findRequiredViewAsType(source, R.id.published_text, "field 'published_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PageListAdapter.ViewHolder target = this.target;
    // A second unbind finds target null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_text = null;
    target.site_text = null;
    target.published_text = null;
  }
}
