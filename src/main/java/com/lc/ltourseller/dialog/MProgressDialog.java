/*
 * Shows the progress layout in a dialog that back presses cannot cancel, so the caller must
 * dismiss it itself.
 */
package com.lc.ltourseller.dialog;

import android.content.Context;

import com.lc.ltourseller.R;

public class MProgressDialog extends BaseDialog {

    public MProgressDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_progress);
        setCancelable(false);
    }

}
