/*
 * Saves members, posts and photos straight to the database, then opens the gallery from
 * MainActivity's menu. It checks which members get tabs and the order of one member's photos.
 */
package take.miya.keyaki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import take.miya.keyaki.model.Member;
import take.miya.keyaki.model.Photo;
import take.miya.keyaki.model.Post;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Static counter giving each saved photo a distinct id, starting at 500 and rising with every
     * photo saved in the run.
     */
    static int photoId = 500;

    static void member(int id, String name, int isView) {
        Member m = new Member();
        m.id = id;
        m.name = name;
        m.isView = isView;
        m.save();
    }

    /**
     * Saves one post with the given publish time in milliseconds, plus one Photo per URL, each
     * linked to the post through postId.
     */
    static void post(int id, int memberId, long published, String... urls) {
        Post p = new Post();
        p.id = id;
        p.memberId = memberId;
        p.title = "t" + id;
        p.published = new Date(published);
        p.save();
        for (String url : urls) {
            Photo photo = new Photo();
            photo.id = photoId++;
            photo.postId = id;
            photo.url = url;
            photo.save();
        }
    }

    @Test
    public void galleryHasATabPerVisibleMemberWithTheirPhotosNewestFirst() {
        member(41, "一期", 1);
        member(42, "二期", 1);
        // isView 0, so this member must get no tab and its hidden.jpg must never be shown.
        member(43, "隠れ", 0);
        post(4101, 41, 1000, "http://localhost/old.jpg");
        // Published at 2000, later than 4101's 1000, so new.jpg must precede old.jpg in member
        // 41's grid.
        post(4102, 41, 2000, "http://localhost/new.jpg");
        post(4201, 42, 1500, "http://localhost/two.jpg");
        post(4301, 43, 1500, "http://localhost/hidden.jpg");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.gallery_item);
        Intent intent = shadowOf(main).getNextStartedActivity();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();

        List<String> titles = StartTest.titles(gallery.pager.getAdapter());
        assertTrue(titles.containsAll(Arrays.asList("一期", "二期")));
        assertFalse(titles.contains("隠れ"));

        // Tab order is not asserted, so member 41's page is chosen by its title before its grid is
        // read.
        gallery.pager.setCurrentItem(titles.indexOf("一期"));
        GridView grid = gallery.findViewById(R.id.photo_grid);
        ListAdapter photos = grid.getAdapter();
        assertEquals(2, photos.getCount());
        assertEquals("http://localhost/new.jpg", photos.getItem(0));
        assertEquals("http://localhost/old.jpg", photos.getItem(1));
    }
}
