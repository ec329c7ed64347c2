/*
 * Stand-in for the JD-style address selector (chihane.jdaddressselector): told the chosen region
 * once the last level has been picked; street is null where the county has no streets.
 */
package chihane.jdaddressselector;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

public interface OnAddressSelectedListener {
    void onAddressSelected(Province province, City city, County county, Street street);
}
