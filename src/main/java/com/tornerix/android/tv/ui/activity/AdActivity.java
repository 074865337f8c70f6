/*
 * Shows a cached image ad with a skip button and a once-per-second countdown, and closes when the
 * countdown ends, when the user presses back twice, or when the image file is absent. initView
 * takes the file name from AppConfig.hostPriorityMap and seeds the countdown from
 * AppConfig.retryCount. SkipCountdown reposts itself on a main-looper handler that is shared with
 * the back-press and destroy paths, and both of those remove it.
 */
package com.tornerix.android.tv.ui.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import databinding.ActivityAdBinding;

import callbacks.SkipClickListener;

import com.tornerix.android.tv.App;
import com.vlive.vst.R;

import app.auth.AppConfig;
import app.auth.ImmersiveModeListener;

import java.io.File;

import app.tools.Notify;

import viewbinding.ViewBinding;

public class AdActivity extends BaseActivity{

    public ImageView imageView;
    public TextView skipButton;
    public boolean backPressed;
    /**
     * Read and decremented only by SkipCountdown, which runs on the main looper.
     */
    public int countdown = 0;
    public Handler handler = new Handler(Looper.getMainLooper());
    public SkipCountdown countdownTask = new SkipCountdown();
    @Override
    public final ViewBinding createBinding() {
        return ActivityAdBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void initView() {
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new ImmersiveModeListener(this));
        imageView = findViewById(R.id.adImageView);
        skipButton = findViewById(R.id.skipButton);
        FrameLayout adContainer = findViewById(R.id.adContainer);
        countdown = AppConfig.retryCount;
        if(AppConfig.hostPriorityMap!=null) {
            // The image path is cacheDir/ads/<hostPriorityMap>.png.
            File iconFile = new File(getCacheDir(), "ads/"+AppConfig.hostPriorityMap+".png");
            if (iconFile.exists()) {
                // Show the ad image and start the countdown
                adContainer.setVisibility(View.VISIBLE);
                Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(iconFile.getAbsolutePath());
                imageView.setImageBitmap(bitmap);
                // Posting without delay paints the first label at once rather than after a second.
                handler.post(countdownTask);
                skipButton.setVisibility(View.VISIBLE);
                skipButton.requestFocus();
                skipButton.setOnClickListener(new SkipClickListener(this));
            }
            else {
                adContainer.setVisibility(View.GONE);
                finish();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // The first press only shows a notice and arms a 5-second window; a second press within it
        // stops the countdown and finishes.
        if (!backPressed) {
            backPressed = true;
            Notify.show(R.string.app_exit);
            App.postDelayedOnUiThread(() -> backPressed = false, 5000);
            return;
        }
        handler.removeCallbacks(countdownTask);
        finish();
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing the callback keeps a pending tick from running after the activity is destroyed.
        handler.removeCallbacks(countdownTask);
    }

    class SkipCountdown implements Runnable {
        @Override
        public void run() {
            // With retryCount 3, the label shows 3s, 2s and 1s one second apart, then the fourth
            // run hides the ad and finishes; a starting value of 0 or less finishes on the first
            // run.
            if (countdown <= 0) {
                FrameLayout adContainer = findViewById(R.id.adContainer);
                adContainer.setVisibility(View.GONE);
                finish();
            } else {
                skipButton.setText(getResources().getString(R.string.skipAD) +" " + countdown + "s");
                countdown--;
                handler.postDelayed(this, 1000);
            }
        }
    }
}
