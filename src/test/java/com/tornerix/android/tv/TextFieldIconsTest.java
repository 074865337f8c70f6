package com.tornerix.android.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.tornerix.android.tv.ui.activity.SettingActivity;
import com.vlive.vst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import cms.CmsServer;
import dialog.EditDialog;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TextFieldIconsTest {

    /** A text field of the given end icon mode on the screen; returns its end icon. */
    private static View field(Activity screen, String mode, EditText text) {
        TextInputLayout layout = new TextInputLayout(screen, Robolectric.buildAttributeSet().addAttribute(R.attr.endIconMode, mode).build());
        layout.addView(text);
        ((ViewGroup) screen.findViewById(android.R.id.content)).addView(layout);
        return layout.findViewById(R.id.text_input_end_icon);
    }

    @Test
    public void eachEndIconActsOnTheFieldOfItsMode() throws Exception {
        AppHarness.startApp("http://127.0.0.1:" + CmsServer.start());
        Activity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // Clear text (the edit dialog's input): shown while there is text, its click empties the field.
        EditDialog edit = new EditDialog(screen, "abc", text -> { });
        edit.show();
        View clear = edit.binding.getRoot().findViewById(R.id.text_input_end_icon);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", ((TextView) edit.binding.input).getText().toString());
        assertEquals(View.GONE, clear.getVisibility());

        // Password toggle: shows and masks the text again, keeping the caret.
        EditText secret = new EditText(screen);
        View toggle = field(screen, "password_toggle", secret);
        secret.setText("secret");
        secret.setSelection(3);
        assertTrue(secret.getTransformationMethod() instanceof PasswordTransformationMethod);
        toggle.performClick();
        assertNull(secret.getTransformationMethod());
        assertTrue(toggle.isActivated());
        assertEquals(3, secret.getSelectionEnd());
        toggle.performClick();
        assertTrue(secret.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertFalse(toggle.isActivated());

        // Dropdown menu: opens and closes the field's suggestions.
        AutoCompleteTextView menu = new AutoCompleteTextView(screen);
        menu.setAdapter(new ArrayAdapter<>(screen, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        View arrow = field(screen, "dropdown_menu", menu);
        arrow.performClick();
        assertTrue(menu.isPopupShowing());
        assertTrue(arrow.isActivated());
        arrow.performClick();
        assertFalse(menu.isPopupShowing());
        assertFalse(arrow.isActivated());
    }
}
