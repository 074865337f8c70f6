/*
 * Builds an account screen for a TV interface by inflating its binding and filling text views from
 * static AppConfig fields. initView wires a presenter-selected row list and an on-screen keyboard
 * into two list views, attaches click listeners, registers the activity with ActivityMonitor and
 * paints the values once. Each RefreshEvent, delivered on the main thread, repaints them, and
 * onResume and onDestroy keep the monitor informed. A static helper inflates zlib data after
 * replacing its first two bytes.
 */
package com.tornerix.android.tv.ui.activity;

import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.ItemBridgeAdapter;

import adapters.KeyboardAdapter;

import base.BaseActivity;

import app.ui.callbacks.AccountsExitListener;
import app.ui.callbacks.AccountsUnbindListener;
import callbacks.ActivityMonitor;

import com.tornerix.android.tv.ui.custom.ProgressLayout;
import com.vlive.vst.R;

import app.auth.AppConfig;

import databinding.ActivityAccountsBinding;

import dialog.MenuDialog;

import app.event.RefreshEvent;

import java.io.ByteArrayOutputStream;
import java.util.zip.Inflater;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import presenter.ItemPresenter;
import presenter.NumberPresenter;
import presenter.TextPresenter;

import utils.KeyUtil;
import app.tools.ResUtil;

import viewbinding.ViewBinding;

import widget.CustomRowPresenter;
import widget.CustomSelector;
import widget.Keyboard;
import widget.ToggleObjectAdapter;
import app.widget.SpaceDecoration;

public class AccountsActivity extends BaseActivity implements Keyboard.Callback {

    /**
     * Set in createBinding and dereferenced by initView and showValues, so those calls depend on
     * createBinding having run first.
     */
    public ActivityAccountsBinding binding;
    public ToggleObjectAdapter adapter;
    public static final int INITIAL = 0;
    @Override
    public final ViewBinding createBinding() {
        return binding = ActivityAccountsBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void initView() {
        // Shows the loading state while the row and keyboard adapters are built, then switches to
        // the content state once the views are ready.
        binding.progressLayout.showState(ProgressLayout.LOADING);
        // The selector picks a presenter by item class: Integer items get NumberPresenter, String
        // items get TextPresenter, and rows use CustomRowPresenter.
        CustomSelector registry = new CustomSelector();
        registry.addPresenter(Integer.class, new NumberPresenter());
        registry.addPresenter(String.class, new TextPresenter());
        registry.addRowPresenter(new CustomRowPresenter(), ItemPresenter.class);
        // The assignment inside the call keeps in the field the same ToggleObjectAdapter that the
        // bridge adapter wraps, so later code reaches the instance the list shows.
        binding.recycler.setAdapter(new ItemBridgeAdapter(this.adapter = new ToggleObjectAdapter(registry)));
        binding.recycler.setVerticalSpacing(ResUtil.dp2px(16));
        // The activity is passed as the keyboard's callback, which is why the class implements
        // Keyboard.Callback.
        Keyboard keyboard = new Keyboard(this, binding);
        binding.keyboard.setHasFixedSize(true);
        binding.keyboard.addItemDecoration(new SpaceDecoration(6, 8));
        binding.keyboard.setAdapter(new KeyboardAdapter(keyboard));
        binding.progressLayout.showState(ProgressLayout.CONTENT);
        // The same two listener classes serve several buttons; the int argument is the only thing
        // that tells apart the instances attached to different views.
        binding.tvRelease.setOnClickListener(new AccountsUnbindListener(this,0));
        binding.tvCredit.setOnClickListener(new AccountsExitListener(this,0));
        binding.BuySvip.setOnClickListener(new AccountsUnbindListener(this,1));
        binding.BuySvip2.setOnClickListener(new AccountsExitListener(this,1));
        binding.Security.setOnClickListener(new AccountsUnbindListener(this,2));
        // Pairs with detach in onDestroy and resume in onResume.
        ActivityMonitor.attach(this);
        showValues();
    }

    /** Shows the account values that a passed login stored; again on each refresh event. */
    private void showValues() {
        // Null fields print as "null" through string concatenation. For example, appVersion "2.1"
        // and lineInfo "A" give the version prefix followed by "2.1_A".
        binding.txtAppVersion.setText(getResources().getString(R.string.Version) + AppConfig.deviceInfo.appVersion + "_" + AppConfig.lineInfo);
        binding.txtSN.setText("ID: " + AppConfig.loadAuthCode() );
        binding.txtPackage.setText(getResources().getString(R.string.Combo) + AppConfig.cacheKey);
        // The remaining and expiration rows appear only when maxCount is not 1 and cacheValue is
        // non-empty; otherwise their visibility stays as the layout or an earlier call left it.
        if(AppConfig.maxCount!=1){
            if(AppConfig.cacheValue!=null && AppConfig.cacheValue.length()>0){
                binding.txtRemain.setText(getResources().getString(R.string.Remaining) +  AppConfig.cacheValue);
                binding.txtExpirationDate.setText(getResources().getString(R.string.Expiration) + AppConfig.displayName);
                binding.txtRemain.setVisibility(View.VISIBLE);
                binding.txtExpirationDate.setVisibility(View.VISIBLE);
            }
        }
        // Unlike the optional rows below, this text is set every time, so a null pathValue shows
        // as "null".
        binding.txtUnbinding.setText(getResources().getString(R.string.Unbindings) + AppConfig.pathValue);
        // Each optional view is made visible only when its value is non-null and non-empty, and
        // nothing here hides it again, so a view shown once stays visible after a refresh that
        // finds the value empty.
        if(AppConfig.hashValue!=null && AppConfig.hashValue.length()>0){
            binding.txtEmail.setText(AppConfig.hashValue);
            binding.txtEmail.setVisibility(View.VISIBLE);
        }
        if(AppConfig.indexName!=null && AppConfig.indexName.length()>0){
            binding.txtAds3.setText(AppConfig.indexName);
            binding.txtAds3.setVisibility(View.VISIBLE);
        }
        if(AppConfig.urlValue!=null && AppConfig.urlValue.length()>0){
            binding.BuySvip.setText(AppConfig.urlValue);
            binding.BuySvip.setVisibility(View.VISIBLE);
        }
        if(AppConfig.webText!=null && AppConfig.webText.length()>0){
            binding.BuySvip2.setText(AppConfig.webText);
            binding.BuySvip2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * MAIN delivery puts the handler on the UI thread, which showValues needs because it touches
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onRefreshEvent(RefreshEvent event) {
        super.onRefreshEvent(event);
        showValues();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // The menu key opens the dialog, but the event still goes to super, so default handling
        // runs as well.
        if (KeyUtil.isMenuKey(event)) new MenuDialog(this).show();
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onInitDone() {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ActivityMonitor.detach();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ActivityMonitor.resume(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Data needs at least two bytes, because indexes 0 and 1 are written before the try block; the
     * caller's array is changed in place.
     */
    public static byte[] decompress(byte[] data) {
        Inflater inflater = new Inflater();
        // Overwrite the first two bytes with a default zlib header
        data[0] = 120;
        data[1] = -100;
        inflater.setInput(data);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                // If the input runs out before the end of the stream, inflate returns 0 and needs
                // more input: what was inflated so far is returned.
                if (count == 0 && inflater.needsInput()) break;
                outputStream.write(buffer, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Releases the inflater's native memory on every path, including the break and the
            // exception.
            inflater.end();
        }
        return outputStream.toByteArray();
    }

}
