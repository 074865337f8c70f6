package app.ui.callbacks;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.tornerix.android.tv.ui.activity.SearchActivity;
import dialog.InputDialog;

/**
 * OnEditorActionListener for text input fields.
 * Type 0: SearchActivity keyword field — starts the search on actionDone.
 * Other types: InputDialog field — clicks the positive button on actionDone.
 * Both return true unconditionally.
 *
 * @see SearchActivity
 * @see InputDialog
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    /** 0 = SearchActivity keyword field, otherwise InputDialog field. */
    public final int type;
    public final Object target;

    public SearchEditorActionListener(Object target, int type) { this.type = type; this.target = target; }

    /**
     * Actions other than IME_ACTION_DONE are still reported as handled, so the editor does no
     * default action for them.
     */
    @Override public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (type) {
            case 0: {
                // A target that is not a SearchActivity throws ClassCastException.
                SearchActivity activity = (SearchActivity) target;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    activity.search();
                }
                return true;
            }
            default: {
                // Any type other than 0 needs an InputDialog target.
                InputDialog dialog = (InputDialog) target;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    dialog.binding.positive.performClick();
                }
                return true;
            }
        }
    }
}
