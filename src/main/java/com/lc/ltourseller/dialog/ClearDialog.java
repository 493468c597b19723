/*
 * Confirmation dialog: the OK button runs the optional callback and then closes, while cancel only
 * closes.
 */
package com.lc.ltourseller.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.ltourseller.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class ClearDialog extends BaseDialog implements View.OnClickListener {

    private OnItemClick onItemClick;

    /**
     * May be left unset; onClick checks for null, so OK then just dismisses.
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * The layout is set here, so setTitlename and the button lookups only work after this
     * constructor's setContentView has run.
     */
    public ClearDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_clear);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getWindow().getDecorView());
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * Takes a string resource id, not text, for example R.string.dg_removemsg from ThreeFragment.
     */
    public void setTitlename(int resid) {
        TextView tv = (TextView) findViewById(R.id.tv_title);
        tv.setText(resid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // The callback fires before dismiss, and dismiss still happens when no callback is
                // set.
                if (onItemClick != null)
                    onItemClick.onOkItemClick(v);
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnItemClick {
        void onOkItemClick(View v);
    }
}
