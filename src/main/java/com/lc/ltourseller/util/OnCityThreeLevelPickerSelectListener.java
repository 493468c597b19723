/*
 * Callback that receives one CityMod per level of a three-level pick.
 */
package com.lc.ltourseller.util;

import com.lc.ltourseller.model.CityMod;

public interface OnCityThreeLevelPickerSelectListener {
    void onCitySelect(CityMod province, CityMod city, CityMod district);
}
