/*
 * Fills the title and date text views of a TopicListAdapter.ViewHolder from a row view, and nulls
 * them on unbind.
 */
package take.miya.keyaki.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import take.miya.keyaki.R;

public class TopicListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TopicListAdapter.ViewHolder target;

  @UiThread
  public TopicListAdapter$ViewHolder_ViewBinding(TopicListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to TextView. The quoted name only labels the
    // error raised if the view is missing.
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.published_text = Utils.findRequiredViewAsType(source, R.id.published_text, "field 'published_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicListAdapter.ViewHolder target = this.target;
    // Clearing target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_text = null;
    target.published_text = null;
  }
}
