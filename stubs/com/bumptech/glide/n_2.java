// Stand-in for glide's obfuscated RequestBuilder: h = placeholder, f = centerCrop, E(target, options) = into(target).
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.net.HttpClients;

import okhttp3.Response;
import okhttp3.ResponseBody;

import target.ImageTarget;

public final class n_2 {
    public final c_2 glide;
    public final Object model;
    public int placeholder;

    public n_2(c_2 glide, Object model) {
        this.glide = glide;
        this.model = model;
    }

    public n_2 h(int placeholderId) {
        this.placeholder = placeholderId;
        return this;
    }

    /** centerCrop: the targets here have no fixed size, so the decoded image is delivered whole. */
    public n_2 f() {
        return this;
    }

    /** Decodes the model off the main thread, then hands the image (or the placeholder on failure) to the target. */
    public void E(Object target, n_2 options) {
        glide.executor.execute(() -> {
            Drawable drawable;
            try {
                drawable = decode(options.model);
            } catch (Exception e) {
                drawable = null;
            }
            Drawable result = drawable;
            glide.mainHandler.post(() -> deliver(target, result, options));
        });
    }

    private Drawable decode(Object source) throws Exception {
        if (source instanceof Drawable) {
            return (Drawable) source;
        }
        Bitmap bitmap;
        if (source instanceof Bitmap) {
            bitmap = (Bitmap) source;
        } else {
            String url = String.valueOf(source);
            if (url.startsWith("http://") || url.startsWith("https://")) {
                try (Response response = HttpClients.newCall(url).execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        return null;
                    }
                    byte[] bytes = body.bytes();
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
            } else {
                bitmap = BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring(7) : url);
            }
        }
        return bitmap == null ? null : new BitmapDrawable(glide.context.getResources(), bitmap);
    }

    private void deliver(Object target, Drawable drawable, n_2 options) {
        if (!(target instanceof ImageTarget)) {
            return;
        }
        if (drawable != null) {
            ((ImageTarget) target).onReady(drawable);
        } else {
            ((ImageTarget) target).onFailed(options.placeholder != 0 ? ContextCompat.getDrawable(glide.context, options.placeholder) : null);
        }
    }
}
