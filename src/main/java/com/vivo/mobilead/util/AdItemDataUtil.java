/*
 * Static helpers that read an ADItemData and derive what an ad's button, icon and reporting need:
 * icon URL, name, package, button label, status and code, background drawable and pass-through
 * trigger data. Most branch first on the ad style number or on the web, rpk and appointment flags,
 * then on whether the relevant package is installed via CommonHelper.isAppInstalled, then on
 * deeplink status. The text, status and code helpers therefore walk parallel decision trees over
 * the same conditions, each mapping them to its own values. isVivo combines the device check with
 * the config's isTransDld flag and gates the config-supplied install text. The class keeps no
 * state, so each call recomputes from the item and the device.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.DeployClickBtnInfo;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.Video;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.download.DownloadUtil;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.parser.ParserField;

import java.util.HashMap;
import java.util.Map;

import decoder.strings.runtime.text.impl.StringDecoder;
import decoder.strings.runtime.text.impl.ByteStringDecoder;

public class AdItemDataUtil {

	/**
	 * Styles 2, 5, 6 and 12 and appointment ads read the normal app info icon, and style 8 reads
	 * the rpk app icon. Any other style returns getSourceAvatar as it is, possibly null, while a
	 * missing info object or an empty icon leaves the empty string.
	 */
	public static String getIconUrl(ADItemData adItemData) {
		if (adItemData == null) {
			return "";
		}

		String url = "";
		if (adItemData.getAdStyle() == 2
				|| adItemData.getAdStyle() == 5
				|| adItemData.getAdStyle() == 6
				|| adItemData.getAdStyle() == 12
				|| adItemData.isAppointmentAd()) {
			AppAdInfo normalAppInfo = adItemData.getNormalAppInfo();
			if (normalAppInfo != null && !TextUtils.isEmpty(normalAppInfo.getIconUrl())) {
				url = normalAppInfo.getIconUrl();
			}
		} else if (adItemData.getAdStyle() == 8) {
			AppAdInfo rpkAppInfo = adItemData.getRpkAppInfo();
			if (rpkAppInfo != null && !TextUtils.isEmpty(rpkAppInfo.getIconUrl())) {
				url = rpkAppInfo.getIconUrl();
			}
		} else {
			url = adItemData.getSourceAvatar();
		}

		return url;
	}

	/**
	 * Unlike getIconUrl this does not check adItemData for null. It returns the empty string only
	 * when there is no normal app info, and otherwise returns the package as stored.
	 */
	public static String getPkgName(ADItemData adItemData) {
		AppAdInfo normalAppInfo = adItemData.getNormalAppInfo();
		if (normalAppInfo != null) {
			return normalAppInfo.getAppPackage();
		}

		return "";
	}

	/**
	 * Chooses the name by style as getIconUrl does, but style 1 uses the material title. Style 12
	 * reaches the final branch, which also reads the normal app info name. adItemData must not be
	 * null.
	 */
	public static String getIconName(ADItemData adItemData) {

		String name = "";
		if (adItemData.getAdStyle() == 2 ||
				adItemData.getAdStyle() == 5
				|| adItemData.getAdStyle() == 6
				|| adItemData.isAppointmentAd()) {
			NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
			if (normalAppInfo != null) {
				name = normalAppInfo.getName();
			}
		} else if (adItemData.getAdStyle() == 8) {
			AppAdInfo rpkAppInfo = adItemData.getRpkAppInfo();
			if (rpkAppInfo != null) {
				name = rpkAppInfo.getName();
			}
		} else if (adItemData.getAdStyle() == 1) {
			AdMaterial adMaterial = adItemData.getAdMaterial();
			if (adMaterial != null) {
				name = adMaterial.getTitle();
			}
		} else {
			NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
			if (normalAppInfo != null) {
				name = normalAppInfo.getName();
			}
		}

		return name;
	}

	/**
	 * 检查是否为VIVO渠道
	 *
	 * @param adConfig AdConfig对象
	 * @return true为VIVO渠道 false不是VIVO渠道
	 */
	public static boolean isVivo(AdConfig adConfig) {
		// With no config only the device decides. With a config, isTransDld turns the channel off
		// even on a vivo phone.
		if (adConfig == null) {
			return SystemUtils.isVivoPhone();
		} else {
			return !adConfig.isTransDld() && SystemUtils.isVivoPhone();
		}
	}

	/**
	 * Web, rpk and isWeChatProgram ads get one fixed label, and appointment ads test the
	 * appointment package. Other app ads test the app package and, once it is installed, whether
	 * deeplink status is 1. Missing app info gives its own default.
	 */
	public static String getBtnText(Context context, ADItemData adItemData) {
		if (context == null || adItemData == null) {
			return "";
		}

		String txt;
		if (adItemData.isWebAd() || adItemData.isRpkAd() || adItemData.isWeChatProgram()) {
			txt = ByteStringDecoder.decode(new byte[]{}, 215);
		} else {
			NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
			if (normalAppInfo != null) {
				if (adItemData.isAppointmentAd()) {
					if (CommonHelper.isAppInstalled(context, normalAppInfo.getAppointmentPackage())) {
						txt = ByteStringDecoder.decode(new byte[]{}, 166);
					} else {
						txt = ByteStringDecoder.decode(new byte[]{}, 135);
					}
				} else {
					if (CommonHelper.isAppInstalled(context, normalAppInfo.getAppPackage())) {
						Deeplink deeplink = adItemData.getNormalDeeplink();
						if (deeplink != null && 1 == deeplink.getStatus()) {
							txt = StringDecoder.decode(new byte[]{}, 19);
						} else {
							txt = ByteStringDecoder.decode(new byte[]{}, 129);
						}
					} else {
						// The default is set first, so an empty or missing config install text
						// keeps it.
						txt = ByteStringDecoder.decode(new byte[]{}, 244);
						AdConfig adConfig = adItemData.getAdConfig();
						if (isVivo(adConfig)) {
							if (adConfig != null) {
								String installText = adConfig.getInstallText();
								if (!TextUtils.isEmpty(installText)) {
									txt = installText;
								}
							}
						} else {
							// Off the vivo channel, when is2Google is false, the URL is non-empty
							// and DownloadUtil.isDownload reports the package as downloaded, a
							// separate label is used. That check uses the context held by
							// VivoAdHelper, not the parameter.
							String downloadUrl = normalAppInfo.getDownloadUrl();
							String appPackage = normalAppInfo.getAppPackage();
							if (!normalAppInfo.is2Google() && !TextUtils.isEmpty(downloadUrl) &&
									DownloadUtil.isDownload(VivoAdHelper.from().getContext(), appPackage, normalAppInfo.getSize())) {
								txt = ByteStringDecoder.decode(new byte[]{}, 73);
							}
						}
					}
				}
			} else {
				txt = StringDecoder.decode(new byte[]{}, 102);
			}
		}

		return txt;
	}

	/**
	 * Status 1 is an uninstalled app. Status 2 is an installed app without deeplink status 1, or
	 * an installed appointment package. Status 3 is web or rpk, or an installed app with deeplink
	 * status 1. Status 4 is an appointment package not installed, and -1 means null input or no
	 * app info. isWeChatProgram is not checked here, so such an ad reaches the app-info branch.
	 */
	public static int getBtnTextStatus(Context context, ADItemData adItemData) {
		if (context == null || adItemData == null) {
			return -1;
		}

		int type = -1;
		if (adItemData.isWebAd() || adItemData.isRpkAd()) {
			type = 3;
		} else {
			NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
			if (normalAppInfo == null) {
				return type;
			}

			if (adItemData.isAppointmentAd()) {
				if (CommonHelper.isAppInstalled(context, normalAppInfo.getAppointmentPackage())) {
					type = 2;
				} else {
					type = 4;
				}
			} else {
				if (CommonHelper.isAppInstalled(context, normalAppInfo.getAppPackage())) {
					Deeplink deeplink = adItemData.getNormalDeeplink();
					if (deeplink != null && 1 == deeplink.getStatus()) {
						type = 3;
					} else {
						type = 2;
					}
				} else {
					type = 1;
				}
			}
		}
		return type;
	}

	/**
	 * Codes differ from the status values. 1 is web or rpk, or an installed app with deeplink
	 * status 1. 2 is installed without it, or an installed appointment package. 3 is uninstalled,
	 * 4 is an appointment package missing, and 8 is an already downloaded non-Google link.
	 */
	public static int getBtnCode(Context context, ADItemData item) {
		if (context == null || item == null) {
			return -1;
		}

		int code = -1;
		if (item.isWebAd() || item.isRpkAd()) {
			code = 1;
		} else {
			NormalAppInfo normalAppInfo = item.getNormalAppInfo();
			if (normalAppInfo == null) {
				return code;
			}

			if (item.isAppointmentAd()) {
				if (CommonHelper.isAppInstalled(context, normalAppInfo.getAppointmentPackage())) {
					code = 2;
				} else {
					code = 4;
				}
			} else {
				if (CommonHelper.isAppInstalled(context, normalAppInfo.getAppPackage())) {
					Deeplink deeplink = item.getNormalDeeplink();
					if (deeplink != null && 1 == deeplink.getStatus()) {
						code = 1;
					} else {
						code = 2;
					}
				} else {
					code = 3;
					// This tests SystemUtils.isVivoPhone alone and ignores isTransDld. On a vivo
					// phone with transfer download the code stays 3, while getBtnText takes the
					// non-vivo path.
					if (!SystemUtils.isVivoPhone()) {
						String downloadUrl = normalAppInfo.getDownloadUrl();
						String appPackage = normalAppInfo.getAppPackage();
						if (!normalAppInfo.is2Google() && !TextUtils.isEmpty(downloadUrl) &&
								DownloadUtil.isDownload(VivoAdHelper.from().getContext(), appPackage, normalAppInfo.getSize())) {
							code = 8;
						}
					}
				}
			}
		}
		return code;
	}

	/**
	 * Install state always comes from the normal app info package, whatever the style, so style 9
	 * depends on it too. Styles 1 and 8, and any style not listed, get fixed labels. adItemData
	 * must not be null.
	 */
	public static String getInstallText(Context context, ADItemData adItemData) {
		boolean install = false;
		String text;
		AppAdInfo normalAppInfo = adItemData.getNormalAppInfo();
		if (normalAppInfo != null) {
			install = CommonHelper.isAppInstalled(context, normalAppInfo.getAppPackage());
		}
		if (adItemData.getAdStyle() == 2 ||
				adItemData.getAdStyle() == 5 ||
				adItemData.getAdStyle() == 6) {
			// Installed styles 5 and 6 share one label. Installed style 2 splits only on whether a
			// deeplink object exists and does not check its status as getBtnText does.
			if (install) {
				if (adItemData.getAdStyle() == 5 ||
						adItemData.getAdStyle() == 6) {
					text = StringDecoder.decode(new byte[]{}, 210);
				} else {
					Deeplink deeplink = adItemData.getNormalDeeplink();
					if (deeplink == null) {
						text = ByteStringDecoder.decode(new byte[]{}, 76);
					} else {
						text = StringDecoder.decode(new byte[]{}, 95);
					}
				}
			} else {
				// This is the uninstalled default, replaced by a non-empty config install text
				// only on the vivo channel.
				text = StringDecoder.decode(new byte[]{}, 189);
				AdConfig adConfig = adItemData.getAdConfig();
				if (isVivo(adConfig)) {
					if (adConfig != null) {
						String installText = adConfig.getInstallText();
						if (!TextUtils.isEmpty(installText)) {
							text = installText;
						}
					}
				}
			}
		} else if (adItemData.getAdStyle() == 9) {
			if (install) {
				text = ByteStringDecoder.decode(new byte[]{}, 245);
			} else {
				text = StringDecoder.decode(new byte[]{}, 188);
			}
		} else if (adItemData.getAdStyle() == 1) {
			text = ByteStringDecoder.decode(new byte[]{}, 197);
		} else if (adItemData.getAdStyle() == 8) {
			text = StringDecoder.decode(new byte[]{}, 206);
		} else {
			text = StringDecoder.decode(new byte[]{}, 255);
		}

		return text;
	}

	/**
	 * A configured button colour wins and yields a single-colour drawable. Otherwise
	 * btnBackgroundColor is compared with two fixed values to choose between two state-list
	 * drawables.
	 */
	public static Drawable getDeployBtnBackground(Context context, ADItemData adItemData, String btnBackgroundColor, int radius) {
		if (!TextUtils.isEmpty(getBtnColor(adItemData))) {
			return DynamicUtil.createDrawableByColor(context, radius, getBtnColor(adItemData));
		}
		return StringDecoder.decode(new byte[]{}, 7).equals(btnBackgroundColor) ||
				StringDecoder.decode(new byte[]{}, 248).equals(btnBackgroundColor)
				?
				DynamicUtil.createStateListDrawable(context, radius, StringDecoder.decode(new byte[]{}, 25), ByteStringDecoder.decode(new byte[]{}, 194))
				:
				DynamicUtil.createStateListDrawable(context, radius, StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 35));

	}

	/**
	 * Returns -1 when the item, its config or its button style is missing. getBtnColor follows the
	 * same chain but returns null instead.
	 */
	public static int getBtnAnim(ADItemData adItemData) {
		if (adItemData != null && adItemData.getAdConfig() != null && adItemData.getAdConfig().getButtonStyle() != null) {
			return adItemData.getAdConfig().getButtonStyle().getBtnAnim();
		} else {
			return -1;
		}
	}

	public static String getBtnColor(ADItemData adItemData) {
		if (adItemData != null && adItemData.getAdConfig() != null && adItemData.getAdConfig().getButtonStyle() != null) {
			return adItemData.getAdConfig().getButtonStyle().getBtnColor();
		} else {
			return null;
		}
	}

	/**
	 * Style 12 alone is not enough: the link URL must also be non-empty.
	 */
	public static boolean isSmartH5(ADItemData adItemData) {
		return adItemData != null &&
				adItemData.getAdStyle() == 12
				&& !TextUtils.isEmpty(adItemData.getLinkUrl());
	}

	/**
	 * 获取广告透传信息
	 *
	 * @param adItemData   广告数据
	 * @param eventType    事件类型
	 * @param triggerAction 触发类型
	 */
	public static String getTriggerActionType(ADItemData adItemData, Constants.AdEventType eventType, Constants.TriggerAction triggerAction) {

		// Only click events carry trigger data. The trigger type becomes a string key, so a type
		// of 3 looks up "3" in the config map. Only a String value is returned, and any other
		// value type gives the empty string.
		if (eventType != Constants.AdEventType.CLICK) {
			return "";
		}

		if (adItemData == null) {
			return "";
		}

		String ret = "";
		AdConfig adConfig = adItemData.getAdConfig();
		if (adConfig != null) {
			Map trigActionMap = adConfig.getTrigActionMap();
			if (trigActionMap != null && triggerAction != null) {
				Object type = trigActionMap.get("" + triggerAction.getType());
				if (type instanceof String) {
					ret = "" + type;
				}
			}
		}
		return ret;
	}

	/**
	 * Reports the integration-bidding source type only when the item is such an ad and carries
	 * bidding info. Otherwise it reports the VIVO media source value, and it gives -1 only for a
	 * null item.
	 */
	public static int getBiddingResponseSourceType(ADItemData itemData) {
		if (itemData == null) {
			return -1;
		} else {
			return itemData.isIntegrationBiddingAd() && itemData.getIntegrationBiddingInfo() != null ?
					itemData.getIntegrationBiddingInfo().getSourceType() :
					ParserField.MediaSource.VIVO.intValue();
		}
	}

	/**
	 * An item counts as old-style when it has no video, or when any of the video title,
	 * description, icon or preview image is empty. The icon choice resembles getIconUrl, but
	 * isH5Style items use the normal app icon, and styles 5 and 6 that are not appointment or H5
	 * use the source avatar.
	 */
	public static boolean isOldOfRewardVideo(ADItemData itemData) {
		int adStyle = itemData.getAdStyle();
		Video video = itemData.getVideo();
		if (video == null) {
			return true;
		} else {
			String videoTitle = video.getTitle();
			String videoDesc = video.getDesc();
			String sourceAvatar;
			if (adStyle != 2 && !itemData.isAppointmentAd() && !itemData.isH5Style() && adStyle != 12) {
				if (adStyle == 8) {
					AppAdInfo rpkAppInfo = itemData.getRpkAppInfo();
					sourceAvatar = rpkAppInfo != null ? rpkAppInfo.getIconUrl() : "";
				} else {
					sourceAvatar = itemData.getSourceAvatar();
				}
			} else {
				AppAdInfo normalAppInfo = itemData.getNormalAppInfo();
				sourceAvatar = normalAppInfo != null ? normalAppInfo.getIconUrl() : "";
			}

			String firstPicUrl = video.getPreviewImgUrl();
			return TextUtils.isEmpty(videoTitle) || TextUtils.isEmpty(videoDesc) || TextUtils.isEmpty(sourceAvatar) || TextUtils.isEmpty(firstPicUrl);
		}
	}

	/**
	 * Keys are tried in order: web 2, appointment 4, rpk 3, then 1 for every other item whether
	 * isAppAd is true or not. An item flagged both web and appointment therefore gets 2. An absent
	 * key, a null item or a null map gives null.
	 */
	public static DeployClickBtnInfo.DeployBtnInfo getDeployClickBtnInfo(ADItemData itemData, HashMap<Integer, DeployClickBtnInfo.DeployBtnInfo> deployClickBtnInfoHashMap) {

		if (itemData != null && deployClickBtnInfoHashMap != null) {
			if (itemData.isWebAd()) {
				return deployClickBtnInfoHashMap.get(2);
			} else if (itemData.isAppointmentAd()) {
				return deployClickBtnInfoHashMap.get(4);
			} else if (itemData.isRpkAd()) {
				return deployClickBtnInfoHashMap.get(3);
			} else {
				return itemData.isAppAd()
						? deployClickBtnInfoHashMap.get(1)
						: deployClickBtnInfoHashMap.get(1);
			}
		} else {
			return null;
		}

	}

	/**
	 * Web, appointment and rpk ads use the plain text, and so does any non-app ad, which keeps the
	 * initial value.
	 */
	public static String getDeployText(Context context, ADItemData itemData, DeployClickBtnInfo.DeployBtnInfo btnInfo) {
		if (context != null && itemData != null && btnInfo != null) {
			String btnText = btnInfo.getText();
			if (!itemData.isWebAd() && !itemData.isAppointmentAd() && !itemData.isRpkAd()) {
				if (itemData.isAppAd()) {
					AppAdInfo appAdInfo = itemData.getNormalAppInfo();
					boolean install = false;
					if (appAdInfo != null) {
						install = CommonHelper.isAppInstalled(context, appAdInfo.getAppPackage());
					}

					// An installed app uses the installed text. Otherwise the vivo channel prefers
					// the config install text and falls back to the uninstalled text when that is
					// empty.
					if (install || itemData.isAppointmentAd()) {
						btnText = install ? btnInfo.getInstalledText() : btnInfo.getUninstalledText();
					} else {
						AdConfig adConfig = itemData.getAdConfig();
						boolean isVivoChannel = isVivo(adConfig);
						if (isVivoChannel && adConfig != null) {
							btnText = adConfig.getInstallText();
							if (TextUtils.isEmpty(btnText)) {
								btnText = btnInfo.getUninstalledText();
							}
						} else {
							btnText = btnInfo.getUninstalledText();
						}
					}
				}
			} else {
				btnText = btnInfo.getText();
			}

			return btnText;
		} else {
			return "";
		}
	}
}
