/*
 * Builds a JSON record from the public device and app fields, the default locale, the CPU ABI, a
 * phone argument, fixed build stamps, values from AppConfig and a chip identifier. The chip
 * identifier is parsed from the output of each command in AppConfig.cpuInfoCommands. The JSON is
 * GZIP-compressed, then AES-CBC encrypted with a key and IV taken from the MD5 hex of the secret,
 * and returned as single-line Base64. Callers must fill the public fields first, or their defaults
 * are sent. An empty secret yields an empty string.
 */
package app.auth;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DeviceInfoPayload {
   public static DeviceInfoPayload instance;
   /**
    * Defaults are zero or empty strings, and they go into the payload unchanged if nobody assigns
    * them.
    */
   public int androidApi = 0;
   public String androidId = "";
   public int appCode = 0;
   public String appName = "";
   public String appVersion = "";
   public String lanCode = "";
   public String model = "";
   public String wifi = "";

   public final String buildEncryptedPayload(String secret, String phone) {
      Locale locale = Locale.getDefault();
      String language = locale.getLanguage();
      String country = locale.getCountry();
      JsonObject payload = new JsonObject();
      payload.addProperty("Lan", lanCode);
      payload.addProperty("Wifi", wifi);
      payload.addProperty("AndroidId", androidId);
      payload.addProperty("Model", model);
      payload.addProperty("AppVersion", this.appVersion);
      payload.addProperty("AppCode", Integer.valueOf(appCode));
      payload.addProperty("AppName", appName);
      payload.addProperty("AndroidAPI", Integer.valueOf(this.androidApi));
      payload.addProperty("CPU_ABI", Build.CPU_ABI);
      payload.addProperty("Phone", phone);
      // Language and country are joined with a hyphen, so "en" and "US" give "en-US" and an empty
      // country gives "en-".
      StringBuilder languageTag = new StringBuilder();
      languageTag.append(language);
      languageTag.append("-");
      languageTag.append(country);
      payload.addProperty("Language", languageTag.toString());
      payload.addProperty("BuildTime", "20260426213113");
      payload.addProperty("BetaTIME", "20260416001");
      String configValue = AppConfig.primaryValue;

      // Runs each configured command and collects the first chip id, serial,
      // processor, hardware and model name values from its output.
      String chipId;
      try {
         StringBuilder builder = new StringBuilder();
         int index = 0;
         while (true) {
            String[] commands = AppConfig.cpuInfoCommands;
            if (index >= commands.length) {
               break;
            }
            // The 1-based command position becomes each key's suffix, so a serial found in the
            // second command's output is stored under "S2".
            int number = index + 1;
            String command = commands[index];
            ArrayList<String> lines = new ArrayList<>();
            // If a command fails to start or read, its error is swallowed, and whatever lines were
            // collected so far are still parsed.
            try {
               LineNumberReader reader = new LineNumberReader(new InputStreamReader(Runtime.getRuntime().exec(command)
                       .getInputStream()));
               while (true) {
                  String line = reader.readLine();
                  if (line == null) {
                     break;
                  }
                  // Lines are trimmed and blank ones dropped, so later splitting sees no
                  // surrounding whitespace.
                  String trimmed = line.trim();
                  if (!TextUtils.isEmpty(trimmed)) {
                     lines.add(trimmed);
                  }
               }
            } catch (Throwable ignored) {
            }
            Iterator<String> iterator = lines.iterator();
            boolean hasChipId = false;
            boolean hasSerial = false;
            boolean hasProcessor = false;
            boolean hasModelName = false;
            boolean hasHardware = false;
            while (iterator.hasNext()) {
               String line = iterator.next();
               // Scanning of this command's output stops once all five kinds are found, and each
               // kind is recorded at most once per command, so the first match wins.
               if (hasChipId && hasSerial && hasProcessor && hasModelName && hasHardware) {
                  break;
               }
               String[] parts;
               // A colon takes precedence over an equals sign, and the limit of 2 keeps later
               // separators in the value, so "Serial : ab:cd" gives name "serial" and value
               // "ab:cd". Lines with neither separator are skipped.
               if (line.contains(":")) {
                  parts = line.split(":", 2);
               } else {
                  if (!line.contains("=")) {
                     continue;
                  }
                  parts = line.split("=", 2);
               }
               // The name is lowercased so matching ignores case, and matching uses contains, so a
               // name like "cpu serial" also counts as a serial.
               String name = parts[0].trim().toLowerCase();
               String value = parts[1].trim();
               if (TextUtils.isEmpty(value)) {
                  continue;
               }
               // The checks run in a fixed order and each branch continues, so a name containing
               // both "chipid" and "serial" is recorded only as a chip id.
               if (!hasChipId && name.contains("chipid")) {
                  AppConfig.appendKeyValue(builder, "C" + number, value);
                  hasChipId = true;
                  continue;
               }
               if (!hasSerial && name.contains("serial")) {
                  AppConfig.appendKeyValue(builder, "S" + number, value);
                  hasSerial = true;
                  continue;
               }
               if (!hasProcessor && name.contains("processor")) {
                  AppConfig.appendKeyValue(builder, "P" + number, value);
                  hasProcessor = true;
                  continue;
               }
               if (!hasHardware && name.contains("hardware")) {
                  AppConfig.appendKeyValue(builder, "H" + number, value);
                  hasHardware = true;
                  continue;
               }
               // This match needs the inner space, because trimming removes only the outer
               // whitespace.
               if (!hasModelName && name.contains("model name")) {
                  AppConfig.appendKeyValue(builder, "M" + number, value);
                  hasModelName = true;
               }
            }
            index = number;
         }
         chipId = builder.toString();
      } catch (Throwable e) {
         e.printStackTrace();
         chipId = "";
      }
      payload.addProperty("ChipId", chipId);
      payload.addProperty("Random", AppConfig.randomValue);
      String json = payload.toString();

      // The lowercase hex MD5 of the secret supplies the AES key (first half) and IV (second half).
      String digestHex;
      try {
         if (!TextUtils.isEmpty(secret)) {
            // The secret is turned into bytes with the platform's default charset before hashing.
            byte[] digest = MessageDigest.getInstance("MD5").digest(secret.getBytes());
            // Signum 1 makes the digest a positive number. Because toString(16) drops leading
            // zeros, the loop pads to 32 characters: a digest starting with byte 0x0a gives 31
            // digits, and one zero is prepended.
            BigInteger number = new BigInteger(1, digest);
            StringBuilder hex = new StringBuilder(number.toString(16));
            while (hex.length() < 32) {
               hex.insert(0, "0");
            }
            digestHex = hex.toString().toLowerCase();
         } else {
            digestHex = "";
         }
      } catch (NoSuchAlgorithmException e) {
         digestHex = "";
      }
      // Without a secret there is no key: the payload is empty.
      if (digestHex.isEmpty()) {
         return "";
      }
      // The key and the IV are the ASCII bytes of 16 hex characters each, so the key is 16 bytes
      // (AES-128) and the IV matches the block size.
      String aesKey = digestHex.substring(0, 16);
      String aesIv = digestHex.substring(16, 32);

      String encrypted;
      try {
         Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
         cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey.getBytes(), "AES"), new IvParameterSpec(aesIv.getBytes()));
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         // Compression happens before encryption, and the GZIP stream must be closed before its
         // bytes are read so that the trailer is written.
         OutputStream gzip = new GZIPOutputStream(bytes);
         // On a write failure the stream is closed quietly and the error is rethrown to the outer
         // catch.
         try {
            gzip.write(json.getBytes("UTF-8"));
         } catch (Throwable e) {
            try {
               gzip.close();
            } catch (Throwable ignored) {
            }
            throw e;
         }
         gzip.close();
         // Base64.DEFAULT inserts line breaks, and the return below strips them to give one line.
         encrypted = Base64.encodeToString(cipher.doFinal(bytes.toByteArray()), Base64.DEFAULT);
      } catch (Exception e) {
         e.printStackTrace();
         encrypted = null;
      }
      return encrypted.replace("\n", "");
   }

   public final String getAppVersion() {
      return appVersion;
   }
}
