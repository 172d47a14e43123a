/*
 * Builds URL query strings from key/value pairs, splits them back into maps, and fills a caller's
 * map with device, app and identifier values for outgoing requests. addParam URL-encodes one pair
 * and appends it. When the value itself splits into several pieces, the first piece becomes the
 * value and the rest is parsed by a regex into pairs that addParams appends, so addParam and
 * addParams call each other. appendGreneralInfomation only writes into the map it is given,
 * reading values from helper singletons. All members are static.
 */
package com.vivo.mobilead.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobad.BuildConfig;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.CommonParamUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.PrivacyHelper;
import com.vivo.mobilead.util.VADLog;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stringcodec.core.runtime.cipher.impl.StringDecoder;
import stringcodec.core.runtime.cipher.impl.TextDecoder;

public class UrlHelpers {

	private final static String PARAM_PATTERN = StringDecoder.decode(new byte[]{}, 157); //$NON-NLS-1$

	/**
	 * A null or empty key returns the url unchanged. A null or blank value skips splitting and
	 * goes straight to addParamImpl.
	 */
	public static String addParam(String url, String key, String value) {
		if(TextUtils.isEmpty(key)){
			return url;
		}
		String[] params = null;
		if(value != null && value.trim().length() > 0){
			params = value.split(StringDecoder.decode(new byte[]{}, 96));
		}
		if(params != null && params.length > 1){
			url = addParamImpl(url, key, params[0]);
			// The +1 skips one separator character after the first piece, so the offset is only
			// right when the matched separator is a single character. The remaining pairs go back
			// through addParams, which calls addParam again, so nested values are split in turn.
			Map<String, String> paramsM = parseParams(value.substring(params[0].length() + 1));
			return addParams(url, paramsM);
		} else {
			return addParamImpl(url, key, value);
		}
	}
	
