/*
 * Wraps one User as the exposed user field of a BaseEntity request or reply body.
 */
package take.miya.keyaki.model;

import com.google.gson.annotations.Expose;

public class UserEntity extends BaseEntity {
    @Expose
    User user;

    public UserEntity(User user) {
        super();
        this.user = user;
    }

    public User getUser() {
        return this.user;
    }
}
