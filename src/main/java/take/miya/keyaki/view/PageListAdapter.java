/*
 * ListView adapter that shows each Page's title, site and publish date, and tints the row by
 * whether it has been read. Rows are reused through the ViewHolder kept as the view's tag, and
 * every field is rewritten on each bind. setPages must be called before the list asks for rows.
 */
package take.miya.keyaki.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.List;

import take.miya.keyaki.R;
import take.miya.keyaki.model.Page;

public class PageListAdapter extends BaseAdapter {
    Context context;
    LayoutInflater layoutInflater = null;
    List<Page> pages;

    public PageListAdapter(Context c) {
        context = c;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setPages(List<Page> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public Page getItem(int position) {
        return this.pages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the page's getId, so they follow the page rather than its position.
        return this.pages.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder;

        if (convertView != null) {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        } else {
            view = layoutInflater.inflate(R.layout.row_page, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        Page page = getItem(position);

        holder.title_text.setText(page.title);
        holder.site_text.setText(page.site);
        // Formats the date as a four-digit year, a month and a day joined by dashes, using the
        // device's default time zone and locale; a new formatter is created on each bind.
        holder.published_text.setText(new SimpleDateFormat("yyyy-MM-dd").format(page.published));
        // Only isRead equal to exactly 1 counts as read; the background is reset on every bind
        // because a reused row keeps its old one.
        int backgroundId = page.isRead == 1 ? R.drawable.read_background_color : R.drawable.unread_background_color;
        view.setBackgroundDrawable(context.getResources().getDrawable(backgroundId));
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.title_text)
        TextView title_text;

        @BindView(R.id.site_text)
        TextView site_text;

        @BindView(R.id.published_text)
        TextView published_text;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
