/*
 * Event pairing one person's full detail with a caller tag; both fields are public and mutable.
 */
package in.sydetia.c;

import in.sydetia.model.PersonFullDetail;

public class PersonDetailLoaded {
    public PersonFullDetail person;
    public String tag;

    public PersonDetailLoaded(PersonFullDetail person, String tag) {
        this.person = person;
        this.tag = tag;
    }

    public PersonFullDetail getPerson() {
        return person;
    }
}
