/*
 * Describes a person, with biographical fields that match the keys of the JSON sample above. Every
 * field is read-only except slug.
 */
package in.sydetia.model;

/**
    "alias":"",
    "full_name":"Kareena Kapoor",
    "biography":"",
    "date_of_birth":"21 September, 1980",
    "birth_place":"",
    "gender":"female",
    "name":"Kareena Kapoor",
    "slug":"iz7k",
    "birth_name":""
 */
public class PersonOverview {

    private String alias;
    private String biography;
    private String birth_name;
    private String birth_place;
    private String date_of_birth;
    private String full_name;
    private String gender;
    private String name;
    private String photo;
    private String slug;

    /**
     * Sets only name, photo and slug, which is all NewsItem.getPersonItems supplies; alias,
     * biography, birth details, full name and gender stay null when an object is built this way.
     */
    public PersonOverview(String name, String photo, String slug) {
        this.name = name;
        this.photo = photo;
        this.slug = slug;
    }

    public String getAlias() {
        return alias;
    }

    public String getBiography() {
        return biography;
    }

    public String getBirth_name() {
        return birth_name;
    }

    public String getBirth_place() {
        return birth_place;
    }

    public String getDate_of_birth() {
        return date_of_birth;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSlug() {
        return slug;
    }

    /**
     * slug is the only field with a setter.
     */
    public void setSlug(String slug) {
        this.slug = slug;
    }

}
