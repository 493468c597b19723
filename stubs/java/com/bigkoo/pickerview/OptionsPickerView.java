// Stand-in for Android-PickerView's OptionsPickerView (no registry serves it), written from this app's calls.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog with up to three NumberPicker columns, one option picked per column. With linkage the
 * second column lists the options of the first column's choice and the third those of the
 * second's. "确定" closes it and reports the indexes.
 */
public class OptionsPickerView<T> {

    private final Dialog dialog;
    private final TextView titleView;
    private final NumberPicker[] pickers = new NumberPicker[3];
    private ArrayList<ArrayList<T>> options2;
    private ArrayList<ArrayList<ArrayList<T>>> options3;
    private boolean linkage;
    private OnOptionsSelectListener listener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    /**
     * Builds a plain Dialog of NumberPicker columns, where Android-PickerView draws its own wheel
     * views instead.
     */
    public OptionsPickerView(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < pickers.length; i++) {
            pickers[i] = new NumberPicker(context);
            pickers[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickers[i].setVisibility(View.GONE);
            columns.addView(pickers[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(columns);
        // Only a confirm button is built here, while the library's picker also has a cancel button
        // that closes it without calling the listener.
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onOptionsSelect(pickers[0].getValue(), pickers[1].getValue(), pickers[2].getValue());
                }
            }
        });
        root.addView(ok);
        dialog.setContentView(root);
        pickers[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage) {
                    fillSecond();
                }
            }
        });
        pickers[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage) {
                    fillThird();
                }
            }
        });
    }

    /**
     * Options of each column; o2 and o3 may be null for fewer columns. Without linkage the
     * second and third columns show o2.get(0) and o3.get(0).get(0).
     */
    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2,
                          ArrayList<ArrayList<ArrayList<T>>> options3, boolean linkage) {
        this.options2 = options2;
        this.options3 = options3;
        this.linkage = linkage;
        fill(pickers[0], options1);
        fillSecond();
    }

    private void fillSecond() {
        if (options2 == null || options2.isEmpty()) {
            pickers[1].setVisibility(View.GONE);
            pickers[2].setVisibility(View.GONE);
            return;
        }
        fill(pickers[1], options2.get(linkage ? pickers[0].getValue() : 0));
        fillThird();
    }

    private void fillThird() {
        if (options3 == null || options3.isEmpty()) {
            pickers[2].setVisibility(View.GONE);
            return;
        }
        ArrayList<ArrayList<T>> list = options3.get(linkage ? pickers[0].getValue() : 0);
        fill(pickers[2], list.get(linkage ? pickers[1].getValue() : 0));
    }

    private void fill(NumberPicker picker, List<T> options) {
        String[] labels = new String[Math.max(1, options.size())];
        labels[0] = "";
        for (int i = 0; i < options.size(); i++) {
            T option = options.get(i);
            String label = option instanceof IPickerViewData ? ((IPickerViewData) option).getPickerViewText()
                    : String.valueOf(option);
            labels[i] = label == null ? "" : label;
        }
        // displayed values must never be shorter than the range
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setWrapSelectorWheel(false);
        picker.setVisibility(View.VISIBLE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
