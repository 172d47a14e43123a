/*
 * Static helpers for preparing HTTP requests and reading their responses: query strings are parsed
 * into maps, merged, signed through Signer and appended back onto URLs, with values URL-encoded on
 * the way. Response handling covers copying streams, flattening header lists and reading the
 * charset from a content-type header. Template strings are filled by repeated token replacement,
 * and the shorter defineReplace overloads feed defaults into the longest one. The class keeps no
 * mutable state, so calls need no order.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.ShakeData;
import com.vivo.mobilead.util.PrivacyHelper;
import com.vivo.mobilead.util.StreamUtility;
import com.vivo.mobilead.util.VADLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

import strings.runtime.core.decode.impl.TextDecoder;
import strings.runtime.core.decode.impl.StringDecoder;

public class HttpUtils extends RequestConstants {
  private static final String TAG = null;
  public static String appendQueryParam(String url, String key, String value) {
    // The separator placed before the key depends on whether the URL already contains a marker;
    // only the value goes through paramsEncode, so the key is appended exactly as given.
    if (url.contains(StringDecoder.decode(new byte[]{}, 24)))
      return url + TextDecoder.decode(new byte[]{}, 83) + key + TextDecoder.decode(new byte[]{}, 238) + paramsEncode(value); 
    return url + TextDecoder.decode(new byte[]{}, 167) + key + StringDecoder.decode(new byte[]{}, 175) + paramsEncode(value);
  }
  
  /**
   * Returns "" for a null or empty map and also when any put fails, discarding entries already
   * added; otherwise it returns the JSON text of the remaining entries.
   */
  public static String buildJson(HashMap<String, String> map) {
    JSONObject json = new JSONObject();
    if (map != null && map.size() > 0) {
      try {
        for (Map.Entry<String, String> entry : map.entrySet()) {
          String key = entry.getKey();
          String value = entry.getValue();
          // Entries with an empty key or value are dropped, so {a=1, b=""} yields {"a":"1"}.
          if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            try {
              json.put(key, value);
            } catch (Exception exception) {
              exception.printStackTrace();
              return "";
            } 
          } 
        } 
      } catch (Exception exception) {}
      return json.toString();
    } 
    return "";
  }
  
  /**
   * Only the first value of each header's list is kept, and entries with a null key are skipped;
   * the result is a new mutable map, empty when the input is null or empty.
   */
  public static Map<String, String> convertHeaders(Map<String, List<String>> headers) {
    HashMap result = new HashMap();
    if (headers != null && headers.size() > 0)
      for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
        if (entry.getKey() != null)
          result.put(entry.getKey(), entry.getValue().get(0)); 
      }  
    return result;
  }
  
  public static void defaultSSL12(HttpsURLConnection connection) {
    try {
      // Passing null managers to init makes the context use the platform's default key managers,
      // trust managers and random source. Any failure is only printed, and the connection keeps
      // the socket factory it already had.
      SSLContext sslContext = SSLContext.getInstance(StringDecoder.decode(new byte[]{}, 209));
      sslContext.init(null, null, null);
      connection.setSSLSocketFactory(sslContext.getSocketFactory());
    } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
      noSuchAlgorithmException.printStackTrace();
    } catch (KeyManagementException keyManagementException) {
      keyManagementException.printStackTrace();
    } catch (Exception exception) {}
  }
  
  /**
   * Delegates with a null ShakeData, so templates filled this way take the no-shake branch of the
   * full overload.
   */
  public static String defineReplace(String template, long longValue, int intValue, float value1, float value2, float value3, float value4, float value5, float value6, float value7, float value8, String replacement) {
    return defineReplace(template, longValue, intValue, value1, value2, value3, value4, value5, value6, value7, value8, null, replacement);
  }
  
  public static byte[] inputStreamToByteArray(InputStream input) throws IOException {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    // Copies in 8192-byte chunks: a 20000-byte stream takes reads of 8192, 8192 and 3616 bytes
    // before read returns -1. The input is not closed here, so closing it stays with the caller.
    byte[] buffer = new byte[8192];
    try {
      while (true) {
        int read = input.read(buffer, 0, 8192);
        if (read == -1)
          break; 
        output.write(buffer, 0, read);
      } 
    } finally {
      output.flush();
    } 
    return (output.toByteArray() != null) ? output.toByteArray() : new byte[0];
  }
  
  public static String makeSign(String url, String key, String value) {
    // The URL's parameters are decoded before the extra key and value are added; a key already in
    // the URL is overwritten by the new value.
    HashMap params = parseUrlParams(url, true);
    String sign = "";
    try {
      if (params != null)
        params.put(key, value); 
      String result = Signer.makeSign(TextDecoder.decode(new byte[]{}, 81), url, params);
      VADLog.d(TextDecoder.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 29) + result);
      sign = result;
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
    // Stays "" when signing throws, so callers must treat an empty string as a failed signature.
    return sign;
  }
  
  public static String paramsBase64(String value) {
    try {
      // Encodes the string's bytes in the platform default charset with NO_WRAP, so the output has
      // no line breaks; on any failure, including null input, the original value is returned.
      byte[] encoded = android.util.Base64.encode(value.getBytes(), Base64.NO_WRAP);
      return new String(encoded, TextDecoder.decode(new byte[]{}, 171));
    } catch (Exception exception) {
      VADLog.e(StringDecoder.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 70), exception);
      return value;
    } 
  }
  
  public static String paramsEncode(String value) {
    try {
      // On failure, including a null value, the input is returned unencoded rather than throwing.
      return URLEncoder.encode(value, StringDecoder.decode(new byte[]{}, 147));
    } catch (Exception exception) {
      VADLog.e(StringDecoder.decode(new byte[]{}, 85), TextDecoder.decode(new byte[]{}, 75), exception);
      return value;
    } 
  }
  
  public static String parseCharset(Map<String, String> headers, String defaultCharset) {
    // The header is looked up by exact key, so a header stored under a different letter case is
    // not found and the default is returned.
    String contentType = headers.get(StringDecoder.decode(new byte[]{}, 58));
    if (contentType != null) {
      String[] parts = contentType.split(TextDecoder.decode(new byte[]{}, 87));
      // The first segment is skipped and each later one is trimmed and split in two; with three
      // segments, segments 1 and 2 are checked and the first name-value pair whose name matches
      // wins.
      for (int i = 1; i < parts.length; i++) {
        String[] pair = parts[i].trim().split(TextDecoder.decode(new byte[]{}, 165));
        if (pair.length == 2 && pair[0].equals(StringDecoder.decode(new byte[]{}, 249)))
          return pair[1]; 
      } 
    } 
    return defaultCharset;
  }
  
  public static HashMap parseUrlParams(String url, boolean decode) {
    HashMap<Object, Object> params = new HashMap<Object, Object>();
    // Always returns a new map, never null; an empty URL gives an empty map.
    if (TextUtils.isEmpty(url))
      return params; 
    String query;
    if (url.contains(StringDecoder.decode(new byte[]{}, 188))) {
      try {
        // Only the text after the first marker is kept; if nothing follows it, index 1 is out of
        // range and the query becomes "".
        query = url.split(TextDecoder.decode(new byte[]{}, 224))[1];
      } catch (Exception exception) {
        exception.printStackTrace();
        query = "";
      } 
    } else {
      query = url;
    } 
    if (!TextUtils.isEmpty(query) && query.contains(StringDecoder.decode(new byte[]{}, 46))) {
      for (String pairText : query.split(TextDecoder.decode(new byte[]{}, 130))) {
        // split takes a regular expression and drops trailing empty strings, so a pair with
        // nothing after its separator has length 1 and lands in the branch that stores "".
        String[] pair = pairText.split(TextDecoder.decode(new byte[]{}, 17));
        if (pair.length > 1) {
          if (TextUtils.isEmpty(pair[1]))
            pair[1] = ""; 
          String value = pair[1];
          if (decode)
            try {
              // A value that fails to decode is kept in its raw form rather than dropped.
              value = URLDecoder.decode(value, TextDecoder.decode(new byte[]{}, 35));
            } catch (Exception exception) {
              exception.printStackTrace();
            }  
          // Only pair[1] is stored, so text after a second separator within one pair is lost, and
          // a repeated key keeps its last value.
          params.put(pair[0], value);
          continue;
        } 
        if (pair.length == 1)
          params.put(pair[0], ""); 
      }  
    } else {
      VADLog.e(StringDecoder.decode(new byte[]{}, 56), TextDecoder.decode(new byte[]{}, 221));
    } 
    return params;
  }
  
  public static String processUrl(String url) {
    // The signature covers the URL's decoded parameters and is appended as one more query
    // parameter; if signing throws, the URL is returned unchanged.
    HashMap params = parseUrlParams(url, true);
    try {
      String sign = Signer.makeSign(StringDecoder.decode(new byte[]{}, 147), url, params);
      VADLog.d(StringDecoder.decode(new byte[]{}, 39), TextDecoder.decode(new byte[]{}, 211) + sign);
      return appendQueryParam(url, StringDecoder.decode(new byte[]{}, 48), sign);
    } catch (Exception exception) {
      exception.printStackTrace();
      return url;
    } 
  }
  
  public static void transferStream(InputStream input, OutputStream output) throws IOException {
    // Copies in 1024-byte chunks; the finally block flushes and closes the output even on the
    // normal return, while the input is left open.
    byte[] buffer = new byte[1024];
    try {
      while (true) {
        int read = input.read(buffer, 0, 1024);
        if (read == -1)
          return; 
        output.write(buffer, 0, read);
      } 
    } finally {
      if (output != null) {
        try {
          output.flush();
        } catch (Exception exception) {}
        StreamUtility.closeQuietly(output);
      } 
    } 
  }
  
  public static String defineReplace(String template, long longValue, int intValue, float value1, float value2, float value3, float value4, float value5, float value6, float value7, float value8, ShakeData shakeData, String replacement) {
    // Fills in mode 1 with empty extras, which skips the mode-2 block of the full overload.
    return defineReplace(template, longValue, intValue, value1, value2, value3, value4, value5, value6, value7, value8, shakeData, 1, "", "", "", "", replacement);
  }
  
  public static String defineReplace(String template, long longValue, int intValue, float value1, float value2, float value3, float value4, float value5, float value6, float value7, float value8, ShakeData shakeData, int mode, String extra1, String extra2, String extra3, String extra4, String replacement) {
    // Each step checks for a token, replaces it and passes the result to the next step, so a value
    // inserted early is scanned by every later step.
    String result = template;
    // Only mode 2 inserts the mode number and the four extras, each URL-encoded.
    if (mode == 2) {
      if (template.contains(StringDecoder.decode(new byte[]{}, 127)))
        result = template.replace(StringDecoder.decode(new byte[]{}, 208), paramsEncode(String.valueOf(mode))); 
      if (result.contains(StringDecoder.decode(new byte[]{}, 215)))
        result = result.replace(StringDecoder.decode(new byte[]{}, 61), paramsEncode(extra1)); 
      if (result.contains(TextDecoder.decode(new byte[]{}, 73)))
        result = result.replace(TextDecoder.decode(new byte[]{}, 112), paramsEncode(extra2)); 
      if (result.contains(TextDecoder.decode(new byte[]{}, 51)))
        result = result.replace(TextDecoder.decode(new byte[]{}, 4), paramsEncode(extra3)); 
      if (result.contains(TextDecoder.decode(new byte[]{}, 21)))
        result = result.replace(TextDecoder.decode(new byte[]{}, 130), paramsEncode(extra4)); 
    } 
    // Integer values are URL-encoded, while the float values below are inserted as String.valueOf
    // output without encoding.
    if (result.contains(StringDecoder.decode(new byte[]{}, 90)))
      result = result.replace(StringDecoder.decode(new byte[]{}, 54), paramsEncode(String.valueOf(longValue))); 
    if (result.contains(StringDecoder.decode(new byte[]{}, 228)))
      result = result.replace(TextDecoder.decode(new byte[]{}, 174), PrivacyHelper.from().getVivoIp()); 
    if (result.contains(TextDecoder.decode(new byte[]{}, 154)))
      result = result.replace(TextDecoder.decode(new byte[]{}, 192), paramsEncode(String.valueOf(intValue))); 
    if (result.contains(StringDecoder.decode(new byte[]{}, 17)))
      result = result.replace(StringDecoder.decode(new byte[]{}, 145), String.valueOf(value3)); 
    if (result.contains(StringDecoder.decode(new byte[]{}, 202)))
      result = result.replace(TextDecoder.decode(new byte[]{}, 192), String.valueOf(value4)); 
    if (result.contains(StringDecoder.decode(new byte[]{}, 102)))
      result = result.replace(StringDecoder.decode(new byte[]{}, 51), String.valueOf(value1)); 
    if (result.contains(StringDecoder.decode(new byte[]{}, 131)))
      result = result.replace(StringDecoder.decode(new byte[]{}, 64), String.valueOf(value2)); 
    if (result.contains(StringDecoder.decode(new byte[]{}, 142)))
      result = result.replace(TextDecoder.decode(new byte[]{}, 42), String.valueOf(value5)); 
    if (result.contains(TextDecoder.decode(new byte[]{}, 14)))
      result = result.replace(StringDecoder.decode(new byte[]{}, 77), String.valueOf(value6)); 
    if (result.contains(TextDecoder.decode(new byte[]{}, 14)))
      result = result.replace(StringDecoder.decode(new byte[]{}, 199), String.valueOf(value7)); 
    if (result.contains(TextDecoder.decode(new byte[]{}, 145)))
      result = result.replace(StringDecoder.decode(new byte[]{}, 123), String.valueOf(value8)); 
    // With ShakeData present its five fields are inserted; without it, only one token is filled,
    // with "false".
    if (shakeData != null) {
      if (result.contains(TextDecoder.decode(new byte[]{}, 71)))
        result = result.replace(TextDecoder.decode(new byte[]{}, 21), String.valueOf(shakeData.isShakeType())); 
      if (result.contains(TextDecoder.decode(new byte[]{}, 255)))
        result = result.replace(StringDecoder.decode(new byte[]{}, 65), String.valueOf(shakeData.getCfgSpeed())); 
      if (result.contains(StringDecoder.decode(new byte[]{}, 77)))
        result = result.replace(TextDecoder.decode(new byte[]{}, 16), String.valueOf(shakeData.getCfgAngle())); 
      if (result.contains(TextDecoder.decode(new byte[]{}, 242)))
        result = result.replace(StringDecoder.decode(new byte[]{}, 75), String.valueOf(shakeData.getSensorSpeed())); 
      if (result.contains(StringDecoder.decode(new byte[]{}, 9)))
        result = result.replace(TextDecoder.decode(new byte[]{}, 158), String.valueOf(shakeData.getSensorAngle())); 
    } else {
      if (result.contains(TextDecoder.decode(new byte[]{}, 46)))
        result = result.replace(TextDecoder.decode(new byte[]{}, 51), String.valueOf(false)); 
    } 
    // The replacement is applied only when it is non-empty, so a null or empty replacement leaves
    // its token in place.
    if (result.contains(TextDecoder.decode(new byte[]{}, 18)) && !TextUtils.isEmpty(replacement))
      result = result.replace(TextDecoder.decode(new byte[]{}, 26), replacement); 
    return result;
  }
  
  public static String getDecryptEntity(String entity) {
    // Returns its argument unchanged.
    return entity;
  }
  
  public static String makeSign(String url, boolean decodeUrl, String extraParams, boolean decodeExtra) {
    // Extra parameters are merged over the URL's own with putAll, so on a duplicate key the extra
    // value wins; each source has its own decode flag.
    HashMap urlParams = parseUrlParams(url, decodeUrl);
    HashMap otherParams = parseUrlParams(extraParams, decodeExtra);
    String sign = "";
    try {
      if (urlParams != null && otherParams != null)
        urlParams.putAll(otherParams); 
      String result = Signer.makeSign(StringDecoder.decode(new byte[]{}, 199), url, urlParams);
      VADLog.d(StringDecoder.decode(new byte[]{}, 55), TextDecoder.decode(new byte[]{}, 33) + result);
      sign = result;
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
    return sign;
  }
  
  public static void processUrl(String url, Map<String, String> params) {
    try {
      // The signature is computed from the map before it is written back into that same map, so it
      // never covers itself. The map must be mutable and is changed in place; if signing throws,
      // the map is left as it was.
      String sign = Signer.makeSign(TextDecoder.decode(new byte[]{}, 16), url, params);
      VADLog.d(StringDecoder.decode(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 91) + sign);
      params.put(TextDecoder.decode(new byte[]{}, 191), sign);
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } 
  }
}
