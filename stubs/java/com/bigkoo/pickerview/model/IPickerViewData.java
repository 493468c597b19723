// Stand-in for Android-PickerView's IPickerViewData (not served by any registry), written from this app's calls.
package com.bigkoo.pickerview.model;

/**
 * An option that gives its own label in OptionsPickerView.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
