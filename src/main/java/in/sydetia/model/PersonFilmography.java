/*
 * Holds one credit in a person's filmography. Its field names match the keys of the JSON sample
 * above, and it is exposed through plain getters and setters. The only derived value is the
 * rating, which gets a placeholder when it is blank.
 */
package in.sydetia.model;

/*
 "role":"Golu Rabari",
 "credit_type":"actor",
 "movie":"Dil Bole Hadippa",
 "language":"hindi",
 "rating":"30",
 "year_of_release":"2009",
 "slug":"Dil-Bole-Hadippa"
 */
public class PersonFilmography {

    private String credit_type;
    private String language;
    private String movie;
    private String poster;
    private String rating;
    private String role;
    private String slug;
    /**
     * title is public and has no accessor, so it is read and written directly.
     */
    public String title;
    private String year_of_release;

    public String getCredit_type() {
        return credit_type;
    }

    public String getLanguage() {
        return language;
    }

    public String getMovie() {
        return movie;
    }

    public String getPoster() {
        return poster;
    }

    /**
     * A null or empty rating is replaced by ApiStrConstants.API_RATING_NOT_AVAILABLE, so callers
     * get that placeholder instead of a blank.
     */
    public String getRating() {
        return rating == null || rating.isEmpty() ? ApiStrConstants.API_RATING_NOT_AVAILABLE : rating;
    }

    public String getRole() {
        return role;
    }

    public String getSlug() {
        return slug;
    }

    /**
     * The getter and setter for year of release use camel case, while the field keeps the
     * underscore name.
     */
    public String getYearOfRelease() {
        return year_of_release;
    }

    public void setCredit_type(String credit_type) {
        this.credit_type = credit_type;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMovie(String movie) {
        this.movie = movie;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setYearOfRelease(String year_of_release) {
        this.year_of_release = year_of_release;
    }
}
