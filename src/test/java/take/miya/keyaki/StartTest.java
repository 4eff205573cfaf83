/*
 * Checks the tab strip MainActivity shows at start when three matomes are saved locally beside
 * those the server sends. Also holds the matome-saving and tab-title helpers that GalleryTest and
 * SyncTest reuse.
 */
package take.miya.keyaki;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import take.miya.keyaki.model.Matome;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    static Matome matome(int id, String title, int isView, Date deleted) {
        Matome m = new Matome();
        m.id = id;
        m.title = title;
        // Every matome saved here points at a feed path on the local backend's port 8765.
        m.feed = "http://localhost:8765/feeds/none.rss";
        m.isView = isView;
        m.deleted = deleted;
        m.save();
        return m;
    }

    static List<String> titles(PagerAdapter adapter) {
        List<String> titles = new ArrayList<>();
        // Reads each page title through the adapter, in pager order, without touching the strip's
        // views.
        for (int i = 0; i < adapter.getCount(); i++) titles.add(adapter.getPageTitle(i).toString());
        return titles;
    }

    @Test
    public void startShowsBlogNewsAndVisibleMatomeTabs() {
        matome(11, "見えるまとめ", 1, null);
        matome(12, "隠したまとめ", 0, null);
        // Visible but carrying a deletion date, so like the hidden matome 12 it must get no tab.
        matome(13, "消えたまとめ", 1, new Date());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Five tabs: blog, news, matome 11 and the two matomes the server sends, in that order.
        Backend.waitFor(() -> activity.pager.getAdapter().getCount() == 5);

        List<String> titles = titles(activity.pager.getAdapter());
        System.out.println("tabs: " + titles);
        assertEquals(Arrays.asList("オフィシャルブログ", "ニュース", "見えるまとめ", "けやきまとめ速報", "ひらがなまとめ"), titles);
        // The strip's first child is the row of tab views, which must hold one view per title.
        LinearLayout strip = (LinearLayout) activity.tab.getChildAt(0);
        assertEquals(titles.size(), strip.getChildCount());
        assertEquals("ニュース", ((TextView) strip.getChildAt(1)).getText().toString());
    }
}
