/*
 * Sets and clears the web_view field of AffiliateFragment. The constructor finds the view in the
 * given root and fails if it is missing or is not a WebView.
 */
package take.miya.keyaki;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AffiliateFragment_ViewBinding implements Unbinder {
  private AffiliateFragment target;

  @UiThread
  public AffiliateFragment_ViewBinding(AffiliateFragment target, View source) {
    this.target = target;

    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AffiliateFragment target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_view = null;
  }
}
