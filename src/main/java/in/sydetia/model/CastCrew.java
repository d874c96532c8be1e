/*
 * Two credit lists, cast and crew; both stay null until assigned.
 */
package in.sydetia.model;

import java.util.ArrayList;

public class CastCrew {
    public ArrayList<Credit> cast;
    public ArrayList<Credit> crew;
}
