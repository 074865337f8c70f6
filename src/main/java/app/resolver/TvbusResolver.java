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
  /**
   * Static, so it is shared by every instance.
   */
  public static String lastUrl;
  public String resolvedUrl;
  /** Set by onEvent once the engine reports playback, so a report that comes before the wait is kept. */
  private boolean prepared;

  /**
   * 62 entries; shifted positions wrap modulo this length.
   */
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
  public final boolean accepts(String scheme, String url) {
    return scheme.equals("mk");
  }

  @Override
  public final String resolve(String url) throws InterruptedException, ResolveException {
    int channel = Integer.parseInt(url.replaceAll("\\r|\\n|mk://", ""));
    String ch_id = String.valueOf(channel + 16888);
    channel = Integer.parseInt(ch_id);
    String code = LiveActivity.getLiveId(channel, 0);
    String savedCode = LiveActivity.getLiveId(channel, 1);
    TvbusApi.id = channel - 16888;
    Prefs.put("last_cms", AppConfig.cms);

    // A cached id is used as is unless debugLevel is 1; the empty statement keeps code unchanged.
    if (code != null && AppConfig.debugLevel != 1) ;
    else if (savedCode != null && AppConfig.debugLevel != 1) {
      // The saved code is used now while a ResolveTask runs on its own thread, so resolve does not
      // wait for it.
      new Thread(new ResolveTask(this, channel, ch_id, 2)).start();
      code = savedCode;
    } else {
      code = fetchLiveId(channel, ch_id);
      // If the fetch gives no id, the saved lookup is tried again, since fetchLiveId may have
      // stored one.
      if (code == null) code = LiveActivity.getLiveId(channel, 1);
    }
    // The CMS does not know the channel.
    if (code == null) throw new ResolveException("Unknown channel " + (channel - 16888));

    // The channel is restarted when the code differs from the last one started, or when start is 0
    // and the buffer is below 50 or hls_last_conn is above 30; otherwise the earlier resolvedUrl
    // is returned as is.
    if (((TvbusApi.buffer < 50 && TvbusApi.start == 0) || (TvbusApi.hls_last_conn > 30 && TvbusApi.start == 0)) || !code.equals(lastUrl)) {
      TvbusApi.start = 5;
      StringBuilder shifted = new StringBuilder();
      int len = code.length();
      int idLength = ch_id.length();
      // Example: a 12-character code with the 5-digit ch_id "16900" gives times = 3.
      int times = (int) Math.ceil(len / (double) idLength);
      String key = ch_id;
      for (int ki = 0; ki < times; ki++) key = StringRotator.extend(key, ch_id);
      // Each character is shifted back in the alphabet by the matching key digit.
      for (int xi = 0; xi < len; xi++) {
        String symbol = code.substring(xi, xi + 1);
        String keyChar = key.substring(xi, xi + 1);
        int shift = 0;
        switch (keyChar) {
          case "0":
            shift = 0;
            break;
          case "1":
            shift = 1;
            break;
          case "2":
            shift = 2;
            break;
          case "3":
            shift = 3;
            break;
          case "4":
            shift = 4;
            break;
          case "5":
            shift = 5;
            break;
          case "6":
            shift = 6;
            break;
          case "7":
            shift = 7;
            break;
          case "8":
            shift = 8;
            break;
          case "9":
            shift = 9;
            break;
          default:
            shift = -1;
            break;
        }
        for (int ai = 0, al = alphabet.length; ai < al; ai++) {
          if (alphabet[ai].equals(symbol)) {
            // A non-digit key char gives shift = -1, shifting forward by one; chars outside the
            // alphabet pass through unchanged.
            int pos = ai - shift;
            // Example: a symbol at index 1 with key digit 3 gives -2, which wraps to 60.
            if (pos < 0) pos = pos + al;
            symbol = alphabet[pos];
            break;
          }
        }
        shifted.append(symbol);
      }
      url = "tvbus://" + shifted.toString();
      synchronized (this) {
        // Cleared before startChannel, so an event from an earlier start cannot release this wait.
        prepared = false;
      }
      TvbusApi.tvbuser.startChannel(url);

      // Released by onEvent once the playback url is known.
      synchronized (this) {
        while (!prepared) this.wait();
      }
      // Updated only after playback is reported.
      lastUrl = code;
    }
    return resolvedUrl;
  }

  public final String fetchLiveId(int channel, String ch_id) {
    String result = null;
    try {
      Headers headers = new Headers.Builder()
          .add("sessionid", AppConfig.sessionKey)
          .add("language", AppConfig.getLocaleTag())
          .add("chid", ch_id)
          .build();
      Response response = HttpClients.newCall(AppConfig.httpServerUrl + "/api/v3/liveids", headers).execute();
      // A failed reply is closed and gives null, so resolve falls back to the saved id.
      if (!response.isSuccessful()) {
        response.close();
        return null;
      }
      String res = response.body().string();
      // Bodies starting with "TV" are Base64 text holding a deflated JSON document.
      if (res.startsWith("TV")) {
        res = new String(inflate(Base64.decode(res, Base64.DEFAULT)));
      }
      JsonObject jsonObject = JsonParser.parseString(res).getAsJsonObject();
      if (jsonObject.has("id")) {
        result = jsonObject.get("id").getAsString();
        // Stored so that later calls can find it through the LiveActivity lookups.
        LiveActivity.saveLiveId(channel, result);
      } else if (jsonObject.has("uuid")) {
        // This reply sets the debug level for both the app and the engine and leaves the result
        // null.
        TvbusApi.debug_f = AppConfig.debugLevel = Integer.parseInt(jsonObject.get("uuid").getAsString());
      }
    } catch (Exception e) {
    }
    return result;
  }

  public static byte[] inflate(byte[] input) {
    Inflater decompresser = new Inflater();
    // The first two bytes are replaced with a zlib header.
    input[0] = 0x78;
    input[1] = (byte) 0x9C;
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
      // On a data error, whatever was inflated before it is returned.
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
    // Only errorMessage 1 is acted on; notify wakes the single resolve waiting on this object.
    if (err.errorMessage == 1) {
      resolvedUrl = TvbusApi.playbackUrl;
      synchronized (this) {
        prepared = true;
        this.notify();
      }
    }
  }
}
