/*
 * ActiveAndroid table of members keyed by member_id, with view and push switches and a deleted
 * date for soft deletion. Static helpers find rows, change the switches for one member or for all
 * members, and pack the push switches into three int bitmasks. An instance can list the photos of
 * its own posts.
 */
package take.miya.keyaki.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Member extends Model implements Serializable {

    /**
     * New members start both visible and pushable, and so do members Gson builds through this
     * constructor.
     */
    public Member() {
        this.isView = 1;
        this.isPush = 1;
    }

    @Column(name = "member_id", unique = true, notNull = true)
    @Expose
    public Integer id;

    @Column(notNull = true)
    @Expose
    public String name;

    @Column(name = "is_view", notNull = true)
    @Expose
    public Integer isView;

    @Column(name = "is_push", notNull = true)
    @Expose
    public Integer isPush;

    @Column(notNull = false)
    @Expose
    public Date deleted;

    public static Member findById(Integer id) {
        return new Select()
                .from(Member.class)
                .where("member_id = ?", id)
                .executeSingle();
    }

    /**
     * Leaves out soft-deleted rows and the row whose member_id is 999.
     */
    public static List<Member> findNotDeletedWithoutReport() {
        return new Select()
                .from(Member.class)
                .where("deleted IS NULL AND NOT member_id = 999")
                .execute();
    }

    public static List<Member> findViewable() {
        return new Select()
                .from(Member.class)
                .where("is_view = 1 AND deleted IS NULL")
                .execute();
    }

    /**
     * Does nothing when no member has this id.
     */
    public static void updateIsView(Integer id, Integer isView) {
        Member member = new Select()
                .from(Member.class)
                .where("member_id = ?", id)
                .executeSingle();

        if (member == null) {
            return;
        }

        member.isView = isView;
        member.save();
    }

    public static void updateAllIsView(Integer isView) {
        new Update(Member.class).set("is_view = ?", isView).execute();
    }

    public static void updateIsPush(Integer id, Integer isPush) {
        Member member = new Select()
                .from(Member.class)
                .where("member_id = ?", id)
                .executeSingle();

        if (member == null) {
            return;
        }

        member.isPush = isPush;
        member.save();
    }

    /**
     * Applies to every row, soft-deleted ones included.
     */
    public static void updateAllIsPush(Integer isPush) {
        new Update(Member.class).set("is_push = ?", isPush).execute();
    }

    /**
     * Only non-deleted members other than id 999 with push on count. For example, id 34 sets bit 1
     * of the second mask (value 2), and id 1005 sets bit 5 of the third (value 32). Ids 65 to 999
     * and ids from 1032 up set no bit. Ids 32, 64 and 1031 land on bit 31, which makes their mask
     * negative.
     */
    public static int[] getPushableFlags() {
        List<Member> members = Member.findNotDeletedWithoutReport();

        Integer pushableFlag1 = 0;
        Integer pushableFlag2 = 0;
        Integer pushableFlag3 = 0;

        for (Member member : members) {
            if (member.isPush == 1) {
                // ID 1-32, 33-64 and 1000-1031 each map onto one bit of their own mask
                if (member.id < 33) {
                    pushableFlag1 |= 1 << (member.id - 1);
                } else if (member.id < 65) {
                    pushableFlag2 |= 1 << (member.id - 33);
                } else if (1000 <= member.id && member.id < 1032) {
                    pushableFlag3 |= 1 << (member.id - 1000);
                }
            }
        }

        return new int[]{pushableFlag1, pushableFlag2, pushableFlag3};
    }

    /**
     * Photos are matched to posts by post_id and kept when the post belongs to this member's id,
     * skipping deleted photos. Photos of the newest posts come first.
     */
    public List<Photo> getBlogPhotos() {
        return new Select()
                .from(Photo.class)
                .leftJoin(Post.class)
                .on("Photo.post_id = Post.post_id")
                .where("Post.member_id = ? AND Photo.deleted IS NULL", id)
                .orderBy("Post.published DESC")
                .execute();
    }

}
