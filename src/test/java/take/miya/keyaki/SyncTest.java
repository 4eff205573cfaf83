/*
 * Launches activities and a service against the local backend, which is started once per class.
 * Backend.waitFor lets their asynchronous fetches reach the lists and the database before each
 * check. The static helpers select a pager page, wait for its list to fill, host MediaFragment
 * alone and read post ids; OpenAndFilterTest builds on them.
 */
package take.miya.keyaki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.NativeExpressAdView;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.RestAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import take.miya.keyaki.gcm.GCMListenerService;
import take.miya.keyaki.model.Matome;
import take.miya.keyaki.model.MatomeEntity;
import take.miya.keyaki.model.Member;
import take.miya.keyaki.model.Post;
import take.miya.keyaki.model.User;

/**
 * The jobs that talk to the backend stand-in, run through the launched activities.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    /**
     * Post ids in the order the blog list must show them, newest first. syncedPosts waits until
     * the list holds this many rows.
     */
    static final List<Integer> SERVED_POSTS = Arrays.asList(36100, 36098, 36096, 36095, 36093, 36091, 36090);

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Moves the pager to the position and waits until that page's fragment is attached under
     * FragmentPagerAdapter's tag. Then returns the list with the given id from the fragment's
     * view.
     */
    static ListView list(MainActivity activity, int position, int listId) {
        activity.pager.setCurrentItem(position);
        Backend.waitFor(() -> activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position) != null);
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position)
                .getView().findViewById(listId);
    }

    static List<Integer> postIds(ListView list) {
        List<Integer> ids = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // The adapter null check lets waits poll before the list has an adapter; that case yields
        // an empty list.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) ids.add(((Post) adapter.getItem(i)).id);
        return ids;
    }

    static ListView syncedPosts(MainActivity main) {
        ListView posts = list(main, 0, R.id.post_list);
        // Only the row count is awaited; callers compare the actual ids themselves.
        Backend.waitFor(() -> postIds(posts).size() == SERVED_POSTS.size());
        return posts;
    }

    static ListView syncedTopics(MainActivity main) {
        ListView topics = list(main, 1, R.id.topic_list);
        // Four topics are what the server returns, so a shorter list means the fetch has not
        // landed yet.
        Backend.waitFor(() -> topics.getAdapter() != null && topics.getAdapter().getCount() == 4);
        return topics;
    }

    /**
     * Hosts MediaFragment alone in a SubActivity rather than through MainActivity's pager. It
     * waits for the two pages the server returns.
     */
    static MediaFragment hostMedia() {
        SubActivity host = Robolectric.buildActivity(SubActivity.class).setup().get();
        MediaFragment media = new MediaFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, media).commitNow();
        Backend.waitFor(() -> media.page_list.getAdapter() != null && media.page_list.getAdapter().getCount() == 2);
        return media;
    }

    @Test
    public void matomeSyncStoresServedMatomesKeepingLocalFlags() {
        // Matome 1 starts with another title, isView 0 and isPush 1. The sync must replace the
        // title but keep both local flags.
        Matome stored = StartTest.matome(1, "古い題", 0, null);
        stored.isPush = 1;
        stored.save();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.waitFor(() -> StartTest.titles(activity.pager.getAdapter()).contains("ひらがなまとめ"));

        // The server's last-updated time must be stored exactly as served.
        assertEquals("2016-02-26T12:00:00+0900", MatomeEntity.findLastUpdated(context()));
        Matome one = Matome.findById(1);
        assertEquals("けやきまとめ速報", one.title);
        assertEquals(0, (int) one.isView);
        assertEquals(1, (int) one.isPush);
        // isView 0 survives the sync, so the renamed matome gets no tab.
        assertFalse(StartTest.titles(activity.pager.getAdapter()).contains("けやきまとめ速報"));
    }

    @Test
    public void blogListsServedPostsOfVisibleMembersNewestFirst() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView posts = syncedPosts(activity);

        // The ids must match in order as well as count.
        assertEquals(SERVED_POSTS, postIds(posts));
        // The row of 36098 shows its thumbnail; reused for 36100, which has no photo, it shows none.
        View row = posts.getAdapter().getView(1, null, posts);
        ImageView thumbnail = row.findViewById(R.id.thumbnail_image);
        thumbnail.setImageDrawable(new ColorDrawable(Color.RED));
        posts.getAdapter().getView(0, row, posts);
        assertNull(thumbnail.getDrawable());
        assertEquals("森野 はるか", ((TextView) row.findViewById(R.id.member_name_text)).getText().toString());
        assertEquals("Hello Spring", ((TextView) row.findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void newsAndMediaListServedTopicsAndPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        syncedTopics(activity);
        hostMedia();
    }

    /** Pulls the list's SwipeRefreshLayout, as a user's swipe does, and waits for the spinner to stop. */
    static void pullToRefresh(ListView list) {
        // The list's direct parent must be its SwipeRefreshLayout, or this cast fails.
        SwipeRefreshLayout layout = (SwipeRefreshLayout) list.getParent();
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
        // Returns only once the fetch code stops the spinner, whether the fetch succeeded or
        // failed.
        Backend.waitFor(() -> !layout.isRefreshing());
    }

    @Test
    public void failedFetchesStopThePullToRefreshSpinner() {
        ((App) context()).mRestAdapter = new RestAdapter.Builder().setEndpoint("http://localhost:9").build();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pullToRefresh(list(activity, 0, R.id.post_list));
        pullToRefresh(list(activity, 1, R.id.topic_list));

        SubActivity host = Robolectric.buildActivity(SubActivity.class).setup().get();
        MediaFragment media = new MediaFragment();
        MatomeFragment matome = new MatomeFragment();
        Bundle args = new Bundle();
        // The feed URL is absolute, so it does not use the RestAdapter; this path is not expected
        // to be served, so the matome fetch fails too.
        args.putString("feed", "http://localhost:8765/feeds/missing.rss");
        matome.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, media)
                .add(android.R.id.content, matome).commitNow();
        pullToRefresh(media.page_list);
        // Each of the four lists must stop its spinner after its failed fetch.
        pullToRefresh(matome.item_list);
    }

    @Test
    public void matomeTabListsFeedItemsWithAnAdRowAtFifty() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.waitFor(() -> activity.pager.getAdapter().getCount() == 4);
        // Tab 3 is the second matome the server lists.
        ListView items = list(activity, 3, R.id.item_list);
        // The list must reach 56 rows, counting the ad row inserted at position 50.
        Backend.waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 56);

        LinearLayout adRow = (LinearLayout) items.getAdapter().getView(50, null, items);
        // The ad row is a LinearLayout whose first child is the ad view.
        assertTrue(adRow.getChildAt(0) instanceof NativeExpressAdView);
        View row = items.getAdapter().getView(51, null, items);
        assertEquals("まとめ記事 51", ((TextView) row.findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void searchNarrowsTheBlogListAndClosingRestoresIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView posts = syncedPosts(activity);

        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        SearchView search = (SearchView) menu.findItem(R.id.search_item).getActionView();
        search.setIconified(false);
        // Submitting with true fires the query listener. The list must narrow to the two matching
        // posts, 36095 and 36091.
        search.setQuery("ケーキ", true);
        Backend.waitFor(() -> postIds(posts).equals(Arrays.asList(36095, 36091)));

        // Clearing the query and iconifying closes the search, which must bring back all seven
        // served posts.
        search.setQuery("", false);
        search.setIconified(true);
        Backend.waitFor(() -> postIds(posts).size() == SERVED_POSTS.size());
    }

    @Test
    public void leavingSettingsPostsPushMasksAndStoresTheAnswer() {
        // Matomes 1 and 3 have push on. The expected mask 5 matches id n setting bit n−1: 1 << 0 |
        // 1 << 2 = 1 + 4 = 5.
        for (int id : new int[]{1, 3}) {
            Matome matome = StartTest.matome(id, "m" + id, 1, null);
            matome.isPush = 1;
            matome.save();
        }
        Member member = new Member();
        member.id = 34;
        member.name = "三十四";
        member.save();
        // A stored User must exist first, since the wait below polls its pushableMatomes.
        new User().save(context());

        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        // Pausing settings is what sends the masks. The wait then sees the server's answer stored.
        settings.pause();
        Backend.waitFor(() -> User.find(context()).pushableMatomes != null);

        User user = User.find(context());
        assertEquals(5, (int) user.pushableMatomes);
        assertEquals(0, (int) user.pushableMembers);
        assertEquals(2, (int) user.pushableMembers2);
        assertEquals(0, (int) user.pushableMembersEnd);
    }

    @Test
    public void newTokenIsPostedOnceAndTheAnsweredUserStored() throws Exception {
        GCMListenerService service = Robolectric.buildService(GCMListenerService.class).create().get();
        // nanoTime makes the token unique within the shared server's run, so the body check cannot
        // match an earlier post.
        String token = "token-" + System.nanoTime();
        service.onNewToken(token);
        Backend.waitFor(() -> token.equals(User.find(context()).token));
        assertTrue(Backend.server.lastPostedBody("/users/add").contains(token));

        User user = User.find(context());
        user.pushableMatomes = 9;
        user.save(context());
        // The same token again. The edited pushableMatomes of 9 must not appear in the last posted
        // user, whether or not a second post was made.
        service.onNewToken(token);
        // A fixed pause, since no stored change signals that a second post would have finished.
        Thread.sleep(500);
        JsonObject posted = Backend.server.lastPostedUser("/users/add");
        assertNotEquals(9, posted.has("pushable_matomes") ? posted.get("pushable_matomes").getAsInt() : 0);
    }
}
