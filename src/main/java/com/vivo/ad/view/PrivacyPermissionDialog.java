/*
 * Shows an app's privacy policy, permission list and description in a dialog with three tabs,
 * attached to the bottom edge in portrait or the right edge in landscape. The constructor sizes
 * the window and picks corner radii, then createView builds all three panels at once and shares
 * them through fields. showPermission switches which panel, label color and underline are visible,
 * and show(int) calls it before the dialog appears. mScrollView is shared by the web view's
 * over-scroll listener and a scroll-change listener that tracks whether the info header is still
 * on screen. Show and dismiss events are forwarded to an optional listener and reported with the
 * ad data.
 */
package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vivo.ad.adapter.PermissionAdapter;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ic.webview.NestedScrollWebView;
import com.vivo.ic.webview.WebViewScrollView;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.web.HtmlWebViewClient;

import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u6b1au8070u8070u77d8u8070_2;
import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070_2;

/**
 * Acts as its own show and dismiss listener, so both events pass through this class before
 * reaching OnDialogListener.
 */
public class PrivacyPermissionDialog extends Dialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    /**
     * Field initializers run after super(context) returns, so getContext() is already valid here;
     * the 20 dp radius feeds both corner arrays chosen in the constructor.
     */
    private float mCorner = DensityUtils.dp2px(getContext(),20);
    /**
     * Eight radii in GradientDrawable order: top-left, top-right, bottom-right, bottom-left, each
     * as x then y. Both background drawables read it, so it must be set before either is built.
     */
    private float[] mFloats;
    private NestedScrollWebView mPrivacyWebView;
    /**
     * Holds the info header and the policy web view; the web view reports its top state to it and
     * the scroll listener reports header visibility to it.
     */
    private WebViewScrollView mScrollView;
    /**
     * The three panels below sit side by side in the root layout; after showPermission runs,
     * exactly one of them is VISIBLE and the other two are GONE.
     */
    private View mPermissionListView;
    /**
     * The 50 dp info header above the web view; its on-screen visibility drives
     * setIsRecLayoutShow.
     */
    private LinearLayout mFiveInfo;
    private ScrollView mDescriptionScroView;
    private ADItemData mAdItemData;
    private TextView mTvPermission;
    private TextView mTvPolicy;
    private TextView mTvDescription;
    private TextView mTvDescriptionText;
    /**
     * Underline segments under the three tab labels; only the one under the current tab is made
     * visible.
     */
    private View mLineLeft;
    private View mLineCenter;
    private View mLineRight;
    /**
     * May be null; both callbacks check before calling it.
     */
    private OnDialogListener mDialogListener;

    private  Context mContext;
    /**
     * Passed unchanged to the show and close report calls.
     */
    private String mSourceAppend;

    /**
     * Builds the whole view tree here, so the fields are ready for show(int) right after
     * construction.
     */
    public PrivacyPermissionDialog(@NonNull Context context,ADItemData adItemData,String sourceAppend) {
        super(context);
        mContext = context;
        this.mAdItemData = adItemData;
        mSourceAppend = sourceAppend;
        // Must run before setContentView, which Dialog requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        window.getDecorView().setPadding(0,0,0,0);

        window.getDecorView().setFitsSystemWindows(true);
        WindowManager.LayoutParams params = window.getAttributes();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        params.gravity = Gravity.BOTTOM;

        // Portrait: a full-width, 360 dp tall sheet anchored to the bottom.
        if (DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {

            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = DensityUtils.dp2px(context,360);

            // At density 3 the radius is 60 px, giving {60,60,60,60,0,0,0,0}: only the top-left
            // and top-right corners are rounded, the edge facing the rest of the screen.
            mFloats = new float[]{mCorner, mCorner, mCorner, mCorner, 0, 0, 0, 0};
        }else{
            // Landscape: a 360 dp wide, full-height panel on the right; the radii round top-left
            // and bottom-left, the edge facing the content.
            params.gravity = Gravity.RIGHT;
            params.width = DensityUtils.dip2px(getContext(),360);
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mFloats = new float[]{mCorner, mCorner, 0, 0, 0, 0, mCorner, mCorner};
            // Sticky immersive flags keep the status and navigation bars hidden while the side
            // panel is open.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);// hide status and navigation bars
        }

        // A transparent window background with the same radii; the visible color comes from the
        // root view in createView.
        window.setBackgroundDrawable(getBgDrawable(Color.TRANSPARENT, mFloats));
        // createView reads mFloats for the root background, so it must follow the orientation
        // branch.
        setContentView(createView());
        // Applies the gravity, width and height chosen above.
        window.setAttributes(params);
        this.setOnDismissListener(this);
        this.setOnShowListener(this);
        // Tapping outside or pressing back also dismisses, and each of these paths reaches
        // onDismiss and its report.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Builds a version and developer block wrapped in a LinearLayout. It is called twice, for the
     * list header and the description tab, because a view can have only one parent.
     */
    private View createInfoView() {
        int paddingLeftRight = DensityUtils.dp2px(getContext(), 20);
        int paddingTop = DensityUtils.dp2px(getContext(), 8);
        LinearLayout recyclerViewLayout = new LinearLayout(getContext());
        // AbsListView.LayoutParams because one caller adds this view as a ListView header.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerViewLayout.setLayoutParams(layoutParams);

        LinearLayout fiveInfo = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(paddingLeftRight, paddingLeftRight, paddingLeftRight, paddingTop);
        fiveInfo.setLayoutParams(layoutParams1);
        fiveInfo.setOrientation(LinearLayout.VERTICAL);

        TextView versionText = new TextView(getContext());
        TextView developerText = new TextView(getContext());
        setSizeAndColor(versionText);
        setSizeAndColor(developerText);

        // Without app info the two TextViews stay empty but are still added, so the layout keeps
        // its shape.
        if (mAdItemData != null && mAdItemData.getNormalAppInfo() != null) {
            NormalAppInfo normalAppInfo = mAdItemData.getNormalAppInfo();
            // Joins name, version and size with separator text from the helper. Size is divided by
            // 1024 first; for an integer size, 2048 gives 2.
            versionText.setText(normalAppInfo.getName() + u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{},210) + normalAppInfo.getVersionName() + u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{},166) + (normalAppInfo.getSize() / 1024) + u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{},30));
            developerText.setText(normalAppInfo.getDeveloper());
        }

        fiveInfo.addView(versionText);
        fiveInfo.addView(developerText);
        recyclerViewLayout.addView(fiveInfo);
        return recyclerViewLayout;
    }

    /**
     * Like createInfoView but stores its root in mFiveInfo, the header that the scroll listener
     * checks for visibility.
     */
    private View createLeftInfoView() {
        mFiveInfo = new LinearLayout(getContext());
        // Fixed 50 dp height with the text block centered vertically inside it.
        LinearLayout.LayoutParams fiveInfoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(getContext(), 50));

        mFiveInfo.setLayoutParams(fiveInfoParams);
        mFiveInfo.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout fiveInfo = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(0, DensityUtils.dp2px(getContext(), 8), 0, 0);
        fiveInfo.setLayoutParams(layoutParams1);
        fiveInfo.setOrientation(LinearLayout.VERTICAL);

        TextView versionText = new TextView(getContext());
        TextView developerText = new TextView(getContext());
        setSizeAndColor(versionText);
        setSizeAndColor(developerText);

        if (mAdItemData != null && mAdItemData.getNormalAppInfo() != null) {
            NormalAppInfo normalAppInfo  = mAdItemData.getNormalAppInfo();

            versionText.setText(normalAppInfo.getName() + u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{},147) + normalAppInfo.getVersionName() + u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{},124) + (normalAppInfo.getSize() / 1024) + u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{},210));
            developerText.setText(normalAppInfo.getDeveloper());
        }

        fiveInfo.addView(versionText);
        fiveInfo.addView(developerText);

        mFiveInfo.addView(fiveInfo);
        return mFiveInfo;
    }

    /**
     * The permission tab: a ListView with the info block as a header row and one row per
     * permission from the adapter.
     */
    private View createPermissionListView(){
        ListView recyclerView = new ListView(getContext());

        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llParams.setMargins(0,0,DensityUtils.dp2px(getContext(),20), DensityUtils.dp2px(getContext(),10));
        // The header is added before setAdapter, an order older ListView versions require for
        // headers to appear.
        recyclerView.addHeaderView(createInfoView());
        // Passes null as the list when the item has no app info.
        PermissionAdapter permissionAdapter = new PermissionAdapter(mAdItemData.getNormalAppInfo() != null ? mAdItemData.getNormalAppInfo().getPermissionList() : null, getContext());
        recyclerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // No divider and a transparent selector, so rows show no separators or press highlight.
        recyclerView.setDividerHeight(0);
        recyclerView.setSelector(android.R.color.transparent);
        recyclerView.setAdapter(permissionAdapter);
        // These LinearLayout params replace those set just above and are the ones the root
        // LinearLayout uses: 20 dp right and 10 dp bottom margin.
        recyclerView.setLayoutParams(llParams);
        return recyclerView;
    }

    /**
     * Creates the web view for the policy tab, sized and scroll-linked to mScrollView.
     */
    private NestedScrollWebView createPermissionWebView() {
        final NestedScrollWebView privacyPolicyView = new NestedScrollWebView(getContext());
        WebSettings webSettings = privacyPolicyView.getSettings();
        if (webSettings != null) {
            // Wide viewport with overview mode lays the page out at its own width and zooms out to
            // fit the view.
            webSettings.setUseWideViewPort(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setLoadWithOverviewMode(true);
        }
        privacyPolicyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        privacyPolicyView.setWebViewClient(new HtmlWebViewClient(getContext(), privacyPolicyView, privacyPolicyView, false, false,mAdItemData));
        // Posted so it runs on the UI thread after the view is attached, when it can be given a
        // real height inside the scroll view.
        privacyPolicyView.post(new Runnable() {
            @Override
            public void run() {
                if (privacyPolicyView != null) {
                    // 800 dp, about 2400 px at density 3. The scroll offsets below are raw pixels,
                    // not converted from dp.
                    int height = DensityUtils.dp2px(getContext(), 800);
                    ViewGroup.LayoutParams layoutParams = privacyPolicyView.getLayoutParams();
                    layoutParams.height = height;
                    privacyPolicyView.setLayoutParams(layoutParams);
                    // Scrolls the outer view toward 800 px and then back to 0, so the dialog opens
                    // with the header at the top.
                    mScrollView.smoothScrollTo(0, 800);
                    mScrollView.smoothScrollTo(0, 0);
                }
            }
        });
        // Tells the scroll view whether the web content is at its top, so it can decide whether it
        // or the web view takes a drag.
        privacyPolicyView.setOnOverScrollListener(new NestedScrollWebView.OnOverScrollListener() {
            @Override
            public void onOverScrolled(NestedScrollWebView webView, boolean isTop) {
                mScrollView.setIsWebViewOnTop(isTop);
            }
        });
        // Loads only when app info exists; otherwise the page stays blank.
        if (mAdItemData != null && mAdItemData.getNormalAppInfo() != null) {
            privacyPolicyView.loadUrl(mAdItemData.getNormalAppInfo().getPrivacyPolicyUrl());
        }
        return privacyPolicyView;
    }

    /**
     * Builds the root: title bar with three tab labels and a close icon, a separator with
     * underlines, then the three panels stacked vertically.
     */
    private View createView() {
        LinearLayout parentLinearLayout = new LinearLayout(getContext());
        parentLinearLayout.setOrientation(LinearLayout.VERTICAL);
        parentLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The opaque root background reuses mFloats so its corners match the window shape.
        parentLinearLayout.setBackgroundDrawable(getBgDrawable(Color.parseColor(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{},63)), mFloats));
        RelativeLayout titleBar = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int paddingLeft = DensityUtils.dp2px(getContext(), 20);
        int paddingTop = DensityUtils.dp2px(getContext(), 23.33f);
        int paddingRight = DensityUtils.dp2px(getContext(), 26);
        int paddingBottom = DensityUtils.dp2px(getContext(), 23.33f);
        mTvPolicy = new TextView(getContext());
        mTvPolicy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mTvPolicy.setText(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{},103));
        // The id is needed because the permission label is placed RIGHT_OF it.
        mTvPolicy.setId(View.generateViewId());
        mTvPolicy.setTextColor(Color.parseColor(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{},33)));
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.leftMargin = paddingLeft;
        layoutParams2.topMargin = paddingTop;
        layoutParams2.bottomMargin = paddingBottom;
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_START);
        titleBar.addView(mTvPolicy, layoutParams2);
        mTvPermission = new TextView(getContext());
        mTvPermission.setText(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{},107));
        mTvPermission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mTvPermission.setTextColor(Color.parseColor(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{},48)));
        mTvPermission.setId(ViewUtils.generateViewId());
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.leftMargin = paddingLeft;
        layoutParams3.topMargin = paddingTop;
        layoutParams3.bottomMargin = paddingBottom;
        // Labels are chained left to right: policy, permission, description; each label needs the
        // previous one's id.
        layoutParams3.addRule(RelativeLayout.RIGHT_OF, mTvPolicy.getId());
        titleBar.addView(mTvPermission, layoutParams3);
        mTvDescription = new TextView(getContext());
        mTvDescription.setText(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{},46));
        mTvDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mTvDescription.setTextColor(Color.parseColor(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{},251)));
        mTvDescription.setId(ViewUtils.generateViewId());
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams4.leftMargin = paddingLeft;
        layoutParams4.topMargin = paddingTop;
        layoutParams4.bottomMargin = paddingBottom;
        layoutParams4.addRule(RelativeLayout.RIGHT_OF, mTvPermission.getId());
        titleBar.addView(mTvDescription, layoutParams4);
        ImageView closeImageView = new ImageView(getContext());
        closeImageView.setBackground(AssetsTool.getDrawable(getContext(), u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{},244)));
        // A 25 dp square icon aligned to the right, centered vertically and inset 26 dp from the
        // edge.
        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(getContext(), 25), DensityUtils.dip2px(getContext(), 25));

        layoutParams6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams6.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams6.rightMargin = paddingRight;
        titleBar.addView(closeImageView, layoutParams6);

        // The id is used by the BELOW rules for the separator and underlines.
        titleBar.setId(ViewUtils.generateViewId());
        RelativeLayout line = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        line.addView(titleBar, layoutParams);
        View lineTop = new View(getContext());
        lineTop.setBackgroundColor(Color.parseColor(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{},191)));
        // A full-width separator 1 dp tall directly under the title bar.
        RelativeLayout.LayoutParams paramTop = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 1));
        paramTop.addRule(RelativeLayout.BELOW, titleBar.getId());
        line.addView(lineTop, paramTop);

        mLineLeft = new View(getContext());
        mLineLeft.setBackgroundColor(Color.parseColor(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{},169)));
        // Each underline is 55 dp by 1 dp, placed BELOW the title bar so it overlays the
        // separator. The left margins of 20, 108 and 190 dp are fixed and not measured from the
        // labels, so changing label text or size can leave them off their tabs.
        RelativeLayout.LayoutParams paramBottom1 = new RelativeLayout.LayoutParams(DensityUtils.dp2px(getContext(), 55), DensityUtils.dp2px(getContext(), 1));
        paramBottom1.addRule(RelativeLayout.BELOW, titleBar.getId());
        paramBottom1.leftMargin = DensityUtils.dp2px(getContext(), 20);
        line.addView(mLineLeft, paramBottom1);

        mLineCenter = new View(getContext());
        mLineCenter.setBackgroundColor(Color.parseColor(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{},25)));
        RelativeLayout.LayoutParams paramBottom2 = new RelativeLayout.LayoutParams(DensityUtils.dp2px(getContext(), 55), DensityUtils.dp2px(getContext(), 1));
        paramBottom2.addRule(RelativeLayout.BELOW, titleBar.getId());
        paramBottom2.leftMargin = DensityUtils.dp2px(getContext(), 108);
        line.addView(mLineCenter, paramBottom2);

        mLineRight = new View(getContext());
        mLineRight.setBackgroundColor(Color.parseColor(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{},217)));
        RelativeLayout.LayoutParams paramBottom3 = new RelativeLayout.LayoutParams(DensityUtils.dp2px(getContext(), 55), DensityUtils.dp2px(getContext(), 1));
        paramBottom3.addRule(RelativeLayout.BELOW, titleBar.getId());
        paramBottom3.leftMargin = DensityUtils.dp2px(getContext(), 190);
        line.addView(mLineRight, paramBottom3);

        parentLinearLayout.addView(line, lineParams);
        // The policy panel: mFiveInfo followed by the web view inside one scrolling column.
        mScrollView = new WebViewScrollView(getContext());

        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams5.setMargins(DensityUtils.dp2px(getContext(), 20), 0, DensityUtils.dp2px(getContext(), 8), 0);
        mPrivacyWebView = createPermissionWebView();
        mPermissionListView = createPermissionListView();
        LinearLayout layout = new LinearLayout(mContext);
        layout.setFocusableInTouchMode(true);
        layout.setFocusable(true);
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The header comes first, so it scrolls out of sight as the page is read; the scroll
        // listener detects this through getLocalVisibleRect.
        layout.addView(createLeftInfoView());
        layout.addView(mPrivacyWebView);
        mScrollView.addView(layout, layoutParams7);
        parentLinearLayout.addView(mScrollView, layoutParams5);
        // The list is added without a scroll wrapper because a ListView scrolls its own rows.
        parentLinearLayout.addView(mPermissionListView);

        // The description panel: a new info block followed by the app's description text.
        mDescriptionScroView = new ScrollView(mContext);
        LinearLayout descriptionLayout = new LinearLayout(mContext);
        descriptionLayout.setOrientation(LinearLayout.VERTICAL);

        descriptionLayout.addView(createInfoView());

        mTvDescriptionText = new TextView(mContext);
        mTvDescriptionText.setTextColor(ColorUtil.parseColor(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{},1)));
        mTvDescriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // The description text is set only when app info exists; otherwise it stays empty.
        AppAdInfo appAdInfo = mAdItemData.getNormalAppInfo();
        if (appAdInfo != null) {
            String description = appAdInfo.getDescription();
            mTvDescriptionText.setText(description);
        }

        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 20 dp right padding keeps the text clear of the scrollbar edge.
        mDescriptionScroView.setPadding(0, 0, DensityUtils.dip2px(mContext, 20), 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtils.dp2px(getContext(), 20);
        descriptionLayout.addView(mTvDescriptionText, params);
        mDescriptionScroView.addView(descriptionLayout);

        parentLinearLayout.addView(mDescriptionScroView, params6);

        // Label clicks map to tab indices: policy 0, permission 1, description 2.
        mTvPolicy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPermission(0);
            }
        });
        mTvPermission.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPermission(1);
            }
        });
        mTvDescription.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPermission(2);
            }
        });
        // Closing goes through dismiss(), so onDismiss and its report run as with any other
        // dismissal.
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return parentLinearLayout;
    }

    /**
     * Shared 11 dp style for the version and developer lines in both info blocks.
     */
    private void setSizeAndColor(TextView textView) {
        textView.setTextColor(Color.parseColor(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{},231)));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
    }

    /**
     * Shows one panel, hides the other two, recolors the three labels and shows one underline.
     * Tabs 1 and 2 are matched directly, and every other value, 0 included, selects the policy
     * tab.
     */
    private void showPermission(int tab) {
        // Permission tab: the list is shown, and the center underline sits under the middle label.
        if (tab == 1) {
            mTvPermission.setTextColor(Color.parseColor(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{},255)));
            mTvPolicy.setTextColor(Color.parseColor(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{},100)));
            mTvDescription.setTextColor(Color.parseColor(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{},187)));
            mPermissionListView.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
            mDescriptionScroView.setVisibility(View.GONE);

            mLineCenter.setVisibility(View.VISIBLE);
            mLineCenter.setBackgroundColor(Color.parseColor(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{},94)));
            mLineLeft.setVisibility(View.INVISIBLE);
            mLineRight.setVisibility(View.INVISIBLE);
        } else if (tab == 2) {
            mTvDescription.setTextColor(Color.parseColor(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{},86)));
            mTvPolicy.setTextColor(Color.parseColor(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{},84)));
            mTvPermission.setTextColor(Color.parseColor(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{},78)));
            mDescriptionScroView.setVisibility(View.VISIBLE);
            mPermissionListView.setVisibility(View.GONE);
            mScrollView.setVisibility(View.GONE);

            mLineRight.setVisibility(View.VISIBLE);
            mLineRight.setBackgroundColor(Color.parseColor(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{},252)));
            mLineLeft.setVisibility(View.INVISIBLE);
            mLineCenter.setVisibility(View.INVISIBLE);
        } else {

            // Policy tab, also the fallback for any unknown index.
            mTvPolicy.setTextColor(Color.parseColor(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{},122)));
            mTvPermission.setTextColor(Color.parseColor(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{},112)));
            mTvDescription.setTextColor(Color.parseColor(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{},14)));
            mPermissionListView.setVisibility(View.GONE);
            mDescriptionScroView.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);

            mLineLeft.setVisibility(View.VISIBLE);
            mLineLeft.setBackgroundColor(Color.parseColor(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{},177)));
            mLineCenter.setVisibility(View.INVISIBLE);
            mLineRight.setVisibility(View.INVISIBLE);
            // setOnScrollChangeListener exists only from API 23. Below that the header flag keeps
            // the value show(int) set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                // Each entry into this tab installs a new listener, replacing any earlier one on
                // the view.
                mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // getHitRect fills rect with the scroll view's bounds, and then
                        // getLocalVisibleRect overwrites it and returns true while any part of the
                        // 50 dp header is still visible.
                        Rect rect = new Rect();
                        mScrollView.getHitRect(rect);
                        mScrollView.setIsRecLayoutShow(mFiveInfo.getLocalVisibleRect(rect));
                    }
                });
            }
        }
    }

    /**
     * Builds a solid-color rounded shape. The array must hold eight radii in GradientDrawable
     * order.
     */
    public Drawable getBgDrawable(int color, float[] floats) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadii(floats);
        return gradientDrawable;
    }

    /**
     * Runs for the close icon, back and outside taps. It notifies the listener first, then sends
     * the close report.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mDialogListener != null) {
            mDialogListener.dismiss();
        }
        ReportUtil.reportPrivacyPolicyDialogClose(mAdItemData,mSourceAppend);
    }

    /**
     * Notifies the listener, then sends the show report; both use the same ad data and source
     * string.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        if (mDialogListener != null) {
            mDialogListener.onShow();
        }
        ReportUtil.reportPrivacyPolicyDialogShow(mAdItemData,mSourceAppend);
    }

    /**
     * Set it before show to receive the first onShow.
     */
    public void setDialogListener(OnDialogListener listener) {
        this.mDialogListener = listener;
    }

    /**
     * Entry point that picks a tab before showing. Plain show() skips showPermission, so all three
     * panels keep their default visibility.
     */
    public void show(int tab) {
        // Marks the header as visible first, because the scroll listener updates the flag only
        // after scrolling starts.
        mScrollView.setIsRecLayoutShow(true);
        showPermission(tab);
        this.show();
    }

    /**
     * Callbacks forwarded from onDismiss and onShow.
     */
    public interface OnDialogListener {
        void dismiss();

        void onShow();
    }
}
