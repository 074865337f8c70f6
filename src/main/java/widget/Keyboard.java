/*
 * Builds the key list for the accounts screen's on-screen keyboard, lays its RecyclerView out as a
 * ten-column grid, and turns key presses into edits of codeInput. The constructor fills 38 keys:
 * the digits, A to Z, then DEL and OK. It sets the grid and calls back onInitDone. onKey appends a
 * letter or digit, drops the last character on DEL, and on OK shows a confirm dialog with the
 * typed code when the callback is an AccountsActivity.
 */
package widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;

import com.tornerix.android.tv.ui.activity.AccountsActivity;
import com.vlive.vst.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.callbacks.VipActivateListener;
import databinding.ActivityAccountsBinding;

/** On-screen keyboard of the accounts screen: types the VIP activation code into codeInput. */
public class Keyboard {

    public interface Callback {
        void onInitDone();
    }

    public static final String DELETE = "DEL";
    public static final String OK = "OK";
    public static final int COLUMNS = 10;

    public final Callback callback;
    public final ActivityAccountsBinding binding;
    public final List<String> keys = new ArrayList<>();

    public Keyboard(Callback callback, Object binding) {
        this.callback = callback;
        // The binding must be an ActivityAccountsBinding, or this cast throws ClassCastException.
        this.binding = (ActivityAccountsBinding) binding;
        for (char c = '0'; c <= '9'; c++) keys.add(String.valueOf(c));
        for (char c = 'A'; c <= 'Z'; c++) keys.add(String.valueOf(c));
        keys.add(DELETE);
        keys.add(OK);
        Context context = this.binding.getRoot().getContext();
        // 38 keys over 10 columns make four rows; the last holds eight keys: U, V, W, X, Y, Z,
        // DEL, OK.
        this.binding.keyboard.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        // onInitDone runs inside the constructor, before the caller's new Keyboard(...) expression
        // has returned.
        callback.onInitDone();
    }

    public String getLabel(Context context, String key) {
        // Only DEL and OK get string-resource labels; every other key shows as its own text.
        if (DELETE.equals(key)) return context.getString(R.string.c_key_delete);
        if (OK.equals(key)) return context.getString(R.string.c_key_ok);
        return key;
    }

    public void onKey(String key) {
        EditText input = (EditText) binding.codeInput;
        Editable text = input.getText();
        if (DELETE.equals(key)) {
            // DEL on an empty field does nothing.
            if (text.length() > 0) text.delete(text.length() - 1, text.length());
        } else if (OK.equals(key)) {
            // With any other callback type, OK does nothing.
            if (callback instanceof AccountsActivity) {
                AccountsActivity activity = (AccountsActivity) callback;
                new AlertDialog.Builder(activity).setTitle(R.string.c_vip_confirm).setMessage(text.toString())
                        .setPositiveButton(R.string.dialog_positive, new VipActivateListener(activity))
                        .setNegativeButton(R.string.dialog_negative, null).create().show();
            }
        } else {
            text.append(key);
        }
    }
}
