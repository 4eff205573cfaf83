/*
 * Adapter that shows a list of image URLs as square image views loaded by Picasso. The list comes
 * either from a string array or from Photo objects; each setter replaces it with a new list, and
 * one of them must be called before the adapter is asked for its count.
 */
package take.miya.keyaki.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import take.miya.keyaki.R;
import take.miya.keyaki.model.Photo;

public class PhotoAdapter extends BaseAdapter {
    Context context;
    LayoutInflater layoutInflater = null;
    List<String> urls;

    public PhotoAdapter(Context c) {
        context = c;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setUrls(String[] values) {
        this.urls = new ArrayList<String>();

        for (int i = 0; i < values.length; i++) {
            this.urls.add(values[i]);
        }
    }

    public void setPhotos(List<Photo> photos) {
        this.urls = new ArrayList<String>();

        for (Photo p : photos) {
            this.urls.add(p.url);
        }
    }

    @Override
    public int getCount() {
        return this.urls.size();
    }

    @Override
    public String getItem(int position) {

        return this.urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast works because every view this adapter returns is a SquaredImageView.
        SquaredImageView view = (SquaredImageView) convertView;
        if (view == null) {
            // if it's not recycled, initialize some attributes
            view = new SquaredImageView(context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Log.d("photoAdapter", getItem(position));
        // Picasso cancels any earlier request on a reused view before starting this one, and it
        // shows the loading image meanwhile and no_image on failure. fit waits until the view has
        // a size and centerCrop fills it. Tagging with context lets requests be paused or
        // cancelled by that context.
        Picasso.with(context)
                .load(getItem(position))
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.no_image)
                .centerCrop()
                .fit()
                .tag(context)
                .into(view);
        return view;
    }
}
