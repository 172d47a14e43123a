/*
 * A network request whose response stream is handed to MaterialHelper for storage under the
 * request URL, reporting a byte size and whether storing succeeded. parseNetworkResponse runs
 * under a static lock, so parses from all instances run one at a time. The size comes from the
 * stream's available() count, falling back to a response header when that is 0. getParams returns
 * null.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.vivo.mobilead.marterial.MaterialHelper;

import java.io.IOException;
import java.util.Map;

import stringcodec.core.runtime.cipher.impl.StringDecoder;
import stringcodec.core.runtime.cipher.impl.TextDecoder;

public class ZkActiveRequest extends Request<ZkActiveRequest.ZkDataLoadResponse> {
	private String mUrl;
	private static final String TAG = TextDecoder.decode(new byte[]{}, 78);
	/**
	 * Zero-length array used only as a monitor; being static, it is shared by every instance.
	 */
	private static byte[] LOCK = new byte[0];

	public ZkActiveRequest(String url, DataLoadListener dataLoadListener) {
		super(1, url, dataLoadListener);
		this.mUrl = url;
	}

	@Override
	public ZkDataLoadResponse parseNetworkResponse(DataLoadResponse response) {
		synchronized (LOCK){
			ZkDataLoadResponse dataLoadResponse = new ZkDataLoadResponse();
			try {
				if (response != null && response.mInputStream != null) {
					// available() only estimates the bytes readable without blocking and can be 0
					// for a network stream, hence the header fallback.
					dataLoadResponse.size = response.mInputStream.available();
				}
			} catch (IOException e) {
				// do nothing
			}

			try {
				// Tried only when available() gave 0. A non-numeric header makes parseLong throw,
				// which is swallowed and leaves size at 0.
				if (dataLoadResponse.size == 0 && response != null && response.mHeaders != null && response.mHeaders.containsKey(StringDecoder.decode(new byte[]{}, 172))) {
					String contentLength = response.mHeaders.get(StringDecoder.decode(new byte[]{}, 222));
					if (!TextUtils.isEmpty(contentLength)) {
						dataLoadResponse.size = Long.parseLong(contentLength);
					}
				}
			}catch (Exception e){
				//do nothing
			}

			if (response != null && response.mInputStream != null) {
				// Without a stream, isSuccess keeps its default of false.
				dataLoadResponse.isSuccess = MaterialHelper.from().putZkFileUrl(mUrl, response.mInputStream);
			}

			return dataLoadResponse;
		}
	}

	@Override
	public Map<String, String> getParams() {
		return null;
	}


	/**
	 * Fields default to false and 0 until parseNetworkResponse sets them.
	 */
	public static class ZkDataLoadResponse {
		public boolean isSuccess;
		public long size;
	}
}
