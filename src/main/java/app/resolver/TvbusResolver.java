package app.resolver;

import android.util.Base64;

import com.tornerix.android.tv.ui.activity.LiveActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tvbus.engine.ErrorEvent2;
import com.tvbus.engine.Listener;
import com.tvbus.engine.TvbusApi;

import app.task.ResolveTask;

import app.auth.AppConfig;

import app.net.HttpClients;
import app.api.ResolverApi;
import app.exception.ResolveException;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import prefs.Prefs;
import app.text.StringRotator;

import java.io.ByteArrayOutputStream;
import java.util.zip.Inflater;

import okhttp3.Headers;
import okhttp3.Response;

import org.greenrobot.eventbus.ThreadMode;

public final class TvbusResolver implements ResolverApi.Resolver, Listener {
  public static String lastUrl;
  public String resolvedUrl;
  /** Set by onEvent once the engine reports playback, so a report that comes before the wait is kept. */
  private boolean prepared;

  public String[] alphabet = {
      "8", "U", "2", "4", "3", "f", "6", "7", "0", "J", "G", "b", "I", "d",
      "W", "5", "g", "h", "i", "j", "k", "l", "n", "m", "D", "p", "r", "q",
      "s", "t", "u", "v", "w", "Y", "y", "O", "A", "N", "C", "o", "E", "F",
      "a", "H", "c", "9", "K", "L", "B", "M", "z", "P", "Q", "S", "R", "T",
      "1", "V", "e", "X", "x", "Z"
  };

  public TvbusResolver() {
    EventBus.getDefault().register(this);
  }

  @Override
  public final boolean accepts(String host, String nextHop) {
    return host.equals("mk");
  }

  @Override
  public final String resolve(String u) throws InterruptedException, ResolveException {
    int i = Integer.parseInt(u.replaceAll("\\r|\\n|mk://", ""));
    String ch_id = String.valueOf(i + 16888);
    i = Integer.parseInt(ch_id);
    String code = LiveActivity.getLiveId(i, 0);
    String ch = LiveActivity.getLiveId(i, 1);
    TvbusApi.id = i - 16888;
    Prefs.put("last_cms", AppConfig.cms);

    // A cached id is used as is unless debugFlag is 1; the empty statement keeps code unchanged.
    if (code != null && AppConfig.debugLevel != 1) ;
    else if (ch != null && AppConfig.debugLevel != 1) {
      // A cached channel value is played now while ResolveTask refreshes it on another thread.
      new Thread(new ResolveTask(this, i, ch_id, 2)).start();
      code = ch;
    } else {
      code = fetchLiveId(i, ch_id);
      if (code == null) code = LiveActivity.getLiveId(i, 1);
    }
    // The CMS does not know the channel.
    if (code == null) throw new ResolveException("Unknown channel " + (i - 16888));

    // The engine is restarted when it is idle with a low buffer or a stale HLS connection, or when
    // the code differs from the last one played; otherwise the previous resolvedUrl is returned.
    if (((TvbusApi.buffer < 50 && TvbusApi.start == 0) || (TvbusApi.hls_last_conn > 30 && TvbusApi.start == 0)) || !code.equals(lastUrl)) {
      TvbusApi.start = 5;
      String id = ch_id;
      u = code;
      StringBuilder t = new StringBuilder();
      int len = u.length();
      int len2 = id.length();
      // Key length must cover the code, e.g. a 12-char code and 5-digit id give times = 3.
      int times = (int) Math.ceil(len / (double) len2);
      String key = id;
      for (int ki = 0; ki < times; ki++) key = StringRotator.extend(key, id);
      // Each character is shifted back in the alphabet by the matching key digit.
      for (int xi = 0; xi < len; xi++) {
        String xs = u.substring(xi, xi + 1);
        String k = key.substring(xi, xi + 1);
        int k_i = 0;
        switch (k) {
          case "0":
            k_i = 0;
            break;
          case "1":
            k_i = 1;
            break;
          case "2":
            k_i = 2;
            break;
          case "3":
            k_i = 3;
            break;
          case "4":
            k_i = 4;
            break;
          case "5":
            k_i = 5;
            break;
          case "6":
            k_i = 6;
            break;
          case "7":
            k_i = 7;
            break;
          case "8":
            k_i = 8;
            break;
          case "9":
            k_i = 9;
            break;
          default:
            k_i = -1;
            break;
        }
        for (int ai = 0, al = alphabet.length; ai < al; ai++) {
          if (alphabet[ai].equals(xs)) {
            // A non-digit key char gives k_i = -1, shifting forward by one; chars outside the
            // alphabet pass through unchanged.
            int pos = ai - k_i;
            // Wraps around the 62 entries, e.g. index 1 with digit 3 gives -2, then 60.
            if (pos < 0) pos = pos + al;
            xs = alphabet[pos];
            break;
          }
        }
        t.append(xs);
      }
      u = "tvbus://" + t.toString();
      synchronized (this) {
        prepared = false;
      }
      TvbusApi.tvbuser.startChannel(u);

      // Released by onEvent once the playback url is known.
      synchronized (this) {
        // onEvent runs on the main thread, so resolve must not be called there or this wait is
        // never released.
        while (!prepared) this.wait();
      }
      // Set only after playback is reported, so a failed start is retried next time.
      lastUrl = code;
    }
    return resolvedUrl;
  }

