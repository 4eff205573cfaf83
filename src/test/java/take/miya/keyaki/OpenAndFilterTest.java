/*
 * Drives MainActivity, a SubActivity hosting MediaFragment, and SettingActivity against the local
 * backend, started once per class. It waits on SyncTest's helpers until lists are synced, then
 * checks the stored isRead and isFavorite flags, the filtered list contents and the tabs shown
 * after settings change.
 */
package take.miya.keyaki;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import take.miya.keyaki.model.Item;
import take.miya.keyaki.model.Matome;
import take.miya.keyaki.model.Page;
import take.miya.keyaki.model.Post;
import take.miya.keyaki.model.Topic;

/**
 * Opening posts, topics, pages and links from the lists, the favourite star and the list filters,
 * and the settings' view switches, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenAndFilterTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Takes the intent the activity last started and builds a WebViewActivity from it, so that
     * activity's start-up runs. Returns the intent's "url" extra; each call consumes one started
     * intent.
     */
    static String openedUrl(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        return intent.getStringExtra("url");
    }

    @Test
    public void openingAPostTopicOrPageMarksItRead() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView posts = SyncTest.syncedPosts(main);
        // Row 0 is post 36100 and row 6 is 36090, the first and last of the served order. The two
        // open different sites.
        posts.performItemClick(null, 0, 0);
        assertEquals("https://www.example.com/s/blog/detail/36100", openedUrl(main));
        posts.performItemClick(null, 6, 0);
        assertEquals("https://www.example.jp/diary/detail/36090", openedUrl(main));
        assertEquals(1, (int) Post.findById(36100).isRead);
        assertEquals(1, (int) Post.findById(36090).isRead);

        ListView topics = SyncTest.syncedTopics(main);
        // Row 1 is checked to be topic s-103 first, so the tap below is known to open that topic.
        assertEquals("s-103", ((Topic) topics.getAdapter().getItem(1)).id);
        topics.performItemClick(null, 1, 0);
        assertEquals("https://www.example.com/s/news/detail/103", openedUrl(main));
        assertEquals(1, (int) Topic.findById("s-103").isRead);

        MediaFragment media = SyncTest.hostMedia();
        media.page_list.performItemClick(null, 0, 0);
        Page page = (Page) media.page_list.getAdapter().getItem(0);
        assertEquals(page.url, openedUrl(media.getActivity()));
        assertEquals(1, (int) Page.findById(page.id).isRead);
    }

    @Test
    public void anOpenedLinkShowsReadInItsMatomeListAfterTheNextFetch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Four tabs means blog, news and the two matomes the server lists, so pager position 2 is
        // the first matome.
        Backend.waitFor(() -> main.pager.getAdapter().getCount() == 4);
        ListView items = SyncTest.list(main, 2, R.id.item_list);
        Backend.waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 4);
        String link = ((Item) items.getAdapter().getItem(1)).link;

        // The link is opened directly rather than from the list, yet it still has to show as read
        // once the items are fetched again.
        Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", link)).setup();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds the matome fragment at position 2.
        MatomeFragment matome = (MatomeFragment) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":2");
        matome.fetchItems();
        Backend.waitFor(() -> ((Item) items.getAdapter().getItem(1)).isRead == 1);
        // Row 0 was never opened and must stay unread, so the read mark follows the link and not
        // the row.
        assertEquals(0, (int) ((Item) items.getAdapter().getItem(0)).isRead);
    }

    @Test
    public void starFlipsTheFavouriteAndTheFiltersNarrowTheLists() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView posts = SyncTest.syncedPosts(main);
        ListView topics = SyncTest.syncedTopics(main);
        MediaFragment media = SyncTest.hostMedia();

        // Row 1 is post 36098; its star is clicked on a freshly built row view, and the click must
        // store the favourite.
        View star = posts.getAdapter().getView(1, null, posts).findViewById(R.id.favorite_image);
        star.performClick();
        assertEquals(1, (int) Post.findById(36098).isFavorite);

        // The options menu is built by hand so its items can be passed to onOptionsItemSelected
        // directly.
        MenuBuilder menu = new MenuBuilder(main);
        main.onCreateOptionsMenu(menu);
        main.onOptionsItemSelected(menu.findItem(R.id.favorite_item));
        // With the favourite filter on, only the starred 36098 remains.
        assertEquals(Arrays.asList(36098), SyncTest.postIds(posts));
        // The second selection turns the favourite filter off. Otherwise the list below would
        // still be just 36098.
        main.onOptionsItemSelected(menu.findItem(R.id.favorite_item));

        Post.findById(36093).read();
        Topic.findById("102").read();
        Page.findById("pg-201").read();
        main.onOptionsItemSelected(menu.findItem(R.id.hidden_read_item));
        // With read items hidden, 36093, marked read above, drops out of the seven served posts.
        // Topic 102 and page pg-201 leave four topics and two pages as three and one.
        assertEquals(Arrays.asList(36100, 36098, 36096, 36095, 36091, 36090), SyncTest.postIds(posts));
        assertEquals(3, topics.getAdapter().getCount());
        assertEquals(1, media.page_list.getAdapter().getCount());
        assertEquals("pg-202", ((Page) media.page_list.getAdapter().getItem(0)).id);
    }

    @Test
    public void settingsViewSwitchesChooseMatomeTabsAndHideMembersPosts() {
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        Backend.waitFor(() -> main.pager.getAdapter().getCount() == 4);
        SyncTest.syncedPosts(main);

        shadowOf(main).clickMenuItem(R.id.setting_item);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The main activity is paused and stopped as it would be behind settings, so it can be
        // restarted once settings close.
        mainController.pause().stop();
        ActivityController<SettingActivity> settingsController = Robolectric.buildActivity(SettingActivity.class, intent).setup();
        SettingActivity settings = settingsController.get();

        Fragment members = settings.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        ListView memberList = members.getView().findViewById(R.id.config_list);
        View row = memberList.getAdapter().getView(1, null, memberList);
        View viewSwitch = row.findViewById(R.id.view_switch);
        // Settings page 0 lists members. Its row 1 switch is clicked while pressed, and the final
        // blog list expects that member's posts hidden.
        viewSwitch.setPressed(true);
        viewSwitch.performClick();

        settings.pager.setCurrentItem(1);
        Fragment matomes = settings.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
        View allViewSwitch = matomes.getView().findViewById(R.id.all_view_switch);
        // After these two clicks the matome list is expected with both matomes hidden; the row 1
        // tap below brings back only the second.
        allViewSwitch.performClick();
        allViewSwitch.performClick();
        // A tap shows the second matome again; its row, reused for the first one, writes nothing.
        ListView matomeList = matomes.getView().findViewById(R.id.config_list);
        View matomeRow = matomeList.getAdapter().getView(1, null, matomeList);
        View matomeViewSwitch = matomeRow.findViewById(R.id.view_switch);
        matomeViewSwitch.setPressed(true);
        matomeViewSwitch.performClick();
        matomeViewSwitch.setPressed(false);
        matomeList.getAdapter().getView(0, matomeRow, matomeList);

        settingsController.pause().stop().destroy();
        // Restarting main must apply the settings: three tabs, the third titled by matome row 1,
        // and a blog list without the hidden member.
        mainController.restart().start().resume();
        assertEquals(3, main.pager.getAdapter().getCount());
        assertEquals(((Matome) matomeList.getAdapter().getItem(1)).title, main.pager.getAdapter().getPageTitle(2));
        ListView posts = SyncTest.list(main, 0, R.id.post_list);
        // Seven served posts shrink to four, so the hidden member's posts are 36100, 36095 and
        // 36091.
        Backend.waitFor(() -> SyncTest.postIds(posts).equals(Arrays.asList(36098, 36096, 36093, 36090)));
    }
}
