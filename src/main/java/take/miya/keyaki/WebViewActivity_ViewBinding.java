/*
 * Binds WebViewActivity's web view, ad view and swipe layout into its fields and makes the Twitter
 * button call shareByTwitter. The one-argument constructor uses the window's decor view as the
 * root. unbind nulls the three fields, removes the button's listener, and throws
 * IllegalStateException if called again.
 */
package take.miya.keyaki;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Kept so unbind can remove the click listener from the share button.
   */
  private View view7f08011c;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.swipeRefresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh_layout'", SwipeRefreshLayout.class);
    // The button is not written into any activity field; it is looked up only to attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.twitter_fab, "method 'shareByTwitter'");
    view7f08011c = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls shareByTwitter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareByTwitter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail the check above.
    this.target = null;

    target.web_view = null;
    target.mAdView = null;
    target.swipeRefresh_layout = null;

    view7f08011c.setOnClickListener(null);
    view7f08011c = null;
  }
}
