/*
 * Drives the login answer and the screens behind it: account, accounts, ad, buy, VIP web,
 * verification and security. Every test starts App against a fresh local CmsServer. login() hands
 * LoginActivity.showResult a paid answer without any network call. The values it stores in Prefs
 * and AppConfig are what the later screens read, and calls that go to the server come back with
 * CmsServer.REFUSAL. The lock and password flags in AppConfig are static, so they are reset both
 * before and after each test. The helpers poll for asynchronous results, confirm the latest alert,
 * pop started activities in order and serve image bytes over local HTTP.
 */
package com.tornerix.android.tv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tornerix.android.tv.ui.activity.AccountActivity;
import com.tornerix.android.tv.ui.activity.AccountsActivity;
import com.tornerix.android.tv.ui.activity.AdActivity;
import com.tornerix.android.tv.ui.activity.BuyActivity;
import com.tornerix.android.tv.ui.activity.HomeActivity;
import com.tornerix.android.tv.ui.activity.LoginActivity;
import com.tornerix.android.tv.ui.activity.SecurityActivity;
import com.tornerix.android.tv.ui.activity.VipWebActivity;
import com.tornerix.android.tv.ui.activity.WebViewActivity;
import com.vlive.vst.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import adapters.KeyboardAdapter;
import app.auth.AppConfig;
import app.event.RefreshEvent;
import app.net.HttpClients;
import cms.CmsServer;
import fi.iki.elonen.NanoHTTPD;
import okhttp3.Headers;
import prefs.Prefs;

