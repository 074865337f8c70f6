package presenter;

import android.widget.TextView;

/** Presents an Integer row: a string resource id shows that string, any other number itself. */
public class NumberPresenter extends TextPresenter {

    @Override
    protected CharSequence getText(TextView view, Object item) {
        // The item must be an Integer; the cast is outside the try. An unknown id falls back to
        // the number as text.
        int value = (Integer) item;
        try {
            return view.getResources().getText(value);
        } catch (RuntimeException e) {
            return String.valueOf(value);
        }
    }
}
