/*
 * Carries one cast or crew credit for a person: name, role, credit type, photo, slug and a display
 * order, set through the constructor or the setters.
 */
package in.sydetia.model;

public class Credit {
    private String person;
    private String credit_type;
    private String role;
    private String photo;
    private String slug;
    /**
     * order is a boxed Integer, so it can be null, and unboxing a null order to int throws
     * NullPointerException.
     */
    private Integer order;

    /**
     * Arguments come as person, role, slug, credit type, photo, order, which is not the field
     * order, so callers must match positions.
     */
    public Credit(String person, String role, String slug, String credit_type, String photo, Integer order) {
        this.person = person;
        this.role  = role;
        this.credit_type  = credit_type;
        this.photo  = photo;
        this.order  = order;
        this.slug  = slug;
    }

    public String getCredit_type() {
        return credit_type;
    }

    public Integer getOrder() {
        return order;
    }

    public String getPerson() {
        return person;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRole() {
        return role;
    }

    public String getSlug() {
        return slug;
    }

    public void setCredit_type(String credit_type) {
        this.credit_type = credit_type;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

}