/** The login answer and the screens behind the login, with the values a passed login stores. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountJobsTest {
    /**
     * The answer uses lenient JSON (bare keys, single quotes) and is left open: login() appends
     * the caller's extra fields, each starting with a comma, and then the closing brace. For
     * example, sessionid, package, unbind and marquee end up as sessionKey, cacheKey, pathValue
     * and message, and adTime 2 makes the ad count down from 2 s.
     */
    private static final String PAID = "{status:1,sessionid:'s1',package:'Gold',remain:'30',expire:'2027-01-01',"
            + "unbind:'2',email:'a@b.c',adText:'Ad3',buyText:'Buy',vipText:'VIP',promoTitle:'p1',vipUrl:'http://vip.test/',"
            + "marquee:'Hello',adTime:2,ua:'Player/1',epg:'http://epg.test/',logo:'http://logo.test/'";
    /**
     * This is not a decodable image. Cached files are compared against it byte for byte, so they
     * must be stored exactly as served.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    private App app;

    @Before
    public void start() throws Exception {
        // Each test gets its own server and App.
        app = AppHarness.startApp("http://127.0.0.1:" + CmsServer.start());
        // The chained assignment sets both flags to 0.
        AppConfig.securityLock = AppConfig.passwordSet = 0;
    }

    /** The lock state is static: later test classes start unlocked. */
    @After
    public void unlock() {
        // Runs after failing tests as well, so a lock set inside a test can't carry over.
        AppConfig.securityLock = AppConfig.passwordSet = 0;
    }

    /** Hands the login answer handler a status-1 body, as the CMS would answer a paid account. */
    private static LoginActivity login(String more) {
        // The typed code is what a passed login saves under auth_code.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.authCode.setText("code1");
        // Calls the answer handler directly with the finished body, so no login request is made.
        login.showResult(PAID + more + "}");
        return login;
    }

    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // Waits at most 300 × 30 ms, about 9 s, and then asserts, so a timeout fails with the
        // condition still false.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) AppHarness.settle(30);
        assertTrue(done.getAsBoolean());
    }

    private static AlertDialog clickOk() {
        // Confirms the most recent alert and then runs whatever the click posted to the main
        // looper.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private String next() {
        // getNextStartedActivity removes the intent from Robolectric's queue, so repeated calls
        // return the started screens in order and then null.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static String serve(byte[] body) throws Exception {
        // Port 0 picks a free port, and every path gets the same body.
        NanoHTTPD http = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                return newFixedLengthResponse(Response.Status.OK, "image/png", new ByteArrayInputStream(body), body.length);
            }
        };
        // A 5 s socket timeout and daemon threads, so the server doesn't keep the JVM alive.
        http.start(5000, true);
        // The file name in the URL is arbitrary, because the server ignores the path.
        return "http://127.0.0.1:" + http.getListeningPort() + "/a.png";
    }

    @Test
    public void loginRefusalShowsAndAnEmptyCodeIsRefused() throws Exception {
        // With a stored code, the launcher screen sends it at once and then shows the server's
        // refusal.
        Prefs.put("auth_code", "code1");
        LoginActivity login = (LoginActivity) AppHarness.launch();
        until(() -> CmsServer.REFUSAL.equals(text(login.binding.message)));
        // A refusal leaves the login screen open and starts no other activity.
        assertFalse(login.isFinishing());
        assertNull(next());

        // A single space counts as an empty code and is refused locally with no server call.
        login.binding.authCode.setText(" ");
        login.login(1);
        assertEquals(app.getString(R.string.error_authCode_is_empty), text(login.binding.message));
    }

    @Test
    public void passedLoginStoresTheAccountAndOpensTheAdOverHome() throws Exception {
        // The ad image URL points at the local server, so the download succeeds.
        String image = serve(PNG);
        LoginActivity login = login(",ad:'a1',adImage:'" + image + "'");
        assertEquals("code1", Prefs.get("auth_code"));
        assertEquals("s1", AppConfig.sessionKey);
        assertEquals("Gold", AppConfig.cacheKey);
        assertEquals("2", AppConfig.pathValue);
        assertEquals("Hello", AppConfig.message);
        assertEquals(image, AppConfig.getLoginAd1());
        // the live fields go to the live source of the proxy's config answer
        JsonObject live = JsonParser.parseString(HttpClients.newCall("http://127.0.0.1:53812/api/v2/api", Headers.of()).execute().body().string())
                .getAsJsonObject().getAsJsonArray("lives").get(0).getAsJsonObject();
        // The proxy listens on a fixed local port. Its config answer puts ua, epg and logo into
        // the first live source.
        assertEquals("Player/1 http://epg.test/ http://logo.test/", live.get("ua").getAsString() + " " + live.get("epg").getAsString() + " " + live.get("logo").getAsString());
        // Finishing the login starts the ad first and then Home, in that order.
        until(login::isFinishing);
        assertEquals(AdActivity.class.getName(), next());
        assertEquals(HomeActivity.class.getName(), next());
        // The downloaded ad is cached under ads/ as the ad id plus .png.
        assertArrayEquals(PNG, Files.readAllBytes(new File(login.getCacheDir(), "ads/a1.png").toPath()));

        // Without an ad, or when its image can't be had, Home alone opens.
        for (String more : new String[]{"", ",ad:'a2',adImage:'http://127.0.0.1:1/x.png'"}) {
            // Port 1 refuses connections, so the ad image can't be downloaded. In both cases Home
            // is the only screen started, and the next() that returns null confirms no ad.
            LoginActivity other = login(more);
            until(other::isFinishing);
            assertEquals(HomeActivity.class.getName(), next());
            assertNull(next());
        }
    }

    @Test
    public void accountInfoShowsAndItsReleaseRefusalShows() throws Exception {
        login("");
        AccountActivity account = open(AccountActivity.class);
        // Each stored value appears with a fixed label in front.
        assertEquals("套餐: Gold", text(account.mBinding.txtPackage));
        assertEquals("剩余: 30", text(account.mBinding.txtRemain));
        assertEquals("有效期: 2027-01-01", text(account.mBinding.txtExpirationDate));
        // The release asks for confirmation first. Once confirmed, the server's refusal appears in
        // txtError and the screen stays open.
        account.mBinding.tvRelease.performClick();
        clickOk();
        until(() -> CmsServer.REFUSAL.equals(text(account.mBinding.txtError)));
        assertFalse(account.isFinishing());
    }

    @Test
    public void accountsScreenShowsTheStoredValuesItsMenuAndRefreshes() throws Exception {
        login("");
        AccountsActivity accounts = open(AccountsActivity.class);
        assertEquals(app.getString(R.string.Combo) + "Gold", text(accounts.binding.txtPackage));
        assertEquals(app.getString(R.string.Remaining) + "30", text(accounts.binding.txtRemain));
        assertEquals(app.getString(R.string.Unbindings) + "2", text(accounts.binding.txtUnbinding));
        assertEquals("a@b.c", text(accounts.binding.txtEmail));
        assertEquals("Ad3", text(accounts.binding.txtAds3));
        assertEquals("Buy", text(accounts.binding.BuySvip));
        assertEquals("VIP", text(accounts.binding.BuySvip2));
        // isShown also requires every ancestor to be visible, not just the view.
        assertTrue(accounts.binding.txtRemain.isShown());

        // The Menu key opens a dialog on this screen.
        accounts.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // After a VIDEO RefreshEvent the screen reads the package again. The main looper is idled
        // so the posted update actually runs.
        AppConfig.setCacheKey("Silver");
        EventBus.getDefault().post(new RefreshEvent(RefreshEvent.VIDEO));
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.Combo) + "Silver", text(accounts.binding.txtPackage));

        // A lifetime account shows no remaining days nor expiry.
        login(",lifetime:1,remain:'9'");
        // lifetime:1 hides both the remaining days and the expiry, even though remain is given as
        // '9'.
        AccountsActivity lifetime = open(AccountsActivity.class);
        assertEquals(View.GONE, lifetime.binding.txtRemain.getVisibility());
        assertEquals(View.GONE, lifetime.binding.txtExpirationDate.getVisibility());
    }

    @Test
    public void logoutClearsTheCodeUnlessLocked() throws Exception {
        login("");
        AccountsActivity accounts = open(AccountsActivity.class);
        // While locked, logout only shows a hint, and no alert dialog is shown at all.
        AppConfig.securityLock = 1;
        accounts.binding.tvCredit.performClick();
        assertEquals(app.getString(R.string.security_str29), text(accounts.binding.hintText));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        AppConfig.securityLock = 0;
        accounts.binding.tvCredit.performClick();
        // When unlocked, a confirmed logout closes the screen and empties the stored code.
        clickOk();
        assertTrue(accounts.isFinishing());
        assertEquals("", Prefs.get("auth_code"));
    }

    @Test
    public void unbindShowsTheRefusalAndNeedsACount() throws Exception {
        login("");
        AccountsActivity accounts = open(AccountsActivity.class);
        accounts.binding.tvRelease.performClick();
        clickOk();
        until(() -> CmsServer.REFUSAL.equals(text(accounts.binding.messageText)));
        // A refused unbind leaves the stored code untouched.
        assertEquals("code1", Prefs.get("auth_code"));

        // The new login sets the unbind count to 0 under the same open screen. The error is
        // checked right after the click, without waiting for a reply.
        login(",unbind:'0'");
        accounts.binding.tvRelease.performClick();
        clickOk();
        assertEquals(app.getString(R.string.unbundle_err), text(accounts.binding.messageText));

        AppConfig.securityLock = 1;
        accounts.binding.tvRelease.performClick();
        // While locked, unbinding only shows this hint.
        assertEquals(app.getString(R.string.security_str30), text(accounts.binding.hintText));
    }

    @Test
    public void vipCodeOfSixteenCharactersIsSentAndAShortOneRefused() throws Exception {
        login("");
        AccountsActivity accounts = open(AccountsActivity.class);
        widget.Keyboard keyboard = ((KeyboardAdapter) accounts.binding.keyboard.getAdapter()).keyboard;
        // Three typed keys give a code that is too short, so it is refused locally.
        for (char c : "ABC".toCharArray()) keyboard.onKey(String.valueOf(c));
        keyboard.onKey("OK");
        clickOk();
        assertEquals(app.getString(R.string.activating_vip_err), text(accounts.binding.messageText));

        // Sixteen characters are set directly in the field. This code goes to the server, which
        // answers with the refusal.
        accounts.binding.codeInput.setText("ABCD1234ABCD1234");
        keyboard.onKey("OK");
        clickOk();
        until(() -> CmsServer.REFUSAL.equals(text(accounts.binding.messageText)));
    }

    @Test
    public void promoImageIsDownloadedCachedAndOldFilesCleaned() throws Exception {
        // Logging in with a promo URL still opens Home alone.
        until(login(",promoUrl:'" + serve(PNG) + "'")::isFinishing);
        assertEquals(HomeActivity.class.getName(), next());
        AccountsActivity accounts = open(AccountsActivity.class);
        File ads = new File(accounts.getCacheDir(), "ads");
        ads.mkdirs();
        File old = new File(ads, "old.png");
        File recent = new File(ads, "recent.png");
        Files.write(old.toPath(), PNG);
        Files.write(recent.toPath(), PNG);
        // old is dated 31 days back and recent is left at the current time.
        old.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(31));

        // Clicking downloads the promo to ads/ under the promoTitle as the name (p1.png), deletes
        // the 31-day-old file, keeps the recent one, and then starts the buy screen.
        accounts.binding.BuySvip.performClick();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(BuyActivity.class.getName(), next());
        assertArrayEquals(PNG, Files.readAllBytes(new File(ads, "p1.png").toPath()));
        assertFalse(old.exists());
        assertTrue(recent.exists());

        accounts.binding.BuySvip.performClick();
        // On the second click the promo is already cached, so the buy screen starts without any
        // wait.
        assertEquals(BuyActivity.class.getName(), next());
        BuyActivity buy = open(BuyActivity.class);
        // The buy screen shows its ad container and stays open.
        assertTrue(buy.findViewById(R.id.adContainer).isShown());
        assertFalse(buy.isFinishing());
    }

    @Test
    public void vipWebPageLoadsTheStoredPage() throws Exception {
        login(",vipAgent:'TV Agent'");
        AccountsActivity accounts = open(AccountsActivity.class);
        accounts.binding.BuySvip2.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        VipWebActivity web = Robolectric.buildActivity(VipWebActivity.class, intent).setup().get();
        // The page loaded is the stored vipUrl, and an explicit vipAgent is used as the user agent
        // unchanged.
        assertEquals("http://vip.test/", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals("TV Agent", web.webView.getSettings().getUserAgentString());

        // Without an agent the default one is edited with the stored parts.
        login(",vipMobile:'TV',vipAndroid:'Box'");
        // The same intent is reused, and the screen reads the new login's values during setup.
        // Without vipAgent, the default agent is edited so it contains both stored parts.
        String agent = Robolectric.buildActivity(VipWebActivity.class, intent).setup().get().webView.getSettings().getUserAgentString();
        assertTrue(agent, agent.contains("Box 4.0.3") && agent.contains("TV Safari"));
    }

    @Test
    public void adCountsDownAndClosesBySkipOrDoubleBack() throws Exception {
        // The ad id a3 comes without adImage. The file is written to the cache afterwards so that
        // AdActivity finds it.
        LoginActivity login = login(",ad:'a3'");
        until(login::isFinishing);
        Files.createDirectories(login.getCacheDir().toPath().resolve("ads"));
        File image = new File(login.getCacheDir(), "ads/a3.png");
        Files.write(image.toPath(), PNG);

        AdActivity ad = open(AdActivity.class);
        // adTime 2 starts the button at 2s. One second of looper time shows 1s, and the next
        // second closes the ad.
        assertEquals(app.getString(R.string.skipAD) + " 2s", text(ad.skipButton));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.skipAD) + " 1s", text(ad.skipButton));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ad.isFinishing());

        AdActivity back = open(AdActivity.class);
        // The first back press only arms the close, and the second one closes the ad.
        back.onBackPressed();
        assertFalse(back.isFinishing());
        back.onBackPressed();
        assertTrue(back.isFinishing());

        AdActivity skip = open(AdActivity.class);
        skip.skipButton.performClick();
        assertTrue(skip.isFinishing());

        image.delete();
        // When no cached image exists, the ad screen closes right away.
        assertTrue(open(AdActivity.class).isFinishing());
    }

    @Test
    public void verificationPageClosesOnTheBridgeCall() {
        WebViewActivity web = open(WebViewActivity.class);
        ((WebViewActivity.JsBridge) shadowOf(web.webView).getJavascriptInterface("AndroidInterface")).verificationSuccess();
        // Calling the bridge's verificationSuccess closes the page.
        assertTrue(web.isFinishing());
    }

    @Test
    public void setPasswordChecksBothFieldsThenSetsIt() throws Exception {
        login("");
        SecurityActivity security = open(SecurityActivity.class);
        security.binding.tvRelease.performClick();
        // The first alert is a confirmation. Confirming it opens the password dialog, which the
        // next line picks up.
        AlertDialog dialog = clickOk();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText first = dialog.findViewById(R.id.etPassword1);
        EditText second = dialog.findViewById(R.id.etPassword2);
        TextView error = dialog.findViewById(R.id.tvError);
        // Each row holds the first field, the second field and the expected error: the fields
        // differ, the password has only five characters, or the first field is empty.
        String[][] wrong = {{"abc123", "abc124", app.getString(R.string.security_str17)},
                {"abc12", "abc12", app.getString(R.string.security_str2)}, {"", "abc123", app.getString(R.string.security_str16)}};
        for (String[] entry : wrong) {
            first.setText(entry[0]);
            second.setText(entry[1]);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals(entry[2], text(error));
        }
        first.setText("abc123");
        second.setText("abc123");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The flag becomes 1 only after the server's answer has been handled.
        until(() -> AppConfig.passwordSet == 1);
        assertEquals(app.getString(R.string.security_str3), text(security.binding.txtPackage));

        AppConfig.securityLock = 1;
        security.binding.tvRelease.performClick();
        // Once locked, the password can't be set and this message is shown instead.
        assertEquals(app.getString(R.string.security_str11), text(security.binding.message));
    }

    @Test
    public void lockAndUnlockWithTheSecurityCode() throws Exception {
        login("");
        SecurityActivity security = open(SecurityActivity.class);
        security.binding.tvCredit.performClick();
        // Before any password is set, locking is refused with this message.
        assertEquals(app.getString(R.string.security_str12), text(security.binding.message));

        // Stores the password on the server directly through the security API with the session
        // header, then marks it set locally.
        HttpClients.newCall(AppConfig.apiUrl + "/api/v3/security", Headers.of("sessionid", "s1", "pass", "abc123")).execute().close();
        AppConfig.passwordSet = 1;
        for (String code : new String[]{"abc999", "abc123", "abc123"}) {
            security.binding.tvCredit.performClick();
            clickOk();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) dialog.findViewById(R.id.etPassword1)).setText(code);
            int before = AppConfig.securityLock;
            // Clearing the message lets the wait below detect the reply to this attempt.
            security.binding.message.setText("");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            until(() -> text(security.binding.message).length() > 0);
            // A wrong code keeps the lock at 0, and the right code flips it. Traced: abc999 keeps
            // 0, the first abc123 goes 0 → 1, the second abc123 goes 1 → 0.
            assertEquals(code.equals("abc999") ? 0 : 1 - before, AppConfig.securityLock);
        }
    }
}
