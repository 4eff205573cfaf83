/*
 * ActiveAndroid model for member posts keyed by post_id, linked to members by member_id and to
 * photos by post_id. Alongside the server fields it keeps local read and favorite flags that carry
 * no @Expose. Queries return posts newest first. findViewableMemberPost limits them to visible,
 * non-deleted members and can narrow them further by read state, favorite state or a given set of
 * ids.
 */
package take.miya.keyaki.model;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.util.Date;
import java.util.List;

public class Post extends Model {

    public Post() {
    }

    @Column(name = "post_id", unique = true, notNull = true)
    @Expose
    public Integer id;

    @Column(index = true, name = "member_id", notNull = true)
    @Expose
    public Integer memberId;

    @Column(notNull = true)
    @Expose
    public String title;

    @Column(notNull = true)
    @Expose
    public Date published;

    @Column(notNull = false)
    @Expose
    public Date deleted;

    @Column(name = "twitter_media_url")
    @Expose
    public String twitterMediaUrl = null;

    @Column(name = "is_read", notNull = true)
    public Integer isRead = 0;

    @Column(name = "is_favorite", notNull = true)
    public Integer isFavorite = 0;

    /**
     * Fills the notNull columns memberId, title and published with placeholder values: member 0,
     * an empty title and the current time.
     */
    public void init() {
        memberId = 0;
        title = "";
        published = new Date();
    }

    public static Post findById(Integer id) {
        return new Select()
                .from(Post.class)
                .where("post_id = ?", id)
                .executeSingle();
    }

    public static List<Post> findAll() {
        return new Select()
                .from(Post.class)
                .orderBy("published desc")
                .execute();
    }

    /**
     * Selects only post columns through a join on member_id. postIds are joined with commas, so
     * {3, 7} becomes post_id IN (3,7). A null array skips that filter.
     */
    public static List<Post> findViewableMemberPost(boolean isUnreadOnly, boolean isFavoriteOnly, Integer[] postIds) {
        From query = new Select("post.*")
                .from(Post.class)
                .leftJoin(Member.class)
                .on("post.member_id = member.member_id")
                .where("member.is_view = 1 AND member.deleted IS NULL AND post.deleted is NULL")
                .orderBy("post.published desc");

        if (isUnreadOnly) {
            query.where("is_read = 0");
        }
        if (isFavoriteOnly) {
            query.where("is_favorite = 1");
        }

        if (postIds != null) {
            query.where("post_id IN (" + TextUtils.join(",", postIds) + ")");
        }

        return query.execute();
    }

    /**
     * Returns an empty string when the member row is missing.
     */
    public String getMemberName() {
        Member member = new Select()
                .from(Member.class)
                .where("member_id = ?", memberId)
                .executeSingle();

        if (member == null) {
            return "";
        }

        return member.name;
    }

    /**
     * Uses the non-deleted photo with the lowest photo_id; returns null when the post has none.
     */
    public String getThumbnailUrl() {
        Photo photo = new Select()
                .from(Photo.class)
                .where("post_id = ? and deleted is null", id)
                .orderBy("photo_id")
                .executeSingle();

        if (photo == null) {
            return null;
        }
        return photo.url;
    }

    public void read() {
        this.isRead = 1;
        this.save();
    }

}
