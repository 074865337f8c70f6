// Stand-in for material's password-toggle end icon of a text field: the icon click (ActionClickListener default case) shows or masks the password.
package com.google.android.material.textfield;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import app.ui.player.ActionClickListener;

public final class PasswordToggleIconDelegate {
    public final EditText editText;
    public final View endIcon;

    public PasswordToggleIconDelegate(EditText editText, View endIcon) {
        this.editText = editText;
        this.endIcon = endIcon;
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        endIcon.setOnClickListener(new ActionClickListener(this, 10));
        refreshIconState();
    }

    /** The icon is activated while the password is shown in clear. */
    public void refreshIconState() {
        endIcon.setActivated(!(editText.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
