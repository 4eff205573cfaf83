/*
 * ActiveAndroid model stored in the page2 table, one row per page keyed by a string page_id. Each
 * row has a url, site, publish date, soft-delete date and a local read flag. Lookups go by id or
 * by url, and the list query returns pages newest first.
 */
package take.miya.keyaki.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.util.Date;
import java.util.List;

@Table(name = "page2")
public class Page extends Model {

    @Column(name = "page_id", unique = true, notNull = true)
    @Expose
    public String id;

    @Column(notNull = true)
    @Expose
    public String title;

    @Column(notNull = true)
    @Expose
    public String url;

    @Column(notNull = true)
    @Expose
    public String site;

    @Column(notNull = true)
    @Expose
    public Date published;

    @Column(name = "is_read", notNull = true)
    public Integer isRead = 0;

    @Column(notNull = false)
    @Expose
    public Date deleted = null;

    public static Page findById(String id) {
        return new Select()
                .from(Page.class)
                .where("page_id = ?", id)
                .executeSingle();
    }

    public static Page find(String url) {
        return new Select()
                .from(Page.class)
                .where("url = ?", url)
                .executeSingle();
    }

    /**
     * Always skips soft-deleted pages; with isUnreadOnly, the is_read = 0 clause is passed to the
     * query as well.
     */
    public static List<Page> findAll(boolean isUnreadOnly) {
        From query = new Select()
                .from(Page.class)
                .where("deleted IS NULL")
                .orderBy("published desc");

        if (isUnreadOnly) {
            query.where("is_read = 0");
        }

        return query.execute();
    }

    /**
     * Marks the page read and saves the row immediately.
     */
    public void read() {
        this.isRead = 1;
        this.save();
    }

}
