/*
 * Builds and manages the call-to-action view for an ad item. It uses an animated button described
 * by the item's ActiveButton when that button's material is already downloaded. Otherwise it uses
 * a text button styled from the splash button strategy config, and the animated path also falls
 * back to it if setup throws. The animated view turns touches into slide reports for the
 * InteractionListener or click reports for the click listener, recording points in an
 * ISlideManager supplied later through setSlideManager, and shake-type buttons also wire a
 * ShakeManager. The intercept flag and render type are read on every touch event, so calls to
 * interceptAction and setRenderType take effect at once.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.model.AreaSize;
import com.vivo.ad.model.SplashBtnConfig;
import com.vivo.ad.model.TriggerThreshold;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.mobilead.lottie.TextDelegate;
import com.vivo.mobilead.manager.StrategyManager;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.BtnAdTextView;
import com.vivo.mobilead.unified.base.view.splash.ISlideManager;
import com.vivo.mobilead.unified.base.view.splash.InteractionListener;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;

import java.util.HashMap;

import protect.protect.protect.strings.strings.StringDecoder;
import protect.protect.protect.strings.strings.StringDecryptorAlt;

public class VivoActionViewManager {

   /**
    * Used for view creation, density lookups and the installed-app checks; also required non-null
    * by getDistance.
    */
   private Context mContext;

   /**
    * Corner radius passed to DynamicUtil when building the text button's background drawable.
    */
   private static final float CLICK_BTN_RADIUS = 23.3F;
   private static final String CLICK_BTN_COLOR;
   /**
    * Either a CustomLottieAnimationView or a BtnAdTextView, depending on the path the constructor
    * took; stays null when neither path runs.
    */
   private View mActionView;
   /**
    * Read by the touch listener on every event and forwarded to the shake listener; set only
    * through interceptAction.
    */
   private boolean isIntercept;
   private static final String DEFAULT_CLICK_FONT_COLOR;
   /**
    * Text size in dip, used as the template default and again whenever a config reports a size of
    * zero or less.
    */
   private static final int DEFAULT_CLICK_FONT_SIZE = 18;
   /**
    * Default left/right text padding in dp for the text button.
    */
   private static final int DEFAULT_CLICK_BG_LR = 24;
   /**
    * Default top/bottom text padding in dp for the text button.
    */
   private static final int DEFAULT_CLICK_BG_Ud = 16;
   private static final String TAG = "VivoActionViewManager";
   private ADItemData mADItemData;
   private InteractionListener mInteractionListener;
   private OnADWidgetItemClickListener mOnADWidgetClickListener;
   /**
    * Created only for shake-type active buttons, so the getters below treat null as zero.
    */
   private ShakeManager mShakeManager;
   /**
    * Nullable until setSlideManager is called; every touch-path use checks it first, so slides
    * cannot be reported before it is set.
    */
   private ISlideManager mSlideManager;
   /**
    * Kept so interceptAction can forward later intercept changes to the shake listener.
    */
   private ShakeListenerImpl listener;
   /**
    * Stays -1 until setRenderType; the touch listener compares it with 2 to skip some button types
    * for ad type 5.
    */
   private int mRenderType = -1;

   static {
      CLICK_BTN_COLOR = StringDecryptorAlt.decode(new byte[]{}, 223);
      DEFAULT_CLICK_FONT_COLOR = StringDecoder.decode(new byte[]{}, 71);
   }

   /**
    * The animated button is chosen only when the ActiveButton exists, is usable and its material
    * is already downloaded. Otherwise a text button is made only for ad type 2, so for other ad
    * types getActionView returns null.
    */
   public VivoActionViewManager(Context context, ADItemData data, OnADWidgetItemClickListener clickListener, InteractionListener interactionListener) {
      this.mContext = context;
      this.mADItemData = data;
      this.mOnADWidgetClickListener = clickListener;
      this.mInteractionListener = interactionListener;
      ActiveButton activeButton = data.getActiveButton();
      if (activeButton != null && activeButton.isUsable() && MaterialHelper.from().isActionButtonDownload(activeButton.getUrl())) {
         this.setCustomLottieAnimationView(activeButton, data);
      } else {
         if (data.getAdType() == 2) {
            this.createDefaultClickBtn(data);
         }

      }
   }

   /**
    * Starts from the default font size and paddings, then looks up the template group stored under
    * key 2 in the strategy's splashBtnMap. Within that group it picks one template for web or rpk
    * ads, and among app ads one each for appointment, deeplink and other ads. The sure text
    * follows the installed flag. When the map or the group is missing, setDefaultSplashBtnConfig
    * supplies only the text and the defaults stay.
    */
   private SplashBtnConfig getSplashBtnConfig(ADItemData data, boolean installed) {
      HashMap<Integer, HashMap<String, SplashBtnConfig>> splashBtnMap = StrategyManager.getInstance().getVivoAdConfig().splashBtnMap;
      SplashBtnConfig config = new SplashBtnConfig();
      config.setFontColor(StringDecryptorAlt.decode(new byte[]{}, 238));
      config.setFontSize(DEFAULT_CLICK_FONT_SIZE);
      config.setCopyWritingSpacingUd(DEFAULT_CLICK_BG_Ud);
      config.setCopyWritingSpacingLr(DEFAULT_CLICK_BG_LR);
      if (splashBtnMap != null) {
         HashMap templateMap = splashBtnMap.get(2);
         if (templateMap != null) {
            SplashBtnConfig templateConfig;
            // App ads are split into appointment, deeplink and plain; web and rpk ads go to the
            // else branch, which has no installed/uninstalled distinction.
            if (!data.isWebAd() && !data.isRpkAd()) {
               if (data.isAppointmentAd()) {
                  templateConfig = (SplashBtnConfig)templateMap.get(StringDecryptorAlt.decode(new byte[]{}, 174));
                  if (templateConfig != null) {
                     // The fill-in is written to the template object held in the strategy map, not
                     // to a copy, so the filled text stays on that template.
                     if (TextUtils.isEmpty(templateConfig.getInstalledText())) {
                        templateConfig.setInstalledText(StringDecryptorAlt.decode(new byte[]{}, 233));
                     }

                     if (TextUtils.isEmpty(templateConfig.getUninstalledText())) {
                        templateConfig.setUninstalledText(StringDecoder.decode(new byte[]{}, 46));
                     }

                     // Copies the template's style and both texts, then picks the sure text from
                     // the installed flag.
                     this.setDownloadSplashBtnConfig(config, templateConfig, installed);
                  } else if (installed) {
                     config.setSureText(StringDecoder.decode(new byte[]{}, 175));
                  } else {
                     config.setSureText(StringDecoder.decode(new byte[]{}, 205));
                  }
               } else if (data.isDeeplink()) {
                  templateConfig = (SplashBtnConfig)templateMap.get(StringDecryptorAlt.decode(new byte[]{}, 193));
                  if (templateConfig != null) {
                     if (TextUtils.isEmpty(templateConfig.getInstalledText())) {
                        templateConfig.setInstalledText(StringDecryptorAlt.decode(new byte[]{}, 106));
                     }

                     if (TextUtils.isEmpty(templateConfig.getUninstalledText())) {
                        templateConfig.setUninstalledText(StringDecryptorAlt.decode(new byte[]{}, 101));
                     }

                     this.setDownloadSplashBtnConfig(config, templateConfig, installed);
                  } else if (installed) {
                     config.setSureText(StringDecryptorAlt.decode(new byte[]{}, 229));
                  } else {
                     config.setSureText(StringDecoder.decode(new byte[]{}, 1));
                  }
               } else {
                  templateConfig = (SplashBtnConfig)templateMap.get(StringDecoder.decode(new byte[]{}, 106));
                  if (templateConfig != null) {
                     if (TextUtils.isEmpty(templateConfig.getInstalledText())) {
                        templateConfig.setInstalledText(StringDecoder.decode(new byte[]{}, 15));
                     }

                     if (TextUtils.isEmpty(templateConfig.getUninstalledText())) {
                        templateConfig.setUninstalledText(StringDecryptorAlt.decode(new byte[]{}, 180));
                     }

                     this.setDownloadSplashBtnConfig(config, templateConfig, installed);
                  } else if (installed) {
                     config.setSureText(StringDecoder.decode(new byte[]{}, 178));
                  } else {
                     config.setSureText(StringDecoder.decode(new byte[]{}, 6));
                  }
               }
            } else {
               // Web and rpk ads copy the style fields directly and always use the uninstalled
               // text, with a fallback when it is empty.
               templateConfig = (SplashBtnConfig)templateMap.get(StringDecoder.decode(new byte[]{}, 65));
               if (templateConfig != null) {
                  config.setCopyWritingSpacingLr(templateConfig.getCopyWritingSpacingLr());
                  config.setCopyWritingSpacingUd(templateConfig.getCopyWritingSpacingUd());
                  config.setFontSize(templateConfig.getFontSize());
                  config.setFontColor(templateConfig.getFontColor());
                  if (TextUtils.isEmpty(templateConfig.getUninstalledText())) {
                     config.setSureText(StringDecryptorAlt.decode(new byte[]{}, 29));
                  } else {
                     config.setSureText(templateConfig.getUninstalledText());
                  }
               } else {
                  config.setSureText(StringDecoder.decode(new byte[]{}, 131));
               }
            }
         } else {
            this.setDefaultSplashBtnConfig(data, config);
         }
      } else {
         this.setDefaultSplashBtnConfig(data, config);
      }

      return config;
   }

   /**
    * Builds the animated button: loads the downloaded animation, scales the button, click and
    * slide areas and the trigger threshold by the screen density factor, installs the touch
    * handling, and optionally a shake manager. It then sizes and positions the view from the
    * button area. Any exception on the way replaces it with the default text button.
    */
   private void setCustomLottieAnimationView(final ActiveButton activeButton, final ADItemData data) {
      try {
         CustomLottieAnimationView view = new CustomLottieAnimationView(this.mContext);
         this.mActionView = view;
         view.setAnimationFromLocal(MaterialHelper.from().getActiveButtonPath(this.mContext, activeButton.getUrl()), activeButton.getUrl());
         // Type 7 plays its animation once; every other type loops.
         if (activeButton.getType() == 7) {
            view.loop(false);
         } else {
            view.loop(true);
         }

         TextDelegate delegate = new TextDelegate(view);
         view.setTextDelegate(delegate);
         delegate.setCacheText(true);
         final AreaSize buttonArea = activeButton.getButtonArea();
         final AreaSize clickArea = activeButton.getClickArea();
         final AreaSize slideArea = activeButton.getSlideArea();
         final TriggerThreshold triggerThreshold = activeButton.getTriggerThreshold();
         // The density factor is applied to each area before the layout params and touch bounds
         // below read their converted positions and sizes.
         float modules = DensityUtils.getModules(mContext);
         if (buttonArea != null) {
            buttonArea.setModules(modules);
         }
         if (clickArea != null) {
            clickArea.setModules(modules);
         }
         if (slideArea != null) {
            slideArea.setModules(modules);
         }
         if (triggerThreshold != null) {
            triggerThreshold.setModulus(modules);
         }

         view.setType(activeButton.getType());
         // Returning false for the filtered cases lets the touch pass to views beneath; in every
         // other case the listener consumes the event, even when it triggers nothing.
         mActionView.setOnTouchListener(new View.OnTouchListener() {
            public float startRawX;
            public float startRawY;

            public boolean onTouch(View v, MotionEvent event) {
               // Types 5 and 6 never take touches here, and type 3 only does so for ad type 2.
               if (activeButton.getType() == 5 || activeButton.getType() == 6 || (activeButton.getType() == 3 && data.getAdType() != 2)) {
                  return false;
               }
               if (isIntercept) {
                  return false;
               }

               if (mADItemData.getAdType() == 5 && mRenderType == 2 && (activeButton.getType() == 7 || activeButton.getType() == 4)) {
                  return false;
               }

                  // A new gesture clears the slide manager's recorded points and seeds them with
                  // the down position.
                  if (event.getAction() == MotionEvent.ACTION_DOWN) {
                     startRawX = event.getRawX();
                     startRawY = event.getRawY();
                     if (mSlideManager != null) {
                        mSlideManager.clearCoordinateArray();
                        Pair<Float, Float> startPoint = new Pair<>(startRawX, startRawY);
                        mSlideManager.addCoordinateArray(startPoint);
                     }
                  }

                  if (event.getAction() == MotionEvent.ACTION_UP) {
                     float endRawX = event.getRawX();
                     float endRawY = event.getRawY();
                     if (mSlideManager != null) {
                        Pair<Float, Float> endPoint = new Pair<>(endRawX, endRawY);
                        mSlideManager.addCoordinateArray(endPoint);
                     }
                     // Straight-line distance in raw pixels between down and up, e.g. (100,200) to
                     // (115,220) gives sqrt(225+400) = 25, above the 24 limit, so it is judged a
                     // slide rather than a tap.
                     double distance = Math.sqrt((Math.pow(endRawX - startRawX, 2) + Math.pow(endRawY - startRawY, 2)));
                     if (distance > 24) {
                        // A long movement on a non-slide button is swallowed without a click, so a
                        // drag never counts as a tap.
                        if (!activeButton.isSlideType()) {
                           return true;
                        }
                        if (mSlideManager != null) {
                           //最大滑动距离
                           double movingDistance = mSlideManager.getCurrentMaxSlideDistance(activeButton);

                           if (mSlideManager.isSlideDistanceReached(movingDistance)) {
                              // Direction defaults to -1; types 1 and 2 report 1.
                              int direction = -1;
                              if (activeButton.getType() == 1 || activeButton.getType() == 2) {
                                 direction = 1;
                              }
                              if (mInteractionListener != null) {

                                 Analysis analysis = new Analysis()
                                         .setDirection(direction)
                                         .setDistance(movingDistance)
                                         .setRawX((int)event.getRawX())
                                         .setRawY((int)event.getRawY())
                                         .setX((int)event.getX())
                                         .setY((int)event.getY())
                                         .setNative(v);
                                 mInteractionListener.onSlide(v, analysis);
                              }
                              return true;
                           }
                        }
                     } else if (activeButton.allowClick() && clickArea != null && buttonArea != null){
                        float x = event.getX();
                        float y = event.getY();
                        // The tap must lie inside the click area and also inside the button's
                        // size. For example, with click posY 10, click height 40 and button height
                        // 45, y = 30 passes while y = 48 fails, because it exceeds both 45 and 10
                        // + 40.
                        if (!(y < clickArea.getConvertedPosY()
                                || y > buttonArea.getConvertedHeight()
                                || y > (clickArea.getConvertedHeight()
                                + clickArea.getConvertedPosY()))
                                && !(x < clickArea.getConvertedPosX()
                                || x > buttonArea.getConvertedWidth()
                                || x > (clickArea.getConvertedWidth()
                                + clickArea.getConvertedPosX()))) {
                           if (mOnADWidgetClickListener != null) {
                              Analysis analysis = new Analysis()
                                      .setRawX((int)event.getRawX())
                                      .setRawY((int)event.getRawY())
                                      .setX((int)event.getX())
                                      .setY((int)event.getY())
                                      .setBtnClick(true)
                                      .setTriggerAction(Constants.TriggerAction.CLICK)
                                      .setNative(v);
                              mOnADWidgetClickListener.onClick(mActionView, analysis);
                           }
                           return true;
                        }
                     }
                  } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                     // Move points are recorded so the slide manager can measure the longest slide
                     // at the up event.
                     Pair<Float, Float> movePoint = new Pair<>(event.getRawX(), event.getRawY());
                     if (mSlideManager != null) {
                        mSlideManager.addCoordinateArray(movePoint);
                     }
                  }

               // A slide that falls short of the threshold also ends here and is consumed without
               // any callback.
               return true;
            }
         });
         // Thresholds are copied only when a trigger threshold exists; otherwise the ShakeManager
         // keeps its own settings.
         if (activeButton.isShakeType()) {
            this.mShakeManager = new ShakeManager(this.mContext);
            mShakeManager.setType(activeButton.getType());
            if (triggerThreshold != null) {
               mShakeManager.setAngleSamplingInterval(triggerThreshold.getAngleSamplingInterval());
               mShakeManager.setSpeedSamplingInterval(triggerThreshold.getSpeedSamplingInterval());
               mShakeManager.setSpeedThreshold(triggerThreshold.getConvertedSpeed());
               mShakeManager.setAngleThreshold(triggerThreshold.getAngle());
               mShakeManager.setBackAngleThreshold(triggerThreshold.getAngleBack());
               mShakeManager.setBackSpeedThreshold(triggerThreshold.getSpeedBack());
            }

            // The listener receives the intercept value at this moment; later changes reach it
            // only through interceptAction.
            this.listener = new ShakeListenerImpl(this.mContext, this.mShakeManager, view, this.mInteractionListener, null, null, this.isIntercept);
            this.mShakeManager.setOnShakeListener(listener);
            view.setShakeManager(mShakeManager);
         }

         RelativeLayout.LayoutParams lyp = new RelativeLayout.LayoutParams((int)buttonArea.getConvertedWidth(), (int)buttonArea.getConvertedHeight());
         // Layout 1 centres the view horizontally; any other value pins it to the bottom-left, and
         // in both cases the margins come from the button area's converted position.
         if (activeButton.getLayout() == 1) {
            lyp.addRule(RelativeLayout.CENTER_HORIZONTAL);
         } else {
            lyp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lyp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
         }

         lyp.leftMargin = (int)buttonArea.getConvertedPosX();
         lyp.bottomMargin = (int)buttonArea.getConvertedPosY();
         this.mActionView.setLayoutParams(lyp);
         // Marks the ad as using the new active button only after the whole setup succeeded, since
         // the catch below skips this line.
         data.setNewActiveButton(true);
      } catch (Exception e) {
         // Any exception thrown while building the animated view ends here, and the text button
         // replaces it as mActionView.
         this.createDefaultClickBtn(this.mADItemData);
      }

   }

   /**
    * Used when no template group is configured. It sets only the sure text, choosing it by ad
    * category and by whether the app is installed, and checks installation itself instead of using
    * the caller's flag. A missing app info is checked as an empty package name.
    */
   private void setDefaultSplashBtnConfig(ADItemData data,SplashBtnConfig config) {
      if (!data.isWebAd() && !data.isRpkAd()) {
         AppAdInfo appInfo = data.getNormalAppInfo();
         String packageName = appInfo == null ? "" : appInfo.getAppPackage();
         boolean appInstalled = CommonHelper.isAppInstalled(this.mContext, packageName);
         if (data.isAppointmentAd()) {
            if (appInstalled) {
               config.setSureText(StringDecoder.decode(new byte[]{}, 78));
            } else {
               config.setSureText(StringDecryptorAlt.decode(new byte[]{}, 239));
            }
         } else if (data.isDeeplink()) {
            if (appInstalled) {
               config.setSureText(StringDecoder.decode(new byte[]{}, 253));
            } else {
               config.setSureText(StringDecryptorAlt.decode(new byte[]{}, 213));
            }
         } else if (appInstalled) {
            config.setSureText(StringDecoder.decode(new byte[]{}, 229));
         } else {
            config.setSureText(StringDecoder.decode(new byte[]{}, 60));
         }
      } else {
         config.setSureText(StringDecryptorAlt.decode(new byte[]{}, 174));
      }
   }

   /**
    * Copies the template's paddings, font size, font colour and both texts into the config, then
    * picks the sure text from the installed flag.
    */
   private void setDownloadSplashBtnConfig(SplashBtnConfig config, SplashBtnConfig templateConfig, boolean appInstalled) {
      config.setCopyWritingSpacingLr(templateConfig.getCopyWritingSpacingLr());
      config.setCopyWritingSpacingUd(templateConfig.getCopyWritingSpacingUd());
      config.setFontSize(templateConfig.getFontSize());
      config.setFontColor(templateConfig.getFontColor());
      config.setUninstalledText(templateConfig.getUninstalledText());
      config.setInstalledText(templateConfig.getInstalledText());
      if (appInstalled) {
         config.setSureText(templateConfig.getInstalledText());
      } else {
         config.setSureText(templateConfig.getUninstalledText());
      }

   }

   /**
    * Builds the fallback text button. The installed state is checked only for app ads and is false
    * for web and rpk ads. The text comes from the ad's install text when it applies, otherwise
    * from the config's sure text. It is trimmed to 12 characters before a suffix is appended and
    * an arrow drawable is set on the right.
    */
   public void createDefaultClickBtn(ADItemData data) {
      boolean appInstalled = false;
      if (!data.isWebAd() && !data.isRpkAd()) {
         AppAdInfo appInfo = data.getNormalAppInfo();
         String packageName = appInfo == null ? "" : appInfo.getAppPackage();
         appInstalled = CommonHelper.isAppInstalled(this.mContext, packageName);
      }

      SplashBtnConfig config = this.getSplashBtnConfig(data, appInstalled);
      BtnAdTextView btnAdTextView = new BtnAdTextView(this.mContext);
      this.mActionView = btnAdTextView;
      btnAdTextView.setTextColor(ColorUtil.parseColor(config.getFontColor()));
      btnAdTextView.setGravity(Gravity.CENTER);
      btnAdTextView.setMaxLines(1);
      // Caps the displayed text at 14 characters; TextView also runs its filters on text given
      // through setText, so the suffixed label is limited too.
      btnAdTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
      // A configured size of zero or less falls back to the 18 dip default.
      if (config.getFontSize() <= 0) {
         btnAdTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_CLICK_FONT_SIZE);
      } else {
         btnAdTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, config.getFontSize());
      }

      Drawable drawable = DynamicUtil.getDynamicDrawable(this.mContext, CLICK_BTN_RADIUS, StringDecryptorAlt.decode(new byte[]{}, 100));
      btnAdTextView.setBackground(drawable);
      RelativeLayout.LayoutParams lyp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      lyp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      lyp.addRule(RelativeLayout.CENTER_HORIZONTAL);
      // The config paddings are in dp and are converted here, so the button wraps its text plus
      // this padding on each side.
      int paddingX = DensityUtils.dp2px(this.mContext, config.getCopyWritingSpacingLr());
      int paddingY = DensityUtils.dp2px(this.mContext, config.getCopyWritingSpacingUd());
      btnAdTextView.setPadding(paddingX, paddingY, paddingX, paddingY);
      // The button sits centred at the parent's bottom, 33.3 dp above the edge.
      lyp.bottomMargin = DensityUtils.dp2px(this.mContext, 33.3F);
      btnAdTextView.setLayoutParams(lyp);
      String text = "";
      // The ad's own install text is tried only for app ads that are not installed and are not
      // appointment ads.
      if (!appInstalled && !data.isWebAd() && !data.isRpkAd() && !data.isAppointmentAd()) {
         AdConfig adConfig = data.getAdConfig();
         if (AdItemDataUtil.isVivo(adConfig) && adConfig != null) {
            text = adConfig.getInstallText();
         }
      }

      // When no install text applies or it is empty, the template or default sure text is used.
      if (TextUtils.isEmpty(text)) {
         text = config.getSureText();
      }

      // Trimming to 12 characters leaves room for the suffix added next within the 14-character
      // filter.
      if (!TextUtils.isEmpty(text) && text.length() > 12) {
         text = text.substring(0, 12);
      }

      text = text + StringDecryptorAlt.decode(new byte[]{}, 120);
      btnAdTextView.setText(text);
      Drawable drawable1 = AssetsTool.getDrawable(this.mContext, StringDecoder.decode(new byte[]{}, 51));
      // The drawable is optional; when present it is bounded to 6 x 10 dp and placed to the right
      // of the text.
      if (drawable1 != null) {
         drawable1.setBounds(0, 0, DensityUtils.dip2px(this.mContext, 6.0F), DensityUtils.dip2px(this.mContext, 10.0F));
         btnAdTextView.setCompoundDrawables(null, null, drawable1, null);
      }

      // The text button reports clicks itself through the same click listener the animated view
      // uses.
      btnAdTextView.setOnADWidgetClickListener(this.mOnADWidgetClickListener);
   }

   /**
    * May be null when the constructor built neither view.
    */
   public View getActionView() {
      return this.mActionView;
   }

   /**
    * Largest angle recorded by the shake manager, or 0 when the button is not a shake type.
    */
   public double getAngel() {
      return this.mShakeManager != null ? this.mShakeManager.getMaxAngle() : 0.0D;
   }

   /**
    * Largest speed recorded by the shake manager, or 0 when there is none.
    */
   public double getSpeed() {
      return this.mShakeManager != null ? this.mShakeManager.getMaxSpeed() : 0.0D;
   }

   /**
    * Asks the slide manager for the longest slide of the current active button; returns 0 until a
    * slide manager is set, or when the data or context is null.
    */
   public double getDistance() {
      if (this.mSlideManager != null && this.mADItemData != null && this.mContext != null) {
         ActiveButton activeButton = this.mADItemData.getActiveButton();
         return this.mSlideManager.getCurrentMaxSlideDistance(activeButton);
      } else {
         return 0.0D;
      }
   }

   /**
    * Updates the flag the touch listener reads and pushes it to the shake listener, which
    * otherwise keeps the value it was created with.
    */
   public void interceptAction(boolean intercept) {
      this.isIntercept = intercept;
      if(listener != null){
         listener.setIntercept(this.isIntercept);
      }
   }

   /**
    * Returns true for the text button and also when no view was built.
    */
   public boolean isDefaultActionView() {
      return !(this.mActionView instanceof CustomLottieAnimationView);
   }

   /**
    * Only the animated view is paused; for the text button this does nothing.
    */
   public void pauseAnimation() {
      View view = this.getActionView();
      if (view instanceof CustomLottieAnimationView) {
         ((CustomLottieAnimationView)view).pauseAnimation();
      }

   }

   /**
    * Only the animated view is resumed; for the text button this does nothing.
    */
   public void resumeAnimation() {
      View view = this.getActionView();
      if (view instanceof CustomLottieAnimationView) {
         ((CustomLottieAnimationView)view).resumeAnimation();
      }

   }

   /**
    * Only the animated view is released; the text button needs no release here.
    */
   public void release() {
      View view = this.getActionView();
      if (view instanceof CustomLottieAnimationView) {
         ((CustomLottieAnimationView)view).release();
      }

   }

   /**
    * Compared with 2 in the touch listener, together with ad type 5, to skip types 7 and 4.
    */
   public void setRenderType(int type){
      this.mRenderType = type;
   }

   /**
    * Must be set before gestures for slide reporting to work; the touch listener checks it for
    * null on each event.
    */
   public void setSlideManager(ISlideManager manager){
      this.mSlideManager = manager;
   }
}
