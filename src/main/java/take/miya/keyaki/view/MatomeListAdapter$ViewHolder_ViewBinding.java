/*
 * Attaches a MatomeListAdapter.ViewHolder to a row_matome view by resolving its title text and its
 * two switches by id, and unbind sets those fields back to null.
 */
package take.miya.keyaki.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import take.miya.keyaki.R;

public class MatomeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MatomeListAdapter.ViewHolder target;

  @UiThread
  public MatomeListAdapter$ViewHolder_ViewBinding(MatomeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view is of another type, and the error message
    // names the field.
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.view_switch = Utils.findRequiredViewAsType(source, R.id.view_switch, "field 'view_switch'", SwitchCompat.class);
    target.push_switch = Utils.findRequiredViewAsType(source, R.id.push_switch, "field 'push_switch'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatomeListAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind fails with IllegalStateException
    // instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_text = null;
    target.view_switch = null;
    target.push_switch = null;
  }
}
