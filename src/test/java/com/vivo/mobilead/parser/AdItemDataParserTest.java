/*
 * Checks that AdItemDataParser turns a server response object into ADItemData. With code 1, every
 * ad in the list comes back in order with its app info, deeplink, video and material fields. With
 * an error code, the parser throws DataLoadError carrying the converted code instead of returning
 * ads.
 */
package com.vivo.mobilead.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.unified.base.config.Error;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdItemDataParserTest {

    // The parser and the first-commit models read hidden keys; the test builds the JSON with the same keys by
    // calling the same decoder stand-ins (it never writes the hidden text).
    private static final String CODE = text.text.text.codec.codec.ByteStringDecoder.decode(new byte[]{}, 4);
    private static final String LIST = text.text.text.codec.codec.ByteStringDecoder.decode(new byte[]{}, 119);
    private static final String APP_NAME = protect.strings.runtime.codec.support.StringDecryptor.decode(new byte[]{}, 234);
    private static final String APP_PACKAGE = protect.strings.runtime.codec.support.StringDecoder.decode(new byte[]{}, 28);
    private static final String MATERIAL_TITLE = protect.strings.runtime.codec.support.StringDecoder.decode(new byte[]{}, 130);
    private static final String MATERIAL_IMAGES = protect.strings.runtime.codec.support.StringDecryptor.decode(new byte[]{}, 169);

    /**
     * Every field depends on i, so each parsed item can be matched to its source. For i = 2 the ad
     * id is ad2, the size is 4096 and showPriority is [2, 9].
     */
    private static JSONObject ad(int i) throws Exception {
        return new JSONObject()
                .put("adId", "ad" + i).put("token", "tk" + i).put("adType", 2).put("adStyle", 2).put("subCode", 1)
                .put("showPriority", new JSONArray().put(i).put(9))
                .put("appInfo", new JSONObject().put(APP_NAME, "App" + i).put(APP_PACKAGE, "com.app" + i)
                        .put("size", 2048L * i).put("developer", "Dev" + i))
                .put("deeplink", new JSONObject().put("url", "app" + i + "://open").put("status", 1))
                .put("video", new JSONObject().put("videoUrl", "http://v/" + i + ".mp4").put("duration", 15))
                .put("material", new JSONObject().put(MATERIAL_TITLE, "Title" + i)
                        .put(MATERIAL_IMAGES, new JSONArray().put("http://img/" + i + ".png")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void codeOneGivesEveryAd() throws Exception {
        // Two ads under code 1. doParseData returns a plain object, which is cast to the ad list.
        JSONObject response = new JSONObject().put(CODE, 1).put(LIST, new JSONArray().put(ad(1)).put(ad(2)));
        List<ADItemData> items = (List<ADItemData>) new AdItemDataParser(2, 0).doParseData(response);

        assertEquals(2, items.size());
        for (int i = 1; i <= 2; i++) {
            ADItemData item = items.get(i - 1);
            assertEquals("ad" + i, item.getAdId());
            assertEquals("tk" + i, item.getToken());
            // Only the first show priority is checked, and it must equal i.
            assertEquals(i, item.getShowPriority()[0]);
            assertTrue(item.isAppAd());
            assertEquals("App" + i, item.getNormalAppInfo().getName());
            assertEquals("com.app" + i, item.getNormalAppInfo().getAppPackage());
            assertEquals(2048L * i, item.getNormalAppInfo().getSize());
            assertEquals("Dev" + i, item.getNormalAppInfo().getDeveloper());
            assertEquals("app" + i + "://open", item.getNormalDeeplink().getUrl());
            // A deeplink object with status 1 must make isDeeplink true.
            assertTrue(item.isDeeplink());
            assertEquals("http://v/" + i + ".mp4", item.getVideo().getVideoUrl());
            // The video's duration of 15 is expected back from getVideoAttribution.
            assertEquals(15, item.getVideo().getVideoAttribution());
            assertEquals("Title" + i, item.getAdMaterial().getTitle());
            assertEquals("http://img/" + i + ".png", item.getAdMaterial().getImageUrls().get(0));
        }
    }

    @Test
    public void errorCodeGivesConvertedDataLoadError() throws Exception {
        // An error code must throw even though the list holds a valid ad.
        JSONObject response = new JSONObject().put(CODE, 20001).put(LIST, new JSONArray().put(ad(1)));
        try {
            new AdItemDataParser(2, 0).doParseData(response);
            fail("an error code must not give ads");
        } catch (DataLoadError e) {
            // The expected code is whatever Error's converter returns for 20001, so the test
            // follows that mapping rather than a fixed number.
            assertEquals(Error.vivoServerCodeConvert(20001), e.getErrorCode());
        }
    }
}
