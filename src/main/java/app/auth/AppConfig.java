/*
 * Holds process-wide authentication and server settings as public static fields, most of them
 * written by one-line setters. init must run first. It restores or seeds the CMS host list and the
 * selected index from Prefs, fills the error-message table from string resources, and builds the
 * shared DeviceInfoPayload once from hardware and package data. The persisted host list is split
 * by scheme into HTTP and UDP views. The auth code is kept both in Prefs and in a .dat file named
 * after the package on external storage, so loadAuthCode and saveAuthCode depend on deviceInfo
 * being set. getHttpServerUrl waits on readyLatch for at most three seconds.
 */
package app.auth;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import text.Strings;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.Vscanner;
import com.google.gson.Gson;
import com.tvbus.engine.TvbusApi;
import com.vlive.vst.R;

import prefs.Prefs;

import streams.StreamUtil;

import app.ui.callbacks.DelayedTestTask;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class AppConfig {
    public static String serverHost;
    public static String serverScheme;
    public static String serverPort;
    public static String serverPath;
    public static String pageSize;

    public static int zValue = 0;
    public static int xValue = 0;
    public static int yValue=0;
    public static int hostIndexValue=0;
    public static long timestamp = 0;
    public static int retryCount=0;
    public static int debugLevel=0;
    public static int statusLevel;
    public static String labelName;
    public static String titleText = "";
    public static int maxCount=0;
    public static String indexName;

    public static String queryValue;
    public static String jobName;
    public static String pathValue;
    public static String keyName;
    public static String statusText;
    public static String urlValue;
    public static String userAgent = "";
    public static String noticeText;
    public static String hostPriorityMap;
    public static String webText;


    public static String serverName;
    public static String hostName;
    public static String serverUrl;
    public static String deviceModel;
    public static String message = "";
    public static String displayName;
    public static boolean autoLogin = false;
    public static String versionText;
    public static boolean scannerDisabled = false;
    public static boolean scannerStarted=false;


    /**
     * Shell commands, each of which reads a system file that holds CPU or chip identification
     * text.
     */
    public static final String[] cpuInfoCommands = {
        "cat /sys/class/sunxi_info/sys_info",
        "cat /proc/atag_cpuid",
        "cat /sys/class/efuse/chipid",
        "cat /proc/cpuinfo"
    };

    /**
     * Maps the negative status codes -1 through -11 to localized messages; init fills it and
     * getErrorMessage reads it.
     */
    public static HashMap<Integer, String> errorMessages = new HashMap<>();
    /**
     * Set by init; getErrorMessage reads resources through it, so calling that before init throws.
     */
    public static Context appContext = null;
    public static String tokenValue ;
    public static String proxyHost;
    public static String httpServerUrl = null;
    public static String proxyPath;
    public static String serverTag = null;
    public static String[] hosts;


    public static String primaryValue;
    public static String secondaryValue = "";
    public static String cacheKey = "";
    public static String cacheValue = "";
    public static String sessionKey = "";
    public static String cmsVersion = "";
    public static DeviceInfoPayload deviceInfo;
    // Zero-based index into hosts of the selected CMS host.
    public static int currentHostIndex;

    public static String tokenOwner, groupName, hashValue;

    public static String initialTag = null;

    public static boolean initialized = false;

    public static String loginHint;

    public static HashSet pendingSet = new HashSet();

    public static String loginTag;

    /**
     * Single-count gate that getHttpServerUrl waits on; once counted down it stays open, so every
     * later wait returns at once.
     */
    public static final CountDownLatch readyLatch = new CountDownLatch(1);

    public static String randomValue = "";
    public static String lineInfo = "";
    public static String proxyHeaders;
    public static String nameValue;
    public static String mpSuffix = "";
    public static String vipUrl;
    public static String apiUrl = "http://127.0.0.1:53812";
    public static String baseUrl = "http://127.0.0.1:53812";
    public static int securityLock, passwordSet;
    public static int cms = 99;
    public static double debugMode = 0.5;
    public static boolean serverRunning;

    public static void setNonce(String value) {
        randomValue = value;
    }

    /**
     * Ignores null. When the stored version is non-null and differs from the new one, it resets
     * last_cms to 99 and schedules DelayedTestTask.initTask in the background before saving the
     * new value. An unchanged version only re-saves it, and a null stored version skips the reset.
     */
    public static void setCmsVersion(String version) {
        if (version == null)
            return;

        if (cmsVersion != null && !cmsVersion.equals(version)) {
            Prefs.put("last_cms", 99);
            App.runInBackground(DelayedTestTask.initTask);
        }
        cmsVersion = version;
        Prefs.put("cms_Ver", version);
    }

    /**
     * Appends key:value to a pipe-separated list capped at 1000 characters; the separator counts
     * toward the cap and an entry that would exceed it is dropped whole. Example: sb holds 995
     * chars and kv "ab:cd" is 5, plus 1 for the pipe gives 1001, so nothing is appended.
     */
    public static void appendKeyValue(StringBuilder sb, String key, String value) {
        String kv = Strings.concat(key, ":", value);
        int len = kv.length();
        if (sb.length() > 0) len++;
        if (sb.length() + len > 1000) return;
        if (sb.length() > 0) sb.append("|");
        sb.append(kv);
    }

    /**
     * Prefers the code stored in Prefs and reads <external storage>/<package name>.dat only when
     * that is empty. A read error is swallowed and yields an empty string, and newlines are
     * stripped. Needs deviceInfo from init to build the file name.
     */
    public static String loadAuthCode() {
        String authCode = Prefs.getOrDefault("auth_code", "");
        if (authCode.length() != 0) return authCode;
        File file = new File(Strings.concat(new StringBuilder().append(Environment.getExternalStorageDirectory()).append("/"), deviceInfo.appName, ".dat"));
        if (file.exists()) {
            String path = file.toString();
            String authFileContent = "";
            try {
                // Rebuilds the path against the external storage root when it does not already
                // contain it, by replacing a file:/ prefix.
                File filePath = path.contains(Environment.getExternalStorageDirectory().getAbsolutePath()) ? new File(path) : new File(path.replace("file:/", Environment.getExternalStorageDirectory().getAbsolutePath()));
                authFileContent = StreamUtil.readFully(new FileInputStream(filePath));
            } catch (Exception ignored) {
            }
            authCode = authFileContent.replace("\n", "");
        }
        return authCode;
    }

    /**
     * Returns the http and https entries of hosts in stored order, preceded by the local port
     * 28912 endpoint when the Vscanner library is loaded. Null entries are skipped, and an empty
     * or null list returns an empty array before the local endpoint is considered.
     */
    public static String[] getHttpHosts() {
        String[] allHosts = hosts;
        if (allHosts == null || allHosts.length == 0) {
            return new String[0];
        }
        ArrayList<String> httpList = new ArrayList<>();
        if (Vscanner.libraryLoaded) {
            httpList.add("http://127.0.0.1:28912");
        }
        for (String host : hosts) {
            if (host != null && host.startsWith("http")) {
                httpList.add(host);
            }
        }
        return httpList.toArray(new String[0]);
    }

    /**
     * Joins language and country with a hyphen, so language en with country US gives en-US.
     */
    public static String getLocaleTag() {
        Locale locale = Locale.getDefault();
        return Strings.concat(locale.getLanguage(), "-", locale.getCountry());
    }

    /**
     * Whenever no CMS version is stored or the stored app_Ver differs from the constant below, it
     * marks initialized and resets the host index to 1 and last_cms to 99. It also swaps in a
     * placeholder cmsVersion, so a later setCmsVersion with a different value triggers the
     * background re-test.
     */
    public static void init(Context context) {
        cmsVersion = (String) Prefs.get("cms_Ver");
        String appVer = (String) Prefs.get("app_Ver");
        String appInitVer = "20260426213113";
        if (cmsVersion == null || appVer == null || !appVer.equals(appInitVer)) {
            initialized = true;
            AppConfig.cmsVersion = "12345678";
            Prefs.put("cms_host_index", 1);
            Prefs.put("last_cms", 99);
            Prefs.put("app_Ver", appInitVer);
        }
        // The stored index is one-based and currentHostIndex is the zero-based array position, so
        // index 1 selects hosts[0].
        AppConfig.hostIndexValue = Prefs.getOrDefault("cms_host_index", 1);
        AppConfig.currentHostIndex = AppConfig.hostIndexValue - 1;
        String cms_http = (String) Prefs.get("cms_http");
        // The built-in list is used and persisted only when nothing is stored; afterwards the JSON
        // saved here or by setHosts is restored instead.
        if (cms_http == null) {
            AppConfig.hosts = new String[]{
                    "https://cms.example",
                    "udp://203.0.113.1:5950",
                    "https://203.0.113.2",
                    "udp://203.0.113.3:5812",
                    "https://203.0.113.3",
                    "udp://203.0.113.4:5369",
                    "udp://203.0.113.5:5949",
                    "https://203.0.113.5",
                     "https://203.0.113.4"
            };
            Prefs.put("cms_http", new Gson().toJson(AppConfig.hosts));
        } else {
            AppConfig.hosts = new Gson().fromJson(cms_http, String[].class);
        }
        // Throws ArrayIndexOutOfBoundsException if the stored index exceeds the restored list,
        // e.g. index 10 with nine hosts.
        String host = AppConfig.hosts[AppConfig.currentHostIndex];
        Prefs.put("live_connect_timeout", 6);
        Prefs.put("home_rec_style", true);
        Prefs.put("home_rec", 2);

        // The context must be stored before the error table is built, since each message is read
        // through it.
        AppConfig.appContext = context;
        errorMessages.put(-1, AppConfig.appContext.getString(R.string.error_sn_is_empty));
        errorMessages.put(-2, AppConfig.appContext.getString(R.string.error_authCode_is_empty));
        errorMessages.put(-3, AppConfig.appContext.getString(R.string.error_authCode_decrypt_error));
        errorMessages.put(-4, AppConfig.appContext.getString(R.string.error_sn_is_not_exits));
        errorMessages.put(-5, AppConfig.appContext.getString(R.string.error_sn_is_not_active));
        errorMessages.put(-6, AppConfig.appContext.getString(R.string.error_device_is_not_exits));
        errorMessages.put(-7, AppConfig.appContext.getString(R.string.error_sn_is_expired));
        errorMessages.put(-8, AppConfig.appContext.getString(R.string.error_sn_has_been_used));
        errorMessages.put(-9, AppConfig.appContext.getString(R.string.error_geo_deny));
        errorMessages.put(-10, AppConfig.appContext.getString(R.string.error_ip_is_empty));
        errorMessages.put(-11, AppConfig.appContext.getString(R.string.error_device_info_is_not_correct));

        // Device info is gathered once per process; later init calls reuse the existing instance.
        if (DeviceInfoPayload.instance == null) {
            DeviceInfoPayload.instance = new DeviceInfoPayload();
            String ethMac = "";
            BufferedReader reader = null;
            try {
                StringBuilder sb = new StringBuilder();
                reader = new BufferedReader(new FileReader("/sys/class/net/eth0/address"));
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                // Keeps the first 17 characters, the length of a colon-separated MAC; a shorter or
                // missing file throws, and the catch leaves lanCode empty.
                ethMac = sb.toString().toUpperCase().substring(0, 17);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            DeviceInfoPayload.instance.lanCode = ethMac.toLowerCase();
            DeviceInfoPayload.instance.wifi = getWifiMac();
            // Objects.toString turns a missing Android ID into an empty string before lowercasing.
            DeviceInfoPayload.instance.androidId = java.util.Objects.toString(Settings.Secure.getString(App.instance.getApplicationContext().getContentResolver(), "android_id"), "").toLowerCase();
            String model = Build.BRAND + " - " + Build.MODEL;
            DeviceInfoPayload.instance.model = model;
            DeviceInfoPayload.instance.androidApi = Build.VERSION.SDK_INT;
            // If the package lookup fails, appVersion, appCode and appName stay unset, and appName
            // is what the auth-code file name is built from.
            try {
                Context applicationContext = App.instance.getApplicationContext();
                PackageInfo packageInfo = applicationContext.getPackageManager().getPackageInfo(applicationContext.getApplicationContext().getPackageName(), 0);
                DeviceInfoPayload.instance.appVersion = packageInfo.versionName;
                DeviceInfoPayload.instance.appCode = packageInfo.versionCode;
                DeviceInfoPayload.instance.appName = packageInfo.packageName;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        AppConfig.deviceInfo = DeviceInfoPayload.instance;
    }


    // Falls back to other MAC sources when the Wi-Fi manager hides the real address.
    private static String getWifiMac() {
        String mac = "";
        WifiManager wifi = (WifiManager) App.instance.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        String macS = wifi.getConnectionInfo().getMacAddress();
        try {
            // The interface MAC is tried before the Wi-Fi manager route; any exception leaves mac
            // empty, so the method returns an empty string instead of failing.
            if (macS == null || macS.equals("02:00:00:00:00:00")) {
                String interfaceMac = NetworkUtil.getMacFromInterfaces();
                if (interfaceMac == null) {
                    mac = NetworkUtil.getMacFromWifi(wifi);
                } else {
                    mac = interfaceMac;
                }
            } else {
                mac = macS;
            }
        } catch (IOException ex) {
            Log.e("WiFI", "Erreur lecture propriete Adresse MAC");
        } catch (Exception e) {
            Log.e("WiFI", "Erreur lecture propriete Adresse MAC ");
        }
        return mac.toLowerCase();
    }

    /**
     * Writes to Prefs first, so the code is kept even if the file write fails. The .dat file is
     * deleted and then rewritten with the string's default-charset bytes, and IO errors are only
     * printed.
     */
    public static void saveAuthCode(String authCode) {
        Prefs.put("auth_code", authCode);
        byte[] data = authCode.getBytes();
        File file = new File(Strings.concat(new StringBuilder().append(Environment.getExternalStorageDirectory()).append("/"), deviceInfo.appName, ".dat"));
        try {
            if (file.exists()) {
                file.delete();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bos.write(data);
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setTimestamp(long ts) {
        timestamp = ts;
    }

    /**
     * Persists the list as JSON, so the next init restores it instead of the defaults;
     * currentHostIndex is left as it is.
     */
    public static void setHosts(String[] value) {
        hosts = value;
        Prefs.put("cms_http", new Gson().toJson(value));
    }

    /**
     * Parses the string, throwing NumberFormatException on non-numeric input before either field
     * changes, and mirrors the level into TvbusApi.debug_f.
     */
    public static void setDebugLevel(String value) {
        debugLevel = Integer.parseInt(value);
        TvbusApi.debug_f=debugLevel;
    }

    public static void setServerName(String name) {
        serverName = name;
    }

    public static void setServerHost(String scheme) {
        serverHost = scheme;
    }

    public static void setUserAgent(String value) {
        userAgent = value;
    }

    public static void setDeviceModel(String model) {
        deviceModel = model;
    }

    public static void setServerPath(String path) {
        serverPath = path;
    }

    public static void setServerPort(String port) {
        serverPort = port;
    }

    public static void setServerScheme(String url) {
        serverScheme = url;
    }

    public static void setPrimaryValue(String value) {
        primaryValue = value;
    }

    public static void setDisplayName(String name) {
        displayName = name;
    }

    public static void setAutoLogin(boolean value) {
        autoLogin = value;
    }

    public static void setLoginAd1(String value) {
        Prefs.put("login_ad1", value);
    }

    public static void setLoginAd2(String value) {
        Prefs.put("login_ad2", value);
    }

    public static void setPageSize(String value) {
        pageSize = value;
    }

    public static void setMessage(String msg) {
        message = msg;
    }

    public static void setRetryCount(int count) {
        retryCount = count;
    }

    public static void setMaxCount(int count) {
        maxCount = count;
    }

    public static void setCacheKey(String key) {
        cacheKey = key;
    }

    public static void setNoticeText(String text) {
        noticeText = text;
    }

    public static void setJobName(String name) {
        jobName = name;
    }

    public static void setKeyName(String name) {
        keyName = name;
    }

    /**
     * Only the first call that passes a non-null tag takes effect; after that, calls are ignored.
     */
    public static void setInitialTag(String tag) {
        if (AppConfig.initialTag == null) {
            AppConfig.initialTag = tag;
        }
    }

    public static void setCacheValue(String value) {
        cacheValue = value;
    }

    /**
     * The value is stored in loginHint, not in proxyPath.
     */
    public static void setProxyPath(String path) {
        loginHint = path;
    }

    /**
     * The value is stored in loginTag, not in indexName.
     */
    public static void setIndexName(String name) {
        loginTag = name;
    }

    // Waits up to three seconds for the local server address, then falls back to the default one.
    public static String getHttpServerUrl() {
        try {
            // The wait result is ignored: a timeout or an interrupt falls through to the same null
            // check and the default address.
            readyLatch.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (AppConfig.httpServerUrl == null) {
            AppConfig.httpServerUrl = "http://127.0.0.1:53812";
        }
        return httpServerUrl;
    }

    public static void setZValue(int value) {
        zValue = value;
    }

    /**
     * Returns httpServerUrl without waiting, so it is null until something sets it; it does not
     * read the serverUrl field that setServerUrl writes.
     */
    public static String getServerUrl() {
        return httpServerUrl;
    }

    public static void setSessionKey(String key) {
        sessionKey = key;
    }

    public static DeviceInfoPayload getDeviceInfo() {
        return deviceInfo;
    }

    public static void setHostName(String name) {
        hostName = name;
    }

    public static void setYValue(int value) {
        yValue = value;
    }

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    /**
     * Codes outside -1 to -11 fall back to the generic unknown-error string; needs appContext from
     * init.
     */
    public static String getErrorMessage(int statusCode) {
        if (errorMessages.containsKey(statusCode)) {
            return errorMessages.get(statusCode);
        }
        return AppConfig.appContext.getString(R.string.error_unknown);
    }

    public static void setProxyHost(String value) {
        proxyHost = value;
    }

    public static String getLoginAd1() {
        return (String) Prefs.get("login_ad1");
    }

    public static void setLabelName(String name) {
        labelName = name;
    }

    public static String getLoginAd2() {
        return (String) Prefs.get("login_ad2");
    }

    public static void setPathValue(String value) {
        pathValue = value;
    }

    public static String[] getUdpHosts() {
        String[] allHosts = hosts;
        if (allHosts == null || allHosts.length == 0) {
            return new String[0];
        }
        ArrayList<String> udpList = new ArrayList<>();
        for (String host : hosts) {
            if (host != null && host.startsWith("udp")) {
                udpList.add(host.replace("udp://", ""));
            }
        }
        return udpList.toArray(new String[0]);
    }

    public static void setTokenOwner(String owner) {
        tokenOwner = owner;
    }

    public static String getTokenOwner() {
        return tokenOwner;
    }

    public static void setHostPriorityMap(String map) {
        hostPriorityMap = map;
    }

    public static void setStatusLevel(int level) {
        statusLevel = level;
    }

    public static void setQueryValue(String query) {
        queryValue = query;
    }

    public static void setGroupName(String name) {
        groupName = name;
    }

    public static void setHashValue(String hash) {
        hashValue = hash;
    }

    public static void setIndexValue(String index) {
        indexName = index;
    }

    /**
     * Writes titleText.
     */
    public static void setPrimaryText(String text) {
        titleText = text;
    }

    public static void setSecondaryValue(String value) {
        secondaryValue = value;
    }

    /**
     * Writes webText.
     */
    public static void setTitleText(String title) {
        webText = title;
    }

    public static void setUrlValue(String url) {
        urlValue = url;
    }

    public static void setStatusText(String value) {
        statusText = value;
    }

    /**
     * Takes a one-based index, as init does; an out-of-range index throws at the array read before
     * Prefs or hostIndexValue change.
     */
    public static void setCmsHostIndex(int index) {
        AppConfig.currentHostIndex = index - 1;
        String host = AppConfig.hosts[AppConfig.currentHostIndex];
        Prefs.put("cms_host_index", index);
        AppConfig.hostIndexValue = index;
    }
}
