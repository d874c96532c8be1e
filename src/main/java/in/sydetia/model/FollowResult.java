/*
 * Carries the details of a followed item plus its item type string.
 */
package in.sydetia.model;

public class FollowResult {
    public ItemDetails item;
    public String item_type;

    /**
     * ItemDetails is inner, not static, so constructing it needs an enclosing FollowResult
     * instance.
     */
    public class ItemDetails {
        public String name;
        public String title;
        public int id;
        public String photo;
        public String thumbnail;
        public String slug;
        public String thumbnail_url;
        public String url;
        public String dl_url;
    }
}
