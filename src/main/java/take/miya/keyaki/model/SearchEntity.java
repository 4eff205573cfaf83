/*
 * Search response whose ids holds post ids in the Integer[] form that Post.findViewableMemberPost
 * takes.
 */
package take.miya.keyaki.model;

import com.google.gson.annotations.Expose;

public class SearchEntity extends BaseEntity {

    @Expose
    public Integer[] ids;

}
