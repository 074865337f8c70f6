/*
 * Checks the app's list, text and URL-confirm dialogs, and the end icons of Material text fields.
 * The pick helper settles the newest dialog so its RecyclerView lays out its rows, clicks one row
 * and asserts the dialog closed. The picking test then only checks what the pick changed: the
 * option and host index, or the scale and its label. The input and edit cases hand text to a list
 * collector, showing that spaces are trimmed and blank text is dropped. The field helper builds a
 * TextInputLayout with an endIconMode attribute and attaches it to the screen so its end icon can
 * be clicked.
 */
package com.tornerix.android.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.tornerix.android.tv.ui.activity.SettingActivity;
import com.vlive.vst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.auth.AppConfig;
import app.setting.FileUtil;
import app.ui.callbacks.ConfirmClickListener;
import cms.CmsServer;
import dialog.EditDialog;
import dialog.InputDialog;
import setting.Setting;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DialogsAndTextFieldsTest {

    /** Shows the latest dialog's rows and clicks the given one. */
    private static void pick(int row) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Rows only exist after the recycler has laid out, and the zero settle after the click
        // lets the dismiss run before isShowing is checked.
        AppHarness.settle(100);
        ((RecyclerView) dialog.findViewById(R.id.recycler)).getChildAt(row).performClick();
        AppHarness.settle(0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void optionAndChoiceDialogsHandOnThePickedRow() throws Exception {
        // Two hosts are started so the login option dialog has a second row to pick.
        AppHarness.startApp("http://127.0.0.1:" + CmsServer.start(), "http://127.0.0.1:" + CmsServer.start());
        Activity login = AppHarness.launch();
        login.findViewById(R.id.option).performClick();
        pick(1);
        // Picking row 1, the second row, stores the option label built from number 2 and makes
        // index 1 the current host.
        assertEquals(login.getString(R.string.setting_line_item, 2), Setting.getOption());
        assertEquals(1, AppConfig.currentHostIndex);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.binding.scaleChoice.performClick();
        pick(2);
        // Row 2 becomes scale 2, and the label shown is the third entry of scaleLabels.
        assertEquals(2, FileUtil.getScale());
        assertEquals(settings.scaleLabels[2], settings.binding.scaleText.getText().toString());
    }

    @Test
    public void inputAndEditDialogsHandOnTheirTrimmedText() throws Exception {
        AppHarness.startApp("http://127.0.0.1:" + CmsServer.start());
        Activity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        List<String> got = new ArrayList<>();

        // Input: Done clicks the positive button, which hands on the text; the negative button only closes.
        InputDialog input = new InputDialog(screen, "name", got::add);
        input.show();
        input.binding.input.setText("  abc ");
        // Pressing Done on the keyboard clicks the positive button, so the dialog closes and "abc"
        // is collected without its spaces.
        input.binding.input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(input.dialog.isShowing());
        input.show();
        input.binding.negative.performClick();
        assertFalse(input.dialog.isShowing());
        // The negative click after the second show added nothing, so the list holds one item.
        assertEquals(List.of("abc"), got);

        // Edit: an empty text is not handed on, but the dialog closes either way.
        got.clear();
        EditDialog edit = new EditDialog(screen, "old", got::add);
        edit.show();
        ((TextView) edit.binding.input).setText("   ");
        // A blank text still closes the dialog, but nothing is collected.
        edit.binding.confirm.performClick();
        assertFalse(edit.dialog.isShowing());
        edit.show();
        ((TextView) edit.binding.input).setText(" new ");
        edit.binding.confirm.performClick();
        assertEquals(List.of("new"), got);

        // A URL field's confirm adds its trimmed text to the pending set, and nothing for a blank field.
        EditText url = new EditText(screen);
        url.setText(" http://host/a ");
        // The click's dialog and button arguments are passed as null and 0; the text comes from
        // the field given to the constructor.
        new ConfirmClickListener(url, 1).onClick(null, 0);
        url.setText("  ");
        new ConfirmClickListener(url, 1).onClick(null, 0);
        // The blank second confirm added nothing, so the set holds only the trimmed first URL.
        assertEquals(1, AppConfig.pendingSet.size());
        assertTrue(AppConfig.pendingSet.contains("http://host/a"));
    }


    /** A text field of the given end icon mode on the screen; returns its end icon. */
    private static View field(Activity screen, String mode, EditText text) {
        // The attribute set passes endIconMode as a string such as password_toggle, the way a
        // layout file would.
        TextInputLayout layout = new TextInputLayout(screen, Robolectric.buildAttributeSet().addAttribute(R.attr.endIconMode, mode).build());
        layout.addView(text);
        ((ViewGroup) screen.findViewById(android.R.id.content)).addView(layout);
        // text_input_end_icon is the id the Material library gives to the end icon button.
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
        // The edit dialog starts with "abc", so its clear icon is visible at once.
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", ((TextView) edit.binding.input).getText().toString());
        // Once the field is empty, the clear icon hides again.
        assertEquals(View.GONE, clear.getVisibility());

        // Password toggle: shows and masks the text again, keeping the caret.
        EditText secret = new EditText(screen);
        View toggle = field(screen, "password_toggle", secret);
        secret.setText("secret");
        // The caret is set to 3 so the test can check that the toggle keeps it there.
        secret.setSelection(3);
        assertTrue(secret.getTransformationMethod() instanceof PasswordTransformationMethod);
        toggle.performClick();
        // Showing the text removes the password transformation and marks the icon as activated.
        assertNull(secret.getTransformationMethod());
        assertTrue(toggle.isActivated());
        assertEquals(3, secret.getSelectionEnd());
        toggle.performClick();
        assertTrue(secret.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertFalse(toggle.isActivated());

        // Dropdown menu: opens and closes the field's suggestions.
        AutoCompleteTextView menu = new AutoCompleteTextView(screen);
        // The adapter gives the dropdown two items, so there is a popup to open.
        menu.setAdapter(new ArrayAdapter<>(screen, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        View arrow = field(screen, "dropdown_menu", menu);
        arrow.performClick();
        assertTrue(menu.isPopupShowing());
        assertTrue(arrow.isActivated());
        arrow.performClick();
        // A second click on the arrow closes the popup again.
        assertFalse(menu.isPopupShowing());
    }
}
