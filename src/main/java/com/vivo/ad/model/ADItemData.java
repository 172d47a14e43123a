/*
 * Builds one ad from a server JSON item and then carries it through the client. The constructor
 * fills every server field once: nested objects become model instances or stay null when absent,
 * and arrays become lists. After that, only the client-side fields change, through setters: the
 * timings, cache flag, callback id, material type and the shared ADMarkInfo. Predicates such as
 * isAppAd or isDeeplink classify the ad from adStyle and the parsed parts. getRequestID reads
 * through to the mark info, so whoever sends the request must store the id there.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>一条广告数据：服务端返回列表中的一项</p>
 */
public class ADItemData implements Serializable {
    private String adId;
    private String token;
    private String positionId;
    private int adType;
    /**
     * Numeric style code tested by the is...Ad predicates near the end of the class; the mapping
     * sits above isWebAd.
     */
    private int adStyle;
    private int materialType;
    private int renderStyle;
    private int dspId;
    private int subCode;
    /**
     * Stays null when the JSON has no showPriority array, so check for null before indexing it.
     */
    private int[] showPriority;
    private String linkUrl;
    private String sourceAvatar;
    private String renderHtml;
    private String adLogo;
    private String adText;
    private String tag;
    private int showTime;
    private int price;
    private int biddingPrice;
    private int bidMode;
    private String dealId;
    private String noticeUrl;
    private boolean integrationBiddingAd;
    private boolean imageLoaderSwitch;
    private AdMaterial adMaterial;
    private Video video;
    private NormalAppInfo normalAppInfo;
    private AppAdInfo rpkAppInfo;
    private NormalDeeplink normalDeeplink;
    private RpkDeeplink rpkDeeplink;
    private AdConfig adConfig;
    private ActiveButton activeButton;
    private StyleData styleData;
    private InteractInfo interactInfo;
    private IntegrationBiddingInfo integrationBiddingInfo;
    private DeployClickBtnInfo.DeployBtnInfo deployClickBtn;
    private DeployClickBtnInfo.DeployBtnInfo deployCloseBtnInfo;
    /**
     * Both lists are created empty here, so getFeedbacks and getAdMonitorUrls return an empty list
     * rather than null when the JSON lacks those arrays.
     */
    private List<ADFeedback> feedbacks = new ArrayList<ADFeedback>();
    private List<AdMonitorUrl> adMonitorUrls = new ArrayList<AdMonitorUrl>();
    //客户端状态
    private ADMarkInfo adMarkInfo = new ADMarkInfo();
    /**
     * Milliseconds since the epoch, set once in the constructor and never changed, because it has
     * no setter.
     */
    private long loadTimestamp;
    /**
     * This field and the client fields below it are not read from JSON. They stay 0, false or null
     * until the loading and showing code sets them.
     */
    private long adReadyTime;
    private long adExposureTime;
    private long materialSize;
    private boolean fromCache;
    private boolean newActiveButton;
    private String appStoreStatusCallbackId;

