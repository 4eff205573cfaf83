/*
 * Event that can carry an array of post ids; built with no arguments, postIds stays null.
 */
package take.miya.keyaki;

public class RefreshEvent {
    Integer[] postIds = null;
    public RefreshEvent() {};
    public RefreshEvent(Integer[] postIds) {
        this.postIds = postIds;
    }
}
