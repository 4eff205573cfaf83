/*
 * ActiveAndroid model for photos keyed by photo_id and linked to posts through the indexed post_id
 * column. A non-null deleted date marks a photo as removed, and findById returns null when no row
 * matches.
 */
package take.miya.keyaki.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.util.Date;

public class Photo extends Model {

    @Column(name = "photo_id", unique = true, notNull = true)
    @Expose
    public Integer id;

    @Column(index = true, name = "post_id", notNull = true)
    @Expose
    public Integer postId;

    @Column(notNull = true)
    @Expose
    public String url;

    @Column(notNull = false)
    @Expose
    public Date deleted;

    public static Photo findById(Integer id) {
        return new Select()
                .from(Photo.class)
                .where("photo_id = ?", id)
                .executeSingle();
    }

}
