package take.miya.keyaki;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.OnItemClick;

import take.miya.keyaki.view.PhotoAdapter;

/**
 * A grid of the images a page loaded, handed in as the String array extra "urls". A tap on one
 * downloads it into the device's pictures.
 */
public class DownloadActivity extends BaseActivity {

    @BindView(R.id.photo_grid) GridView photo_grid;

    PhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);

        adapter = new PhotoAdapter(this);
        adapter.setUrls(getIntent().getStringArrayExtra("urls"));
        photo_grid.setAdapter(adapter);
    }

    @OnItemClick(R.id.photo_grid)
    public void onItemClick(int position) {
        Uri uri = Uri.parse(adapter.getItem(position));
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, uri.getLastPathSegment());
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
    }
}
