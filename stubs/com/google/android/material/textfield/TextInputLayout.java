// Stand-in for material's TextInputLayout: a row holding one text field and the end icon of its endIconMode, with the
// delegate that makes the icon work (password toggle, clear text, dropdown menu), as the library creates it.
package com.google.android.material.textfield;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.vlive.vst.R;

import com.google.android.material.textfield.ClearTextIconDelegate;
import com.google.android.material.textfield.DropdownIconDelegate;
import com.google.android.material.textfield.PasswordToggleIconDelegate;

public class TextInputLayout extends LinearLayout {
    private final int endIconMode;
    private final ImageButton endIcon;

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextInputLayout);
        endIconMode = a.getInt(R.styleable.TextInputLayout_endIconMode, 0);
        a.recycle();
        endIcon = new ImageButton(context);
        endIcon.setId(R.id.text_input_end_icon);
        endIcon.setVisibility(GONE);
        super.addView(endIcon, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The text field goes before the end icon and gets the delegate of the mode. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!(child instanceof EditText)) {
            super.addView(child, index, params);
            return;
        }
        // A second EditText is taken too, where Material throws IllegalArgumentException.
        super.addView(child, 0, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        EditText editText = (EditText) child;
        // Custom mode (-1) shows no icon here, unlike Material.
        if (endIconMode > 0) endIcon.setVisibility(VISIBLE);
        if (endIconMode == 1) {
            endIcon.setImageResource(android.R.drawable.ic_menu_view);
            new PasswordToggleIconDelegate(editText, endIcon);
        } else if (endIconMode == 2) {
            endIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            new ClearTextIconDelegate(editText, endIcon);
        } else if (endIconMode == 3) {
            endIcon.setImageResource(android.R.drawable.arrow_down_float);
            new DropdownIconDelegate((AutoCompleteTextView) editText, endIcon);
        }
    }
}
