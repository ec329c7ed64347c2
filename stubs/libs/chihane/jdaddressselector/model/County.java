/*
 * Stand-in for the JD-style address selector (chihane.jdaddressselector): a county or district the selector
 * offers, read from its region data file; callers read its name.
 */
package chihane.jdaddressselector.model;

public class County {
    public String name;
}