	/**
	* 追加到带键值对参数的url上
	*/  
	private static String addParamImpl(String url, String key, String value) {
		if (key == null) {
			return url;
		}
		try {
			// If encoding throws, the raw key is kept and only a stack trace is printed; the same
			// applies to the value below.
			key = URLEncoder.encode(key, TextDecoder.decode(new byte[]{}, 91));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (value != null) {
			try {
				value = URLEncoder.encode(value, StringDecoder.decode(new byte[]{}, 71));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The pair is always appended with the same leading separator, whatever the url already
		// holds; addParams adjusts the result afterwards.
		return url + TextDecoder.decode(new byte[]{}, 194) + key + StringDecoder.decode(new byte[]{}, 55) + value; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * 把多个键值对加入url
	 */
	public static String addParams(String url, Map<String, String> params) {
		if (url == null || params == null) {
			return url;
		}
		String value = null;
		String key = null;
		// Pairs are appended in the map's iteration order, which a HashMap does not define.
		// Entries with a null key are skipped; null values are passed on to addParam.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			key = entry.getKey();
			value = entry.getValue();
			if(key != null){
				url = addParam(url, key, value);
			}
		}
		
		// replaceFirst treats its first argument as a regex and its second as a replacement
		// string, in which '$' and '\' are special.
		if (url.contains(StringDecoder.decode(new byte[]{}, 147))) {
			return url;
		}
		return url.replaceFirst(TextDecoder.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 134)); //$NON-NLS-1$
	}

	// 添加基本信息
	public static void appendGreneralInfomation(Map<String, String> params) {
		// A null map is a no-op.
		if (params == null) {
			return;
		}
		// Every put sits in one try block, so an exception from any helper stops all later entries
		// while earlier ones stay in the map.
		try {
			// Most values go through encode, but several (product name, store versions, carrier,
			// battery level, system version) are stored as returned.
			params.put(TextDecoder.decode(new byte[]{}, 250), encode(Build.VERSION.RELEASE)); //$NON-NLS-1$
			params.put(TextDecoder.decode(new byte[]{}, 31),
					encode(String.valueOf(Build.VERSION.SDK_INT))); //$NON-NLS-1$
			params.put(TextDecoder.decode(new byte[]{}, 7),
					encode(String.valueOf(Build.MANUFACTURER))); //$NON-NLS-1$
			params.put(TextDecoder.decode(new byte[]{}, 133),
					encode(String.valueOf(System.currentTimeMillis()))); //$NON-NLS-1$
			params.put(TextDecoder.decode(new byte[]{}, 240),
					SystemUtils.getProductName()); //$NON-NLS-1$
			// With no context, every entry that needs one is left out, including the permission
			// flag and coordinate time below.
			Context context = VivoAdHelper.from().getContext();
			if (context != null) {
				params.put(StringDecoder.decode(new byte[]{}, 97),
						encode(String.valueOf(CommonParamUtils.getInstance(context).getAppVersion())));
				params.put(StringDecoder.decode(new byte[]{}, 192),
						encode(String.valueOf(CommonParamUtils.getInstance(context).getAppVersionName())));
				params.put(TextDecoder.decode(new byte[]{}, 150), encode(
						CommonParamUtils.getInstance(context).getAppPackageName())); //$NON-NLS-1$
				params.put(StringDecoder.decode(new byte[]{}, 14), String.valueOf(
						CommonParamUtils.getInstance(context).getAppstoreVersion())); //$NON-NLS-1$
				params.put(TextDecoder.decode(new byte[]{}, 217), String
						.valueOf(CommonParamUtils.getInstance(context).getGameCenterVersion())); //$NON-NLS-1$
				params.put(StringDecoder.decode(new byte[]{}, 110), encode(String.valueOf(
						PrivacyHelper.from().getVivoConnectType()))); //$NON-NLS-1$
				params.put(TextDecoder.decode(new byte[]{}, 237),
						encode(CommonParamUtils.getInstance(context).getScreensize())); //$NON-NLS-1$
				params.put(StringDecoder.decode(new byte[]{}, 16),
						PrivacyHelper.from().getVivoCarrier()); //$NON-NLS-1$
				String language =
						CommonParamUtils.getInstance(context).getLanguage();
				// Language and the value read just after it are only added when non-empty.
				if (!TextUtils.isEmpty(language)) {
					params.put(TextDecoder.decode(new byte[]{}, 42), encode(language)); //$NON-NLS-1$
				}

				String mac = PrivacyHelper.from().getVivoMac();
				if (!TextUtils.isEmpty(mac)) {
					params.put(TextDecoder.decode(new byte[]{}, 153), encode(mac)); //$NON-NLS-1$
				}

				params.put(StringDecoder.decode(new byte[]{}, 232), CommonParamUtils.getInstance(context).getBatteryLevel());
				params.put(TextDecoder.decode(new byte[]{}, 127),String.valueOf(CommonParamUtils.getInstance(context).getElapsedTime()));
				params.put(StringDecoder.decode(new byte[]{}, 201),String.valueOf(CommonParamUtils.getInstance(context).getScreenBrightness()));
				params.put(TextDecoder.decode(new byte[]{}, 67),CommonParamUtils.getInstance(context).getSysVersion());
			}
			params.put(TextDecoder.decode(new byte[]{}, 15),
					String.valueOf(6110)); //$NON-NLS-1$
			params.put(StringDecoder.decode(new byte[]{}, 64), TextDecoder.decode(new byte[]{}, 54));
			params.put(StringDecoder.decode(new byte[]{}, 1),
					String.valueOf(3)); //$NON-NLS-1$
			params.put(StringDecoder.decode(new byte[]{}, 103), TextDecoder.decode(new byte[]{}, 119));
			params.put(TextDecoder.decode(new byte[]{}, 227),
					encode(String.valueOf(VivoAdHelper.from().getAppId()))); //$NON-NLS-1$ //appid


			// deviceId stays empty without a context, which forces the fallback below.
			String deviceId = "";
			if (context != null){
				deviceId = PrivacyHelper.from().getVivoImei();
			}
			// When the id is empty or equals one decoded value, a generated id from FPSetting
			// replaces it, and a 1/0 flag records whether the permission check came back as
			// PERMISSION_GRANTED.
			if (TextUtils.isEmpty(deviceId) || StringDecoder.decode(new byte[]{}, 230).equals(deviceId)) {
				deviceId = FPSetting.getInstance().getGenerateIMEI();
				if (context != null) {
					int hasPermission = PackageManager.PERMISSION_DENIED;
					// From API 23 on checkSelfPermission is used; older levels check against this
					// process's own pid and uid.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						hasPermission = context
								.checkSelfPermission(
										TextDecoder.decode(new byte[]{}, 37));
					} else {
						hasPermission = context.checkPermission(
								TextDecoder.decode(new byte[]{}, 142),
								android.os.Process.myPid(), android.os.Process.myUid());
					}
					params.put(TextDecoder.decode(new byte[]{}, 206), String.valueOf(
							hasPermission == PackageManager.PERMISSION_GRANTED ? 1 : 0)); //$NON-NLS-1$
				}
			}
			// encode returns its input when encoding throws, so a null id is stored as null.
			params.put(StringDecoder.decode(new byte[]{}, 164), encode(deviceId));
			params.put(TextDecoder.decode(new byte[]{}, 74), encode(PrivacyHelper.from().getVivoAndroidId())); //$NON-NLS-1$
			if (!TextUtils.isEmpty(String.valueOf(DeviceInfo.getPPI()))) {
				params.put(StringDecoder.decode(new byte[]{}, 198), String.valueOf(DeviceInfo.getPPI())); //$NON-NLS-1$
			}

			String mncmcc = PrivacyHelper.from().getVivoMncmcc();
			if (!TextUtils.isEmpty(mncmcc)) {
				params.put(TextDecoder.decode(new byte[]{}, 243), mncmcc); //$NON-NLS-1$
			}

			String xy = PrivacyHelper.from().getVivoLocation();
			if (!TextUtils.isEmpty(xy)) {
				params.put(StringDecoder.decode(new byte[]{}, 135), encode(xy)); //$NON-NLS-1$

				if (context != null){
					params.put(TextDecoder.decode(new byte[]{}, 238), String.valueOf(CommonParamUtils.getInstance(context).getCoordTime()));
				}
			}

			// oaid
			params.put(TextDecoder.decode(new byte[]{}, 7), PrivacyHelper.from().getVivoOaid());
			params.put(TextDecoder.decode(new byte[]{}, 96), PrivacyHelper.from().getVivoVaid());
			params.put(StringDecoder.decode(new byte[]{}, 53), String.valueOf(PrivacyHelper.from().getVivoOaidStatus()));
			// 个性化推荐信息
			params.put(StringDecoder.decode(new byte[]{}, 140), String.valueOf(PrivacyHelper.from().getPersonalRecommend()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any exception, such as a null input or an unsupported charset, makes this return the input
	 * unchanged rather than fail.
	 */
	private static String encode(String in) {
		try {
			return URLEncoder.encode(in, StringDecoder.decode(new byte[]{}, 241)); //$NON-NLS-1$
		} catch (Exception e) {
			// ignore
		}
		return in;
	}

	/**
	 * Collects the key-value pairs matched in the given text into a map.
	 */
	private static Map<String,String> parseParams(String value) {
		// Blank or null input gives an empty map. Regex group 1 is the key and group 2 the value;
		// a repeated key keeps the last match.
		Map<String,String> map = new HashMap<String,String>();
		if(value != null && value.trim().length() > 0){
			Pattern p = Pattern.compile(StringDecoder.decode(new byte[]{}, 10));
			Matcher m = p.matcher(value);
			while (m.find()) {
				map.put(m.group(1), m.group(2));        
			}
		}

		return map;
	}


	/**
	 * The getter hands out this array itself, not a copy; it has zero entries.
	 */
	private static String[] needCiperKeys = new String[]{};
	public static String[] getNeedCiperKeys() {
		return needCiperKeys;
	}

	/**
	 * Returns a new map holding only those listed keys that are present in params; containsKey
	 * means a key mapped to null is copied too. Null or empty inputs give an empty map, and debug
	 * builds log the result.
	 */
	public static Map<String, String> getNeedEncrParams(Map<String, String> params, String[] keys){
		Map<String, String> encParams = new HashMap<>();
		if(params != null && !params.isEmpty() && keys != null && keys.length > 0){
			for (String key : keys) {
				if(params.containsKey(key)){
					encParams.put(key, params.get(key));
				}
			}
		}
		if (BuildConfig.DEBUG) {
			VADLog.w(StringDecoder.decode(new byte[]{}, 9), TextDecoder.decode(new byte[]{}, 143) + map2LogString(encParams));
		}
		return encParams;
	}


	public static HashMap<String, String> getUriQueryMap(String url) {
		HashMap<String, String> mapRequest = new HashMap<String, String>();

		if (!TextUtils.isEmpty(url)) {

			String[] arrSplit = url.split(TextDecoder.decode(new byte[]{}, 91));

			// With no split, the whole string is treated as the query, so a bare query string also
			// works; pieces after the second are ignored.
			String strUrlParam = arrSplit.length > 1 ? arrSplit[1] : arrSplit[0];

			String[] arrSplitParam = strUrlParam.split(TextDecoder.decode(new byte[]{}, 127));
			for (String strSplit : arrSplitParam) {
				// A piece with no value maps to "", and any text after a second separator is
				// dropped. Nothing is URL-decoded, and a repeated key keeps its last value.
				String[] arrSplitEqual = strSplit.split(StringDecoder.decode(new byte[]{}, 154));

				if (arrSplitEqual.length > 1) {
					mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
				} else {
					mapRequest.put(arrSplitEqual[0], "");
				}
			}
		}
		return mapRequest;
	} 

	/**
	 * Joins each key and value with one separator and puts a delimiter between entries; the
	 * counter compared with size - 1 keeps a delimiter off the end. A null map gives "".
	 */
	private static String map2LogString(Map<String, String> map){
		if(map != null){
			StringBuilder sb = new StringBuilder();
			int i = 0;
			int size = map.size();
			for (Map.Entry<String, String> entry : map.entrySet()) {
				sb.append(entry.getKey());
				sb.append(TextDecoder.decode(new byte[]{}, 142));
				sb.append(entry.getValue());
				if (i < size - 1) {
					sb.append(StringDecoder.decode(new byte[]{}, 121));
				}
				i++;
			}
			return sb.toString();
		}
		return "";
	}

}
