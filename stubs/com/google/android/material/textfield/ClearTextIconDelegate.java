// Stand-in for material's clear-text end icon of a text field: shown while there is text; its click (RouterClickListener case 12) clears it.
package com.google.android.material.textfield;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.ui.player.RouterClickListener;

public final class ClearTextIconDelegate {
    public final EditText editText;
    public final View endIcon;

    public ClearTextIconDelegate(EditText editText, View endIcon) {
        this.editText = editText;
        this.endIcon = endIcon;
        endIcon.setOnClickListener(new RouterClickListener(this, 12));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshIconState();
            }
        });
        refreshIconState();
    }

    public void refreshIconState() {
        // This follows only the text; Material's icon also hides while the field lacks focus.
        endIcon.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
