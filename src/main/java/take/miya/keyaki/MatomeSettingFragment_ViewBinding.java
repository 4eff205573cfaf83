/*
 * Binds the settings list and attaches check-change listeners to the two all-matome switches,
 * forwarding each new checked state to the fragment's matching handler. Both switch views are kept
 * so that unbind() can remove their listeners after clearing the list field. A second unbind
 * throws IllegalStateException.
 */
package take.miya.keyaki;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MatomeSettingFragment_ViewBinding implements Unbinder {
  private MatomeSettingFragment target;

  private View allViewSwitchView;

  private View allPushSwitchView;

  @UiThread
  public MatomeSettingFragment_ViewBinding(final MatomeSettingFragment target, View source) {
    this.target = target;

    View view;
    target.config_list = Utils.findRequiredViewAsType(source, R.id.config_list, "field 'config_list'", ListView.class);
    // The switch is looked up only to attach its listener, since the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.all_view_switch, "method 'onAllViewSwitchChanged'");
    allViewSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onAllViewSwitchChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_push_switch, "method 'onAllPushSwitchChanged'");
    allPushSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onAllPushSwitchChanged(isChecked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MatomeSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The list field is cleared first, then each switch's listener is removed so that later check
    // changes no longer call into the fragment.
    target.config_list = null;

    ((CompoundButton) allViewSwitchView).setOnCheckedChangeListener(null);
    allViewSwitchView = null;
    ((CompoundButton) allPushSwitchView).setOnCheckedChangeListener(null);
    allPushSwitchView = null;
  }
}
