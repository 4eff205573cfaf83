/*
 * Follows a page to a download. Resources reported through WebViewActivity's WebViewClient are
 * collected, and the download menu item starts DownloadActivity with them. A tap on the grid then
 * enqueues one DownloadManager request for the tapped image.
 */
package take.miya.keyaki;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Test
    public void downloadMenuListsLoadedImagesAndTapDownloadsOne() {
        Intent start = new Intent().putExtra("url", "https://site.example.com/page");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, start).setup().get();
        WebView view = web.web_view;
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageStarted(view, "https://site.example.com/page", null);
        client.onLoadResource(view, "https://site.example.com/a.jpg");
        // The script between the two images must be left out, so the grid below holds only a.jpg
        // and b.png.
        client.onLoadResource(view, "https://site.example.com/app.js");
        client.onLoadResource(view, "https://site.example.com/b.png");

        // clickMenuItem only records the intent; the test builds DownloadActivity from that intent
        // itself.
        shadowOf(web).clickMenuItem(R.id.download);
        Intent intent = shadowOf(web).getNextStartedActivity();
        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();

        GridView grid = download.photo_grid;
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is b.png, the second image loaded, so the single enqueued request must carry
        // that URI.
        grid.performItemClick(null, 1, 1);

        DownloadManager manager = (DownloadManager) download.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(manager);
        assertEquals(1, shadow.getRequestCount());
        assertEquals("https://site.example.com/b.png", shadowOf(shadow.getRequest(0)).getUri().toString());
    }
}
