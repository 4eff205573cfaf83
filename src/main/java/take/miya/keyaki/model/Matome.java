/*
 * ActiveAndroid table of matome entries. Each row is keyed by the server id in matome_id and
 * carries view and push switches plus a deleted date for soft deletion. Static helpers look rows
 * up, flip the switches for one row or for every row, and fold the push switches into one int
 * bitmask.
 */
package take.miya.keyaki.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.google.gson.annotations.Expose;

import java.util.Date;
import java.util.List;

public class Matome extends Model {

    /**
     * New rows start visible with push off, and so do rows Gson builds through this constructor
     * when the JSON omits those fields.
     */
    public Matome() {
        this.isView = 1;
        this.isPush = 0;
    }

    @Column(name = "matome_id", unique = true, notNull = true)
    @Expose
    public Integer id;

    @Column(notNull = true)
    @Expose
    public String title;

    @Column(notNull = true)
    @Expose
    public String feed;

    @Column(name = "is_view", notNull = true)
    @Expose
    public Integer isView;

    @Column(name = "is_push", notNull = false)
    @Expose
    public Integer isPush;

    @Column(notNull = false)
    @Expose
    public Date deleted;

    public static Matome findById(Integer id) {
        return new Select()
                .from(Matome.class)
                .where("matome_id = ?", id)
                .executeSingle();
    }

    public static List<Matome> findNotDeleted() {
        return new Select()
                .from(Matome.class)
                .where("deleted IS NULL")
                .execute();
    }

    public static List<Matome> findViewable() {
        return new Select()
                .from(Matome.class)
                .where("is_view = 1 AND deleted IS NULL")
                .execute();
    }

    /**
     * An unknown id is ignored; no row is created.
     */
    public static void updateIsView(Integer id, Integer isView) {
        Matome matome = new Select()
                .from(Matome.class)
                .where("matome_id = ?", id)
                .executeSingle();

        if (matome == null) {
            return;
        }

        matome.isView = isView;
        matome.save();
    }

    /**
     * Updates every row, soft-deleted ones included.
     */
    public static void updateAllIsView(Integer isView) {
        new Update(Matome.class).set("is_view = ?", isView).execute();
    }

    public static void updateIsPush(Integer id, Integer isPush) {
        Matome matome = new Select()
                .from(Matome.class)
                .where("matome_id = ?", id)
                .executeSingle();

        if (matome == null) {
            return;
        }

        matome.isPush = isPush;
        matome.save();
    }

    public static void updateAllIsPush(Integer isPush) {
        new Update(Matome.class).set("is_push = ?", isPush).execute();
    }

    /**
     * Each non-deleted row with push on and an id below 33 sets bit id-1. For ids 1 and 3 the
     * result is 0b101, which is 5. Id 32 sets bit 31, so the value can be negative.
     */
    public static int getPushableFlags() {
        List<Matome> matomes = Matome.findNotDeleted();

        Integer pushableFlag = 0;

        for (Matome matome : matomes) {
            if (matome.isPush == 1 && matome.id < 33) {
                pushableFlag |= 1 << (matome.id - 1);
            }
        }

        return pushableFlag;
    }

}
