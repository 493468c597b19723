// Stand-in for the helper library's AppPassword field, written from this app's calls; no registry serves it.
package com.fenrilio.helper.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Text field that hides its text as a password.
 */
public class AppPassword extends EditText {

    public AppPassword(Context context) {
        super(context);
        init();
    }

    public AppPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * This field's text, which must equal the confirmation field's.
     */
    public String getTextString(AppPassword confirm) throws Exception {
        String text = getText().toString();
        if (!text.equals(confirm.getText().toString())) {
            throw new Exception("两次输入的密码不一致");
        }
        return text;
    }
}
