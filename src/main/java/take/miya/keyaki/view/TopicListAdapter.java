/*
 * Supplies topic rows to an Android list view, filling each recycled or newly inflated row_topic
 * row with the topic's title, its publish date and a read or unread background. A ViewHolder
 * stored in the row's tag keeps the two text views, so they are looked up only when the row is
 * inflated.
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
import take.miya.keyaki.model.Topic;

public class TopicListAdapter extends BaseAdapter {
    /**
     * Set through setTopics, which must run before the list first calls getCount, because every
     * row method reads this list.
     */
    List<Topic> topics;
    LayoutInflater layoutInflater = null;
    Context context;

    public TopicListAdapter(Context context) {
        this.context = context;
        layoutInflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Topic getItem(int i) {
        return topics.get(i);
    }

    @Override
    public long getItemId(int i) {
        return topics.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Topic topic = getItem(i);

        ViewHolder holder;
        if (view != null) {
            holder = (ViewHolder)view.getTag();
        } else {
            view = layoutInflater.inflate(R.layout.row_topic, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        holder.title_text.setText(topic.title);
        // Only the date is shown here, formatted in the device's default time zone.
        holder.published_text.setText((new SimpleDateFormat("yyyy-MM-dd")).format(topic.published));

        // Defaults to the unread color; only an isRead value of 1 switches it to the read color.
        int backgroundId = R.drawable.unread_background_color;
        if (topic.isRead == 1) {
            backgroundId = R.drawable.read_background_color;
        }
        view.setBackgroundDrawable(context.getResources().getDrawable(backgroundId));

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.title_text) TextView title_text;
        @BindView(R.id.published_text) TextView published_text;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