    public ADItemData(JSONObject jsonObject) {
        // Taken before any field is read, so it marks when this item began parsing.
        this.loadTimestamp = System.currentTimeMillis();
        this.adId = JsonParserUtil.getString("adId", jsonObject);
        this.token = JsonParserUtil.getString("token", jsonObject);
        this.positionId = JsonParserUtil.getString("positionId", jsonObject);
        this.adType = JsonParserUtil.getInt("adType", jsonObject);
        this.adStyle = JsonParserUtil.getInt("adStyle", jsonObject);
        this.materialType = JsonParserUtil.getInt("materialType", jsonObject);
        this.renderStyle = JsonParserUtil.getInt("renderStyle", jsonObject);
        this.dspId = JsonParserUtil.getInt("dspId", jsonObject);
        // Unlike the other ints here, subCode is read with 1 as the extra default argument.
        this.subCode = JsonParserUtil.getInt("subCode", jsonObject, 1);
        this.linkUrl = JsonParserUtil.getString("linkUrl", jsonObject);
        this.sourceAvatar = JsonParserUtil.getString("sourceAvatar", jsonObject);
        this.renderHtml = JsonParserUtil.getString("renderHtml", jsonObject);
        this.adLogo = JsonParserUtil.getString("adLogo", jsonObject);
        this.adText = JsonParserUtil.getString("adText", jsonObject);
        this.tag = JsonParserUtil.getString("tag", jsonObject);
        this.showTime = JsonParserUtil.getInt("showTime", jsonObject);
        this.price = JsonParserUtil.getInt("price", jsonObject);
        this.biddingPrice = JsonParserUtil.getInt("biddingPrice", jsonObject);
        this.bidMode = JsonParserUtil.getInt("bidMode", jsonObject);
        this.dealId = JsonParserUtil.getString("dealId", jsonObject);
        this.noticeUrl = JsonParserUtil.getString("noticeUrl", jsonObject);
        // Flags arrive as ints and only the value 1 turns them on, so 0, 2 or any other number
        // reads as false.
        this.integrationBiddingAd = JsonParserUtil.getInt("integrationBidding", jsonObject) == 1;
        this.imageLoaderSwitch = JsonParserUtil.getInt("imageLoaderSwitch", jsonObject) == 1;
        JSONArray priority = JsonParserUtil.getJSONArray("showPriority", jsonObject);
        if (priority != null) {
            // The array length matches the JSON array, and a non-numeric element becomes 0 through
            // optInt. For example, [3, "x", 1] gives {3, 0, 1}.
            this.showPriority = new int[priority.length()];
            for (int i = 0; i < priority.length(); i++) {
                this.showPriority[i] = priority.optInt(i);
            }
        }
        // Each nested object is built only when the parser returns a non-null object; otherwise
        // the field stays null and its getter returns null.
        JSONObject object = JsonParserUtil.getObject("material", jsonObject);
        this.adMaterial = object == null ? null : new AdMaterial(object);
        object = JsonParserUtil.getObject("video", jsonObject);
        this.video = object == null ? null : new Video(object);
        // The "appInfo" key feeds the NormalAppInfo subtype, while "rpkAppInfo" below feeds the
        // base AppAdInfo type.
        object = JsonParserUtil.getObject("appInfo", jsonObject);
        this.normalAppInfo = object == null ? null : new NormalAppInfo(object);
        object = JsonParserUtil.getObject("rpkAppInfo", jsonObject);
        this.rpkAppInfo = object == null ? null : new AppAdInfo(object);
        object = JsonParserUtil.getObject("deeplink", jsonObject);
        this.normalDeeplink = object == null ? null : new NormalDeeplink(object);
        object = JsonParserUtil.getObject("rpkDeeplink", jsonObject);
        this.rpkDeeplink = object == null ? null : new RpkDeeplink(object);
        object = JsonParserUtil.getObject("adConfig", jsonObject);
        this.adConfig = object == null ? null : new AdConfig(object);
        object = JsonParserUtil.getObject("activeButton", jsonObject);
        this.activeButton = object == null ? null : new ActiveButton(object);
        object = JsonParserUtil.getObject("styleData", jsonObject);
        this.styleData = object == null ? null : new StyleData(object);
        object = JsonParserUtil.getObject("interactInfo", jsonObject);
        this.interactInfo = object == null ? null : new InteractInfo(object);
        // The JSON key "biddingInfo" fills integrationBiddingInfo, separately from the
        // integrationBidding int flag read above.
        object = JsonParserUtil.getObject("biddingInfo", jsonObject);
        this.integrationBiddingInfo = object == null ? null : new IntegrationBiddingInfo(object);
        // The click and close buttons use the same DeployBtnInfo type, read from different keys.
        object = JsonParserUtil.getObject("deployClickBtn", jsonObject);
        this.deployClickBtn = object == null ? null : new DeployClickBtnInfo.DeployBtnInfo(object);
        object = JsonParserUtil.getObject("deployCloseBtn", jsonObject);
        this.deployCloseBtnInfo = object == null ? null : new DeployClickBtnInfo.DeployBtnInfo(object);
        // Array entries that are not JSON objects are skipped, so the list can be shorter than the
        // JSON array; the rest keep their order.
        JSONArray array = JsonParserUtil.getJSONArray("monitorUrls", jsonObject);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject monitorUrl = array.optJSONObject(i);
                if (monitorUrl != null) {
                    this.adMonitorUrls.add(new AdMonitorUrl(monitorUrl));
                }
            }
        }
        // Feedbacks follow the same skip rule, and each entry builds its own option subtree
        // through ADFeedback.
        array = JsonParserUtil.getJSONArray("feedbacks", jsonObject);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject feedback = array.optJSONObject(i);
                if (feedback != null) {
                    this.feedbacks.add(new ADFeedback(feedback));
                }
            }
        }
    }

    public String getAdId() {
        return adId;
    }

    public String getToken() {
        return token;
    }

    //请求id由发起请求的一方记在标记信息里
    public String getRequestID() {
        // Not parsed from JSON: returns whatever was stored in the mark info, which is null until
        // setRequestID is called there.
        return adMarkInfo.getRequestID();
    }

    public String getPositionId() {
        return positionId;
    }

    public int getAdType() {
        return adType;
    }

    public String getAdReportType() {
        // adType as decimal text for reporting; for example, adType 3 gives "3".
        return String.valueOf(adType);
    }

    public int getAdStyle() {
        return adStyle;
    }

    public int getMaterialType() {
        return materialType;
    }

    /**
     * Among the fields read from JSON, only materialType has a setter, so it may differ from the
     * server value after parsing.
     */
    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public int getRenderStyle() {
        return renderStyle;
    }

    public int getDspId() {
        return dspId;
    }

    public int getSubCode() {
        return subCode;
    }

    public int[] getShowPriority() {
        return showPriority;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getSourceAvatar() {
        return sourceAvatar;
    }

    public String getRenderHtml() {
        return renderHtml;
    }

    public String getAdLogo() {
        return adLogo;
    }

    public String getAdText() {
        return adText;
    }

    public String getTag() {
        return tag;
    }

    public int getShowTime() {
        return showTime;
    }

    public int getPrice() {
        return price;
    }

    public int getBiddingPrice() {
        return biddingPrice;
    }

    public int getBidMode() {
        return bidMode;
    }

    public String getDealId() {
        return dealId;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public boolean getImageLoaderSwitch() {
        return imageLoaderSwitch;
    }

    public AdMaterial getAdMaterial() {
        return adMaterial;
    }

    public Video getVideo() {
        return video;
    }

    public NormalAppInfo getNormalAppInfo() {
        return normalAppInfo;
    }

    public AppAdInfo getRpkAppInfo() {
        return rpkAppInfo;
    }

    public NormalDeeplink getNormalDeeplink() {
        return normalDeeplink;
    }

    public RpkDeeplink getRpkDeeplink() {
        return rpkDeeplink;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public ActiveButton getActiveButton() {
        return activeButton;
    }

    public StyleData getStyleData() {
        return styleData;
    }

    public InteractInfo getInteractInfo() {
        return interactInfo;
    }

    public IntegrationBiddingInfo getIntegrationBiddingInfo() {
        return integrationBiddingInfo;
    }

    public DeployClickBtnInfo.DeployBtnInfo getDeployClickBtn() {
        return deployClickBtn;
    }

    public DeployClickBtnInfo.DeployBtnInfo getDeployCloseBtnInfo() {
        return deployCloseBtnInfo;
    }

    public List<ADFeedback> getFeedbacks() {
        return feedbacks;
    }

    public List<AdMonitorUrl> getAdMonitorUrls() {
        return adMonitorUrls;
    }

    public ADMarkInfo getADMarkInfo() {
        // Returns the live mark-info object, so a change made through it is seen by getRequestID
        // and by every holder of this ad.
        return adMarkInfo;
    }

    public long getLoadTimestamp() {
        return loadTimestamp;
    }

    public long getAdReadyTime() {
        return adReadyTime;
    }

    public void setAdReadyTime(long adReadyTime) {
        this.adReadyTime = adReadyTime;
    }

    public long getAdExposureTime() {
        return adExposureTime;
    }

    public void setAdExposureTime(long adExposureTime) {
        this.adExposureTime = adExposureTime;
    }

    public long getMaterialSize() {
        return materialSize;
    }

    public void setMaterialSize(long materialSize) {
        this.materialSize = materialSize;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public boolean isNewActiveButton() {
        return newActiveButton;
    }

    public void setNewActiveButton(boolean newActiveButton) {
        this.newActiveButton = newActiveButton;
    }

    public String getAppStoreStatusCallbackId() {
        return appStoreStatusCallbackId;
    }

    public void setAppStoreStatusCallbackId(String appStoreStatusCallbackId) {
        this.appStoreStatusCallbackId = appStoreStatusCallbackId;
    }

    //1 网页 2 应用下载 5/6 应用H5落地页 8 快应用 9 预约 12 应用下载(另一种样式)
    public boolean isWebAd() {
        return adStyle == 1;
    }

    public boolean isAppAd() {
        // Styles 2 and 12 both count as app ads, so call isAppAd rather than comparing adStyle to
        // 2.
        return adStyle == 2 || adStyle == 12;
    }

    public boolean isH5Style() {
        return adStyle == 5 || adStyle == 6;
    }

    public boolean isRpkAd() {
        return adStyle == 8;
    }

    public boolean isAppointmentAd() {
        return adStyle == 9;
    }

    public boolean isWeChatProgram() {
        return adStyle == 13;
    }

    public boolean isDeeplink() {
        // Needs a parsed deeplink object and a status of exactly 1; a deeplink with any other
        // status counts as absent.
        return normalDeeplink != null && normalDeeplink.getStatus() == 1;
    }

    public boolean isIntegrationBiddingAd() {
        // Reflects the integrationBidding flag captured at parse time, whether or not biddingInfo
        // was present.
        return integrationBiddingAd;
    }

    public boolean isNoImage() {
        // True when there is no material, no image list or an empty one. The checks short-circuit
        // in order, so getImageUrls runs only on a non-null material.
        return adMaterial == null || adMaterial.getImageUrls() == null || adMaterial.getImageUrls().isEmpty();
    }
}