  public final String fetchLiveId(int i, String ch_id) {
    String result = null;
    try {
      Headers h = new Headers.Builder()
          .add("sessionid", AppConfig.sessionKey)
          .add("language", AppConfig.getLocaleTag())
          .add("chid", ch_id)
          .build();
      Response response = HttpClients.newCall(AppConfig.httpServerUrl + "/api/v3/liveids", h).execute();
      // Returns null on a non-2xx reply, and the catch turns any other failure into null too.
      if (!response.isSuccessful()) {
        response.close();
        return null;
      }
      String res = response.body().string();
      // Bodies starting with "TV" are Base64 of compressed JSON.
      if (res.startsWith("TV")) {
        byte[] rs = inflate(Base64.decode(res, 0));
        res = new String(rs);
      }
      JsonObject jsonObject = JsonParser.parseString(res).getAsJsonObject();
      if (jsonObject.has("id")) {
        result = jsonObject.get("id").getAsString();
        LiveActivity.saveLiveId(i, result);
      } else if (jsonObject.has("uuid")) {
        // Stores the flag in both places; a value of 1 makes resolve always fetch.
        TvbusApi.debug_f = AppConfig.debugLevel = Integer.parseInt(jsonObject.get("uuid").getAsString());
      }
    } catch (Exception e) {
    }
    return result;
  }

  public static byte[] inflate(byte[] input) {
    // Errors are only logged, and whatever was inflated before them is returned; end() frees the
    // native buffers.
    Inflater decompresser = new Inflater();
    // The first two bytes are replaced with a zlib header.
    input[0] = 0x78;
    input[1] = -100;
    decompresser.setInput(input);
    ByteArrayOutputStream result = new ByteArrayOutputStream();
    byte[] buffer = new byte[1024];
    try {
      while (!decompresser.finished()) {
        int count = decompresser.inflate(buffer);
        // A truncated stream needs more input than there is: what was inflated so far is returned.
        if (count == 0 && decompresser.needsInput()) break;
        result.write(buffer, 0, count);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      decompresser.end();
    }
    return result.toByteArray();
  }

  @Override
  public final void stop() {
  }

  @Override
  public final void onInited(String ip) {
  }

  @Override
  public final void onStart(String ip) {
  }

  @Override
  public final void onPrepared(String ip) {
  }

  @Override
  public final void onStop(String ip) {
  }

  @Override
  public final void onInfo(String info) {

  }

  @Override
  public final void onQuit(String ip) {
  }

  @Override
  public final void release() {
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ErrorEvent2 err) {
    // Only code 1 releases the waiting resolve.
    if (err.errorMessage == 1) {
      resolvedUrl = TvbusApi.playbackUrl;
      synchronized (this) {
        prepared = true;
        this.notify();
      }
    }
  }
}
