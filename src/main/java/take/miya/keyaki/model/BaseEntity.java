/*
 * Base of every server response; isSuccess is true only when result equals success.
 */
package take.miya.keyaki.model;

import com.google.gson.annotations.Expose;

public class BaseEntity {

    @Expose
    String result;

    public boolean isSuccess() {
        return result.equals("success");
    }

}
