// Stand-in for glide's RequestBuilder: decodes through
// the header parsers (ImageHeaderParserUtils) for the image type and orientation.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.ParcelFileDescriptor;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.ParcelFileDescriptorOrientationReader;
import com.bumptech.glide.load.ParcelFileDescriptorTypeReader;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import app.net.HttpClients;

import okhttp3.Response;
import okhttp3.ResponseBody;

import target.ImageTarget;

public final class RequestBuilder {
    public final Glide glide;
    public final Object model;
    public int placeholder;

    public RequestBuilder(Glide glide, Object model) {
        this.glide = glide;
        this.model = model;
    }

    public RequestBuilder placeholder(int placeholderId) {
        this.placeholder = placeholderId;
        return this;
    }

    /** The targets here have no fixed size, so the decoded image is delivered whole. */
    public RequestBuilder centerCrop() {
        // Glide adds a centre-crop transformation here, but this stub ignores the call.
        return this;
    }

    /** Decodes the model off the main thread, then hands the image (or the placeholder on failure) to the target. */
    public void into(Object target) {
        glide.executor.execute(() -> {
            Drawable drawable;
            try {
                drawable = decode(model);
            } catch (Exception e) {
                drawable = null;
            }
            Drawable result = drawable;
            glide.mainHandler.post(() -> deliver(target, result));
        });
    }

    /** Decodes the model: the header parsers give the type (alpha types keep 32 bits, others decode to 16) and the EXIF orientation. */
    private Drawable decode(Object source) throws Exception {
        if (source instanceof Drawable) {
            return (Drawable) source;
        }
        Bitmap bitmap;
        int orientation = -1;
        if (source instanceof Bitmap) {
            bitmap = (Bitmap) source;
        } else {
            String url = String.valueOf(source);
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (url.startsWith("http://") || url.startsWith("https://")) {
                try (Response response = HttpClients.newCall(url).execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        return null;
                    }
                    byte[] bytes = body.bytes();
                    InputStream in = new ByteArrayInputStream(bytes);
                    options.inPreferredConfig = config(ImageHeaderParserUtils.getType(glide.parsers, in, glide.arrayPool));
                    orientation = ImageHeaderParserUtils.getOrientation(glide.parsers, in, glide.arrayPool);
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                }
            } else {
                File file = new File(url.startsWith("file://") ? url.substring(7) : url);
                try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)) {
                    ParcelFileDescriptorRewinder rewinder = new ParcelFileDescriptorRewinder(descriptor);
                    options.inPreferredConfig = config(ImageHeaderParserUtils.getType(glide.parsers, new ParcelFileDescriptorTypeReader(rewinder, glide.arrayPool)));
                    orientation = ImageHeaderParserUtils.getOrientation(glide.parsers, new ParcelFileDescriptorOrientationReader(rewinder, glide.arrayPool));
                    bitmap = BitmapFactory.decodeStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), null, options);
                }
            }
        }
        return bitmap == null ? null : new BitmapDrawable(glide.context.getResources(), rotate(bitmap, orientation));
    }

    private static Bitmap.Config config(ImageHeaderParser.ImageType type) {
        boolean alpha = type == ImageHeaderParser.ImageType.GIF || type == ImageHeaderParser.ImageType.PNG_A || type == ImageHeaderParser.ImageType.WEBP_A;
        // Glide 4 decodes opaque images to ARGB_8888 by default, whereas here every type without
        // alpha, UNKNOWN included, gets RGB_565.
        return alpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
    }

    /** Turns the image upright by its EXIF orientation: 2 mirrored, 3 turned 180, 6 turned 90 and 8 turned 270 degrees; 4, 5, 7 mirrored as well. */
    static Bitmap rotate(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        switch (orientation) {
            case 2: matrix.setScale(-1, 1); break;
            case 3: matrix.setRotate(180); break;
            case 4: matrix.setRotate(180); matrix.postScale(-1, 1); break;
            case 5: matrix.setRotate(90); matrix.postScale(-1, 1); break;
            case 6: matrix.setRotate(90); break;
            case 7: matrix.setRotate(-90); matrix.postScale(-1, 1); break;
            case 8: matrix.setRotate(-90); break;
            default: return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private void deliver(Object target, Drawable drawable) {
        if (!(target instanceof ImageTarget)) {
            return;
        }
        if (drawable != null) {
            ((ImageTarget) target).onReady(drawable);
        } else {
            ((ImageTarget) target).onFailed(placeholder != 0 ? ContextCompat.getDrawable(glide.context, placeholder) : null);
        }
    }
}
