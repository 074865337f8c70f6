/*
 * Builds images in memory with ImageIO, either plain ones or JPEGs carrying an EXIF orientation
 * segment, and feeds each one to the detail screen as a poster file. It then checks the width,
 * height and Bitmap config of the decoded artwork. poster() writes the bytes to a temp file,
 * passes the detail observer a Result whose vod_pic is that path, and waits for the artwork
 * drawable object to change. Consecutive calls on the same activity therefore depend on each load
 * putting a new drawable in place. HeaderRulesTest reuses image() and jpeg().
 */
package com.bumptech.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.AppHarness;
import com.tornerix.android.tv.ui.activity.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import bean.Result;
import cms.CmsServer;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ImageLoadingTest {

    /**
     * The picture is blank. The BufferedImage type decides whether it has alpha, and format is the
     * name of an ImageIO writer ("jpg", "png", "gif").
     */
    public static byte[] image(String format, int width, int height, int type) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, type), format, out);
        return out.toByteArray();
    }

    /** A JPEG whose EXIF block (big-endian TIFF, one IFD0 entry) gives the orientation. */
    public static byte[] jpeg(int width, int height, int orientation) throws Exception {
        // An RGB type with no alpha channel is used for the JPEG base.
        byte[] plain = image("jpg", width, height, BufferedImage.TYPE_INT_RGB);
        // The orientation is narrowed to a byte, so only values from 0 to 255 come through
        // unchanged.
        byte[] exif = {(byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8,
                0, 1, 1, 18, 0, 3, 0, 0, 0, 1, 0, (byte) orientation, 0, 0, 0, 0, 0, 0};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The segment is spliced in right after the two-byte JPEG start marker, ahead of all the
        // encoder's own segments.
        out.write(plain, 0, 2);
        out.write(exif);
        out.write(plain, 2, plain.length - 2);
        return out.toByteArray();
    }

    /** Hands the detail screen an item whose poster is the file, as the site's answer would, and returns the artwork shown. */
    static Bitmap poster(DetailActivity activity, byte[] bytes) throws Exception {
        // Every call writes a new temp file, and its path string becomes vod_pic.
        File file = File.createTempFile("poster", ".img");
        Files.write(file.toPath(), bytes);
        // The current drawable is kept so the wait below can notice a change by identity.
        Object before = activity.binding.playerView.artwork.getDrawable();
        activity.detailObserver.onChanged(Result.fromJson("{\"list\":[{\"vod_id\":\"1\",\"vod_name\":\"Film\",\"vod_pic\":\"" + file + "\"}]}"));
        // Waits at most 500 × 20 ms, about 10 s. If nothing changes, the old drawable's bitmap is
        // returned.
        for (int i = 0; i < 500 && activity.binding.playerView.artwork.getDrawable() == before; i++) AppHarness.settle(20);
        return ((BitmapDrawable) activity.binding.playerView.artwork.getDrawable()).getBitmap();
    }

    @Test
    public void posterShowsUprightWithItsTypesDepth() throws Exception {
        App app = AppHarness.startApp("http://127.0.0.1:" + CmsServer.start());
        Intent intent = new Intent(app, DetailActivity.class).putExtra("key", DetailActivity.PUSH).putExtra("id", "x").putExtra("name", "x");
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();

        // Orientation 6 on a 40×20 image must come back 20×40, meaning the decoder turns it a
        // quarter turn and swaps the sides. Orientation 1 keeps the width at 40.
        Bitmap turned = poster(activity, jpeg(40, 20, 6));
        assertEquals(20, turned.getWidth());
        assertEquals(40, turned.getHeight());
        // An opaque JPEG decodes to RGB_565.
        assertEquals(Bitmap.Config.RGB_565, turned.getConfig());
        Bitmap upright = poster(activity, jpeg(40, 20, 1));
        assertEquals(40, upright.getWidth());

        // A PNG with alpha gets ARGB_8888 and an opaque PNG gets RGB_565. A GIF gets ARGB_8888
        // even when it was written from an opaque image.
        assertEquals(Bitmap.Config.ARGB_8888, poster(activity, image("png", 8, 8, BufferedImage.TYPE_INT_ARGB)).getConfig());
        assertEquals(Bitmap.Config.RGB_565, poster(activity, image("png", 8, 8, BufferedImage.TYPE_INT_RGB)).getConfig());
        assertEquals(Bitmap.Config.ARGB_8888, poster(activity, image("gif", 8, 8, BufferedImage.TYPE_INT_RGB)).getConfig());
    }
}
