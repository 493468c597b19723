// Stand-in for the helper library's AppUsername field, written from this app's calls; no registry serves it.
package com.fenrilio.helper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Text field for a user name.
 */
public class AppUsername extends EditText {

    public AppUsername(Context context) {
        super(context);
    }

    public AppUsername(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getTextString() {
        return getText().toString().trim();
    }
}
