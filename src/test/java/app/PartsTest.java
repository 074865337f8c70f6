/*
 * Robolectric tests of separate app parts: Glide start-up from manifest meta-data modules, the
 * transition view helpers, the TLS socket factory, the cache database, and the live screen's
 * return to full screen. The Glide test swaps a test Bundle in as the app's meta-data. Before each
 * start it resets Glide's static instance through reflection, so the meta-data is read again.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.ui.activity.LiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import app.auth.CacheDbHelper;
import app.auth.TlsEnablingSocketFactory;
import app.module.BaseGlideModule;
import app.module.ComponentGlideModule;
import app.module.LegacyGlideModule;
import app.transition.ChangingLayoutTransition;
import app.transition.ViewUtils;
import app.transition.ViewUtilsApi19;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    /**
     * A test module that records what applyOptions receives. registerComponents sets hooked only
     * if applyOptions has already run, so a true hooked shows that the options were applied first.
     */
    public static class Module extends ComponentGlideModule implements LegacyGlideModule {
        /**
         * Static, so the value survives across Glide starts until the test resets it.
         */
        static Object[] applied;
        static boolean hooked;

        @Override
        public void registerComponents() {
            hooked = applied != null;
        }

        @Override
        public void applyOptions(Context context, com.bumptech.glide.Glide glide, com.bumptech.glide.Registry registry) {
            applied = new Object[] {context, glide, registry};
        }
    }

    /** Starts the image loader afresh with the one meta-data entry; returns the failure, or null. */
    private static RuntimeException start(Bundle meta, String name, String value) throws Exception {
        // Clearing first leaves exactly one meta-data entry for each start.
        meta.clear();
        meta.putString(name, value);
        Field instance = com.bumptech.glide.Glide.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting Glide's private static instance to null makes the next with() initialise Glide
        // again.
        instance.set(null, null);
        try {
            com.bumptech.glide.Glide.with(RuntimeEnvironment.getApplication());
            return null;
        } catch (RuntimeException e) {
            // Start failures are returned rather than thrown, so the test can check their type,
            // message and cause.
            return e;
        }
    }

    @Test
    public void imageLoaderLoadsTheManifestsModulesOnFirstStart() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        // Installs the test Bundle as the app's meta-data, so later edits to meta are seen at each
        // start.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        // An entry whose value is "GlideModule" names a module class to load.
        assertEquals(null, start(meta, Module.class.getName(), "GlideModule"));
        com.bumptech.glide.Glide glide = com.bumptech.glide.Glide.get(app);
        assertSame(app, Module.applied[0]);
        assertSame(glide, Module.applied[1]);
        assertSame(glide.registry, Module.applied[2]);
        assertTrue(Module.hooked);

        Module.applied = null;
        // With any other value the entry is ignored: the start succeeds and applyOptions is not
        // called, so applied stays null.
        assertEquals(null, start(meta, Module.class.getName(), "another value"));
        assertEquals(null, Module.applied);
        // A class name that cannot be found ends in IllegalArgumentException.
        assertTrue(start(meta, "no.such.Module", "GlideModule") instanceof IllegalArgumentException);
        assertTrue(start(meta, "java.lang.Object", "GlideModule").getMessage().startsWith("Expected instanceof GlideModule"));
        // An abstract module cannot be instantiated, so the cause is InstantiationException.
        RuntimeException abstractClass = start(meta, BaseGlideModule.class.getName(), "GlideModule");
        assertTrue(abstractClass.getCause() instanceof InstantiationException);
        // Integer has no no-argument constructor, so the cause is NoSuchMethodException.
        assertTrue(start(meta, "java.lang.Integer", "GlideModule").getCause() instanceof NoSuchMethodException);
        // Empties the shared meta-data, so later starts see no module entry.
        meta.clear();
    }

    @Test
    public void transitionUtilitiesSetAlphaAndBounds() {
        View view = new View(RuntimeEnvironment.getApplication());
        ViewUtils.setTransitionAlpha(view, 0.25f);
        assertEquals(0.25f, view.getTransitionAlpha(), 0f);
        assertEquals(0.25f, ViewUtils.TRANSITION_ALPHA.get(view), 0f);
        ViewUtils.TRANSITION_ALPHA.set(view, 0.5f);
        assertEquals(0.5f, ViewUtils.getTransitionAlpha(view), 0f);
        new ViewUtilsApi19().setTransitionAlpha(view, 0.75f);
        assertEquals(0.75f, new ViewUtilsApi19().getTransitionAlpha(view), 0f);
        // Bounds 1,2,11,22 give a width of 10 and a height of 20. Offsetting by 5 moves left to 6
        // and right to 16, and the height stays 20.
        ViewUtils.setLeftTopRightBottom(view, 1, 2, 11, 22);
        ViewUtils.offsetLeftAndRight(view, 5);
        assertEquals(6, view.getLeft());
        assertEquals(16, view.getRight());
        assertEquals(20, view.getHeight());
        assertTrue(new ChangingLayoutTransition().isChangingLayout());
    }

    @Test
    public void tlsFactoryEnablesTheNewerTlsVersionsOnItsSslSockets() throws Exception {
        SSLContext context = SSLContext.getInstance("TLSv1.2");
        context.init(null, null, null);
        // Baseline: a plain TLSv1.2 socket lacks TLSv1.3, so the later check shows the factory
        // added it.
        assertFalse(Arrays.asList(((SSLSocket) context.getSocketFactory().createSocket()).getEnabledProtocols()).contains("TLSv1.3"));
        TlsEnablingSocketFactory factory = new TlsEnablingSocketFactory(context.getSocketFactory());
        List<String> enabled = Arrays.asList(((SSLSocket) factory.createSocket()).getEnabledProtocols());
        assertTrue(enabled.contains("TLSv1.2") && enabled.contains("TLSv1.3"));
        Socket plain = new Socket();
        // A non-SSL socket comes back as the same object.
        assertSame(plain, factory.enableTlsProtocols(plain));
    }

    @Test
    public void cacheDatabaseKeepsRowsUntilUpgraded() {
        CacheDbHelper helper = new CacheDbHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("content", "{}");
        // Timestamp 42 is the key the query below selects by.
        row.put("timestamp", 42L);
        db.insert("data", null, row);
        try (Cursor cursor = db.rawQuery("SELECT content, timestamp FROM data WHERE timestamp = ?", new String[] {"42"})) {
            assertTrue(cursor.moveToFirst());
            assertEquals("{}", cursor.getString(0));
        }
        // After the upgrade from version 1 to 2, the data table holds no rows.
        helper.onUpgrade(db, 1, 2);
        try (Cursor cursor = db.rawQuery("SELECT * FROM data", null)) {
            assertEquals(0, cursor.getCount());
        }
        helper.close();
    }

    @Test
    public void liveScreenReturnsToFullScreenWhenTheBarsShow() {
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class).setup().get();
        WindowInsetsController controller = activity.getWindow().getInsetsController();
        assertTrue((controller.getRequestedVisibleTypes() & WindowInsets.Type.systemBars()) != 0);
        // A visibility value of 0 reports the bars as shown. The activity must hide them again and
        // let a swipe bring them back briefly.
        activity.getWindow().getDecorView().dispatchSystemUiVisibilityChanged(0);
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, controller.getSystemBarsBehavior());
        assertEquals(0, controller.getRequestedVisibleTypes() & WindowInsets.Type.systemBars());
    }
}
