/*
 * Stand-in for the JD-style address selector (chihane.jdaddressselector): a city the selector
 * offers, read from its region data file; callers read its name.
 */
package chihane.jdaddressselector.model;

public class City {
    public String name;
}
