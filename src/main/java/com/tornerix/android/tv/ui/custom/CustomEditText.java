package com.tornerix.android.tv.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** Text field filled by the on-screen keyboard (widget.Keyboard); the system keyboard stays hidden. */
public class CustomEditText extends EditText {

    public CustomEditText(Context context) {
        // Delegates so both constructors hide the soft keyboard.
        this(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Focus never opens the system keyboard; text comes only from code.
        setShowSoftInputOnFocus(false);
    }
}
