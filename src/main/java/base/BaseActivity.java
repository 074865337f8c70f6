/*
 * Subclasses supply a binding and optionally initView; both run before EventBus registration, so
 * no RefreshEvent arrives before the views exist.
 */
package base;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.compat.CompatActivity;
import app.event.RefreshEvent;
import app.ui.callbacks.ActivityHolder;
import viewbinding.ViewBinding;

/** Screen base: sets the binding's root as content, then calls initView(); listens for RefreshEvent; holds the resumed screen for notices. */
public abstract class BaseActivity extends CompatActivity {

    /**
     * Called once in onCreate. The binding itself is not stored here, so a subclass that needs its
     * views must keep its own reference.
     */
    protected abstract ViewBinding createBinding();

    protected void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createBinding().getRoot());
        initView();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the holder always points at the most recently resumed screen.
        ActivityHolder.set(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Without it, EventBus would keep a reference to
        // the destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
