/*
 * ActiveAndroid model for topics keyed by a string topic_id, with a title, a publish date and a
 * local read flag that Gson does not expose. findAll lists topics newest first and skips any with
 * an empty title.
 */
package take.miya.keyaki.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.util.Date;
import java.util.List;

public class Topic extends Model {

    public Topic() {
    }

    @Column(name = "topic_id", unique = true, notNull = true)
    @Expose
    public String id;

    @Column(notNull = true)
    @Expose
    public String title;

    @Column(notNull = true)
    @Expose
    public Date published;

    @Column(name = "is_read", notNull = true)
    public Integer isRead = 0;

    /**
     * Sets placeholder values for the notNull title and published columns.
     */
    public void init() {
        title = "";
        published = new Date();
    }

    public static Topic findById(String id) {
        return new Select()
                .from(Topic.class)
                .where("topic_id = ?", id)
                .executeSingle();
    }

    /**
     * Rows with an empty title are skipped, which includes any row still holding init's
     * placeholder title. With isUnreadOnly, the is_read = 0 clause is passed as well.
     */
    public static List<Topic> findAll(boolean isUnreadOnly) {

        From query = new Select()
                .from(Topic.class)
                .where("title <> ?", "")
                .orderBy("published desc");

        if (isUnreadOnly) {
            query.where("is_read = 0");
        }

        return query.execute();
    }

    public void read() {
        this.isRead = 1;
        this.save();
    }

}
