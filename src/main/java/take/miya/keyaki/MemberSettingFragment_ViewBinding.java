/*
 * Wires MemberSettingFragment to its layout by binding config_list and hooking the view-all and
 * push-all switches to onAllViewSwitchChanged and onAllPushSwitchChanged with the new checked
 * state. The two switch views are kept only so unbind can detach their listeners. unbind also
 * nulls config_list and throws IllegalStateException if called a second time.
 */
package take.miya.keyaki;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MemberSettingFragment_ViewBinding implements Unbinder {
  private MemberSettingFragment target;

  /**
   * The switch whose changes go to onAllViewSwitchChanged.
   */
  private View view7f080043;

  /**
   * The switch whose changes go to onAllPushSwitchChanged.
   */
  private View view7f080041;

  @UiThread
  public MemberSettingFragment_ViewBinding(final MemberSettingFragment target, View source) {
    this.target = target;

    View view;
    target.config_list = Utils.findRequiredViewAsType(source, R.id.config_list, "field 'config_list'", ListView.class);
    // Neither switch is stored in the fragment; each is looked up only to attach a listener.
    view = Utils.findRequiredView(source, R.id.all_view_switch, "method 'onAllViewSwitchChanged'");
    view7f080043 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the new state is forwarded, so a setChecked call in code that changes the state
        // also triggers the bulk update.
        target.onAllViewSwitchChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_push_switch, "method 'onAllPushSwitchChanged'");
    view7f080041 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onAllPushSwitchChanged(p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail the check above.
    this.target = null;

    target.config_list = null;

    ((CompoundButton) view7f080043).setOnCheckedChangeListener(null);
    view7f080043 = null;
    ((CompoundButton) view7f080041).setOnCheckedChangeListener(null);
    view7f080041 = null;
  }
}
