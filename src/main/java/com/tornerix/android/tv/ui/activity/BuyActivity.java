/*
 * Shows a purchase image read from cacheDir/ads/<AppConfig.titleText>.png and finishes at once if
 * that file is absent. Unlike the ad screen it has no countdown and closes only on a double back
 * press, while onResume reports to ActivityMonitor.
 */
package com.tornerix.android.tv.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import base.BaseActivity;

import callbacks.ActivityMonitor;

import com.tornerix.android.tv.App;
import com.vlive.vst.R;

import app.auth.AppConfig;

import java.io.File;

import databinding.ActivityBuyBinding;

import app.tools.Notify;

import viewbinding.ViewBinding;

public class BuyActivity extends BaseActivity{

    public ImageView imageView;
    public boolean backPressed;
    @Override
    public final ViewBinding createBinding() {
        return ActivityBuyBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void initView() {
        imageView = findViewById(R.id.adImageView);
        FrameLayout adContainer = findViewById(R.id.adContainer);
        // A null or empty titleText skips the lookup entirely, leaving the container as the layout
        // defines it.
        if(AppConfig.titleText!=null && AppConfig.titleText.length()!=0) {
            File iconFile = new File(getCacheDir(), "ads/"+AppConfig.titleText+".png");
            if (iconFile.exists()) {
                adContainer.setVisibility(View.VISIBLE);
                // BitmapFactory returns null for a file it cannot decode, which leaves the image
                // view empty.
                Bitmap bitmap = BitmapFactory.decodeFile(iconFile.getAbsolutePath());
                imageView.setImageBitmap(bitmap);
            }
            else {
                adContainer.setVisibility(View.GONE);
                finish();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Same double-press rule as the ad screen: the first press shows a notice and the flag
        // resets after 5000 ms.
        if (!backPressed) {
            backPressed = true;
            Notify.show(R.string.app_exit);
            App.postDelayedOnUiThread(() -> backPressed = false, 5000);
            return;
        }
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ActivityMonitor.resume(this);
    }
}
