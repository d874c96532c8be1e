/*
 * Carries one follow or like action for a single entity, and actionToCategory maps that action
 * back to its category without the undo sign.
 */
package in.sydetia.model.httpbody;

/**
 * Body of POST p13n/ig/: a follow or like action ("follow", "-follow", "like", "-like") on an
 * entity ("movie", "person" or "image") and its id.
 */
public class UserIgRequest {
    private String entity_type;
    private String entity_id;
    private String action;

    public UserIgRequest(String entityType, String entityId, String action) {
        this.entity_type = entityType;
        this.entity_id = entityId;
        this.action = action;
    }

    /**
     * The action without its undo sign: "-follow" and "follow" both give "follow".
     */
    public String actionToCategory() {
        // Only one leading "-" is stripped, so "--like" gives "-like"; a null action throws
        // NullPointerException here.
        return action.startsWith("-") ? action.substring(1) : action;
    }
}
