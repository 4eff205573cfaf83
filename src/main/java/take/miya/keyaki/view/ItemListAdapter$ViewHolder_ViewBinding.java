/*
 * Binds an ItemListAdapter.ViewHolder to a row view by looking up title_text by its id, and unbind
 * clears that reference again; each binding can be unbound only once.
 */
package take.miya.keyaki.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import take.miya.keyaki.R;

public class ItemListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ItemListAdapter.ViewHolder target;

  @UiThread
  public ItemListAdapter$ViewHolder_ViewBinding(ItemListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws when the row has no TextView with this id; the quoted field name goes into the error
    // message.
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_text = null;
  }
}
