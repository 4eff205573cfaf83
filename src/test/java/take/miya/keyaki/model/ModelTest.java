/*
 * Robolectric tests of the query and save rules of the Post, Member, Matome, Page, Topic and Photo
 * models. The helpers insert rows with a given server id, owner and time, where at(n) is n minutes
 * after the epoch, so the numbers passed fix the expected order. Each test saves rows, then calls
 * a finder and compares the server ids it returns, in order, read back by the ids helper.
 */
package take.miya.keyaki.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The model rules the app's lists rest on, run against the database that App.onCreate opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    private static Date at(int minutes) {
        // The long literal makes the product long; at(5) is 300000 ms after the epoch.
        return new Date(minutes * 60000L);
    }

    private static Member member(int id, int isView, Date deleted) {
        Member member = new Member();
        member.id = id;
        member.name = "m" + id;
        member.isView = isView;
        member.deleted = deleted;
        member.save();
        return member;
    }

    private static Post post(int id, int memberId, int minutes) {
        Post post = new Post();
        post.id = id;
        post.memberId = memberId;
        post.title = "p" + id;
        post.published = at(minutes);
        post.save();
        return post;
    }

    private static Photo photo(int id, int postId, Date deleted) {
        Photo photo = new Photo();
        photo.id = id;
        photo.postId = postId;
        photo.url = "u" + id;
        photo.deleted = deleted;
        photo.save();
        return photo;
    }

    /** Returns the server ids (the public id fields) of the models, in list order. */
    private static List<Object> ids(List<?> models) throws ReflectiveOperationException {
        List<Object> ids = new ArrayList<>();
        for (Object model : models) {
            // getField finds only public fields, so a model without a public id throws
            // NoSuchFieldException, which the tests declare.
            ids.add(model.getClass().getField("id").get(model));
        }
        return ids;
    }

    @Test
    public void viewableMemberPostsLeaveOutHiddenAndDeletedAndFilter() throws Exception {
        // Member 1 is shown, member 2 has isView 0 and member 3 is deleted, so only member 1's
        // posts 10, 13 and 14 can appear, and 13 is deleted itself.
        member(1, 1, null);
        member(2, 0, null);
        member(3, 1, at(1));
        Post old = post(10, 1, 1);
        post(11, 2, 2);
        post(12, 3, 3);
        Post deleted = post(13, 1, 4);
        deleted.deleted = at(5);
        deleted.save();
        Post newest = post(14, 1, 5);
        newest.isFavorite = 1;
        // read() also stores the isFavorite set just before it, as the upsert test shows both
        // columns persisted.
        newest.read();

        List<Post> all = Post.findViewableMemberPost(false, false, null);
        // Newest first: post 14 at minute 5 comes before post 10 at minute 1.
        assertEquals(Arrays.asList(14, 10), ids(all));
        // Rows come back with the post's own row id, not the joined member's.
        assertEquals(old.getId(), all.get(1).getId());
        // The first flag keeps unread posts only, dropping the read 14; the second keeps favorites
        // only, leaving 14; in the id filter, 11 (hidden member) and 13 (deleted) still drop out.
        assertEquals(Arrays.asList(10), ids(Post.findViewableMemberPost(true, false, null)));
        assertEquals(Arrays.asList(14), ids(Post.findViewableMemberPost(false, true, null)));
        assertEquals(Arrays.asList(10), ids(Post.findViewableMemberPost(false, false, new Integer[]{10, 11, 13})));
    }

    @Test
    public void pushableFlagsSetOneBitPerPushingRow() {
        for (int id : new int[]{1, 2, 3, 4, 32, 40}) {
            Matome matome = new Matome();
            matome.id = id;
            matome.title = "t";
            matome.feed = "f";
            matome.deleted = id == 4 ? at(1) : null;
            matome.save();
        }
        Matome.updateAllIsPush(1);
        Matome.updateIsPush(2, 0);
        // Row id n sets bit n-1: id 1 gives bit 0 and id 3 gives bit 2, making 0b101; id 2 is off
        // and id 4 is deleted. Bit 31, the last of the int, is set for id 32, and id 40 has no bit
        // of its own.
        assertEquals(0b101 | 1 << 31, Matome.getPushableFlags());

        for (int id : new int[]{2, 5, 34, 100, 1031}) {
            // Saved members are expected to count as pushing unless turned off, as 5 is below.
            member(id, 1, null);
        }
        member(7, 1, at(1));
        Member.updateIsPush(5, 0);
        // Three ints hold the bits: id 2 sets bit 1 of the first (2), id 34 sets bit 1 of the
        // second (2); 5 is off and 7 is deleted. No member has id 96, yet the top bit of the third
        // int is set, so the ids past 96 (100, 1031) are expected to land there.
        assertArrayEquals(new int[]{2, 2, 1 << 31}, Member.getPushableFlags());
    }

    @Test
    public void pagesAndTopicsListUnreadNewestFirst() throws Exception {
        for (int i = 1; i <= 3; i++) {
            Page page = new Page();
            page.id = "p" + i;
            page.title = "t";
            page.url = "u" + i;
            page.site = "s";
            page.published = at(i);
            // Page 3 is deleted and topic 3 has an empty title; both are expected to be left out
            // of every list.
            page.deleted = i == 3 ? at(4) : null;
            page.save();
            Topic topic = new Topic();
            topic.id = "t" + i;
            topic.init();
            topic.title = i == 3 ? "" : "t";
            topic.published = at(i);
            topic.save();
        }
        Page.findById("p2").read();
        Topic.findById("t2").read();

        // Newest first, p2 (minute 2) before p1; true keeps unread rows only, dropping p2 and t2,
        // which were read.
        assertEquals(Arrays.asList("p2", "p1"), ids(Page.findAll(false)));
        assertEquals(Arrays.asList("p1"), ids(Page.findAll(true)));
        assertEquals(Arrays.asList("t2", "t1"), ids(Topic.findAll(false)));
        assertEquals(Arrays.asList("t1"), ids(Topic.findAll(true)));
    }

    @Test
    public void upsertUpdatesTheLoadedRowAndKeepsLocalColumns() {
        Post saved = post(20, 1, 1);
        saved.isFavorite = 1;
        saved.read();

        // The sync copies server fields onto the stored row and saves that.
        Post found = Post.findById(20);
        found.title = "new";
        found.save();

        List<Post> all = Post.findAll();
        assertEquals(1, all.size());
        // The save updated the loaded row: still one row with the same row id and the new title,
        // and the local isFavorite and isRead are kept.
        assertEquals(saved.getId(), all.get(0).getId());
        assertEquals("new", all.get(0).title);
        assertEquals(Integer.valueOf(1), all.get(0).isFavorite);
        assertEquals(Integer.valueOf(1), all.get(0).isRead);
        // An unknown server id gives null.
        assertNull(Post.findById(21));
    }

    @Test
    public void blogPhotosAreNewestPostFirstWithoutDeleted() throws Exception {
        Member member = member(1, 1, null);
        post(30, 1, 1);
        post(31, 1, 2);
        post(32, 2, 3);
        photo(40, 30, null);
        photo(41, 31, null);
        photo(42, 31, at(1));
        photo(43, 32, null);

        // Photo 41 (post 31, minute 2) comes before 40 (post 30, minute 1); 42 is deleted and 43
        // belongs to member 2's post.
        assertEquals(Arrays.asList(41, 40), ids(member.getBlogPhotos()));
    }
}
