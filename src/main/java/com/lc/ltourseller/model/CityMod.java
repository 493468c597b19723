/*
 * Holds a city's id, name and firstChar; as IPickerViewData it gives cityname as the text a
 * pickerview shows for this entry.
 */
package com.lc.ltourseller.model;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class CityMod extends AppRecyclerAdapter.Item implements IPickerViewData {
    public String id;
    public String cityname;
    public String firstChar;

    @Override
    public String getPickerViewText() {
        return cityname;
    }
}
