/*
 * Dialog on the registration layout whose title and message are set from string resources after
 * construction.
 */
package com.lc.ltourseller.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.ltourseller.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class RegDialog extends BaseDialog {

    public RegDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_reg);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getWindow().getDecorView());
    }

    public void setTitlename(int resid) {
        TextView tv = (TextView) findViewById(R.id.tv_title);
        tv.setText(resid);
    }

    public void setMsg(int resid) {
        TextView tv = (TextView) findViewById(R.id.tv_msg);
        tv.setText(resid);
    }

    /**
     * Takes a color value such as 0xFFFF0000, not a color resource id, because
     * TextView.setTextColor(int) reads it as ARGB.
     */
    public void setMsgColor(int color) {
        TextView tv = (TextView) findViewById(R.id.tv_msg);
        tv.setTextColor(color);
    }

}
