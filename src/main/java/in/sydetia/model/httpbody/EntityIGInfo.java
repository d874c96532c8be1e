/*
 * count is a primitive int, so a missing count reads as 0, not null, while callers must null-check
 * getFollow and getLike before unboxing them.
 */
package in.sydetia.model.httpbody;

/**
 * Answer of GET movies|persons|images/{id}/ig/: whether the user follows or likes the entity,
 * and its follower or like count. A flag the server leaves out stays null.
 */
public class EntityIGInfo {
    private Boolean follow;
    private Boolean like;
    private int count;

    public int getCount() {
        return count;
    }

    public Boolean getFollow() {
        return follow;
    }

    public Boolean getLike() {
        return like;
    }
}
