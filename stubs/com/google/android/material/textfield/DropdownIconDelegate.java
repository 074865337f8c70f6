// Stand-in for material's dropdown-menu end icon of a text field: its click (RouterClickListener default case) opens or closes the suggestions.
package com.google.android.material.textfield;

import android.view.View;
import android.widget.AutoCompleteTextView;

import app.ui.player.RouterClickListener;

public final class DropdownIconDelegate {
    public final AutoCompleteTextView editText;
    public final View endIcon;

    public DropdownIconDelegate(AutoCompleteTextView editText, View endIcon) {
        this.editText = editText;
        this.endIcon = endIcon;
        endIcon.setOnClickListener(new RouterClickListener(this, 13));
    }

    public void toggleDropdown() {
        if (editText.isPopupShowing()) {
            editText.dismissDropDown();
        } else {
            editText.requestFocus();
            editText.showDropDown();
        }
        endIcon.setActivated(editText.isPopupShowing());
    }
}
