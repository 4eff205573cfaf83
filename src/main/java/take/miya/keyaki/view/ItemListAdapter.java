/*
 * ListView adapter for Items that inserts one native ad row at index NATIVE_AD_POSITION once the
 * list holds at least that many items. getCount, getItem and getView share this offset: rows
 * before the ad map straight to items, and rows after it map to the item one index lower. setItems
 * and setNativeAd must both be called before the list asks for rows, because the single ad view
 * object is moved into a fresh wrapper each time its row is bound.
 */
package take.miya.keyaki.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.NativeExpressAdView;

import java.util.List;

import take.miya.keyaki.R;
import take.miya.keyaki.model.Item;

public class ItemListAdapter extends BaseAdapter {
    Context context;
    LayoutInflater layoutInflater = null;
    List<Item> items;
    NativeExpressAdView adView;

    public static final int NATIVE_AD_POSITION = 50;

    public ItemListAdapter(Context c) {
        context = c;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setNativeAd(NativeExpressAdView adView) {
        this.adView = adView;
    }

    public List<Item> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        // With 60 items there are 61 rows; with 50 there are 51 and the ad is the last row; with
        // 49 no ad row is added.
        return this.items.size() >= NATIVE_AD_POSITION ? this.items.size() + 1 : this.items.size();
    }

    @Override
    public Item getItem(int position) {
        // Row 51 returns items.get(50); getView does not call this method for the ad row itself.
        if (position >= NATIVE_AD_POSITION)
            position--;
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        // NATIVE_AD_POSITION番目にnativeAdを表示する
        if (position == NATIVE_AD_POSITION) {
            // A view can have only one parent, so the shared ad view is first detached from the
            // wrapper it was last placed in before it is added to a new one.
            ViewGroup vg = (ViewGroup) this.adView.getParent();
            if (vg != null)
                vg.removeView(this.adView);

            this.adView.setPadding(4, 4, 4, 4);
            this.adView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.nativead_frame));
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setPadding(12, 12, 12, 12);
            linearLayout.addView(this.adView);
            linearLayout.setGravity(Gravity.CENTER);
            view = linearLayout;
        } else {
            ViewHolder holder;

            // 広告用のレイアウトは再利用しない
            if (convertView != null && convertView.getTag() != null) {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            } else {
                view = layoutInflater.inflate(R.layout.row_item, parent, false);
                holder = new ViewHolder(view);
                // Item rows carry their ViewHolder as tag while the ad wrapper never gets one, and
                // the tag check above relies on exactly that.
                view.setTag(holder);
            }

            Item item = getItem(position);

            holder.title_text.setText(item.title);
            // The background is set on every bind because a reused row keeps whichever read or
            // unread drawable it had before; only isRead equal to 1 counts as read.
            int backgroundId = item.isRead == 1 ? R.drawable.read_background_color : R.drawable.unread_background_color;
            view.setBackgroundDrawable(context.getResources().getDrawable(backgroundId));
        }

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.title_text)
        TextView title_text;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
