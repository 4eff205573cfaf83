/*
 * Supplies post rows to an Android list view. getView fills a recycled or newly inflated row from
 * the post at that position and keeps a ViewHolder in the row's tag, so the subviews are found
 * only once per row. Tapping a row's star flips the post's favorite flag and saves it, and the row
 * background shows whether the post is read.
 */
package take.miya.keyaki.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;

import take.miya.keyaki.R;
import take.miya.keyaki.model.Post;

public class PostListAdapter extends BaseAdapter {
    /**
     * Set only through setPosts. getCount, getItem and getItemId all read it, so it must be set
     * before the list first asks for rows.
     */
    List<Post> posts;
    LayoutInflater layoutInflater = null;
    Context context;

    public PostListAdapter(Context context) {
        this.context = context;
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

    @Override
    public int getCount() {
        return posts.size();
    }

    @Override
    public Post getItem(int i) {
        return posts.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is narrowed with intValue before it is widened again to the long that the adapter
        // returns.
        return posts.get(i).id.intValue();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if (view != null) {
            holder = (ViewHolder)view.getTag();
        } else {
            view = layoutInflater.inflate(R.layout.row_post, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        final Post post = getItem(i);

        final String thumbnailUrl = post.getThumbnailUrl();
        if (thumbnailUrl != null) {
            // Picasso loads the image asynchronously, scales it to 150 by 150 and center-crops it
            // into the thumbnail view.
            Picasso.with(context)
                    .load(thumbnailUrl)
                    .resize(150, 150)
                    .centerCrop()
                    .into(holder.thumbnail_image);
        } else {
            // A recycled row drops the image and any pending load of the post it showed before.
            Picasso.with(context).cancelRequest(holder.thumbnail_image);
            holder.thumbnail_image.setImageDrawable(null);
        }

        holder.memberName_text.setText(post.getMemberName());
        holder.title_text.setText(post.title);
        // A new formatter is built on each bind and uses the device's default time zone and
        // locale.
        holder.published_text.setText((new SimpleDateFormat("yyyy-MM-dd HH:mm")).format(post.published));

        // The star's tag mirrors the flag as one of two string resources. The click handler reads
        // that tag, not the post, to decide which way to flip.
        if (post.isFavorite == 1) {
            holder.favorite_image.setImageDrawable(context.getResources().getDrawable(android.R.drawable.btn_star_big_on));
            holder.favorite_image.setTag(context.getString(R.string.star_on));
        } else {
            holder.favorite_image.setImageDrawable(context.getResources().getDrawable(android.R.drawable.btn_star_big_off));
            holder.favorite_image.setTag(context.getString(R.string.star_off));
        }

        // The listener is replaced on every bind, so a recycled row always acts on the post it
        // currently shows.
        holder.favorite_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, a post with isFavorite 1 shows the filled star with the star_on
                // tag. One tap shows the empty star, sets the tag to star_off, sets isFavorite to
                // 0 and saves the post, and a second tap reverses each step.
                String tagV = (String)holder.favorite_image.getTag();
                if (tagV.equals(context.getString(R.string.star_on))) {
                    holder.favorite_image.setImageDrawable(context.getResources().getDrawable(android.R.drawable.btn_star_big_off));
                    holder.favorite_image.setTag(context.getString(R.string.star_off));
                    post.isFavorite = 0;
                    post.save();
                } else {
                    holder.favorite_image.setImageDrawable(context.getResources().getDrawable(android.R.drawable.btn_star_big_on));
                    holder.favorite_image.setTag(context.getString(R.string.star_on));
                    post.isFavorite = 1;
                    post.save();
                }
            }
        });

        int backgroundId;
        // Any isRead value other than 1 counts as unread.
        if (post.isRead == 1) {
            backgroundId = R.drawable.read_background_color;
        } else {
            backgroundId = R.drawable.unread_background_color;
        }
        view.setBackgroundDrawable(context.getResources().getDrawable(backgroundId));


        return view;
    }

    /**
     * Holds a row's five subviews; ButterKnife.bind fills the annotated fields when the holder is
     * built.
     */
    static class ViewHolder {
        @BindView(R.id.thumbnail_image) ImageView thumbnail_image;
        @BindView(R.id.favorite_image) ImageView favorite_image;
        @BindView(R.id.member_name_text) TextView memberName_text;
        @BindView(R.id.title_text) TextView title_text;
        @BindView(R.id.published_text) TextView published_text;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
