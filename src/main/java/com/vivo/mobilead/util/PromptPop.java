/*
 * Shows a popup near the bottom of an Activity that names an app and, when tapped, opens that app
 * by package name. The constructor builds the views once: a vertical LinearLayout with a prompt
 * line and an "open" line, wrapped in a non-focusable PopupWindow. show fills in the texts, stores
 * the package and asks a Handler to dismiss the popup later. A tap or cancel dismisses the popup
 * and sets that Handler to null, so show only works before cancel has been called.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import guard.runtime.core.text.decode.StringDecoder;
import guard.runtime.core.text.decode.ByteStringDecoder;

public class PromptPop {

    private Activity mContext;
    private LinearLayout mLlPop;
    private TextView mTvPopPrompt,mTvPopOpen;
    private static final int POP_PADDING=10;
    private static final int POP_MARGIN=16;
    private static final int POP_TOP=4;
    private static final int POP_PROMPT_TEXT_SIZE=14;
    private static final int POP_OPEN_TEXT_SIZE=14;

    private PopupWindow popupWindow;

    private static final String POP_BG_COLOR = null;
    private static final String POP_PROMPT_TEXT_COLOR = null;
    private static final String POP_OPEN_TEXT_COLOR = null;
    /**
     * How long, in milliseconds, the popup stays up after show before the Handler dismisses it.
     */
    private static final int DEFAULT_SHOW_TIME=3000;

    private static final String PROMPT_TEXT = null;

    private static final String PROMPT_TEXT_2 = null;

    private static final String PROMPT_OPEN = null;

    /**
     * Bottom gap in dp, converted to pixels and passed as the y offset to showAtLocation.
     */
    private static final int POP_MARGIN_BOTTOM=45;

    /**
     * Set by each call to show and read by the click listener, so a tap opens the package from the
     * latest show.
     */
    private String mAppPkg;


    /**
     * Any message dismisses the popup. The only sender is show, which posts what 0 after
     * DEFAULT_SHOW_TIME.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            popupWindow.dismiss();
            return false;
        }
    });


    public PromptPop(Activity context){
        mContext=context;
        mLlPop = new LinearLayout(mContext);
        mLlPop.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 34)));
        mLlPop.setOrientation(LinearLayout.VERTICAL);
        mLlPop.setGravity(Gravity.CENTER);
        int padding=DensityUtils.dip2px(mContext,POP_PADDING);
        mLlPop.setPadding(padding,padding,padding,padding);
        mTvPopPrompt=new TextView(context);
        mTvPopPrompt.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        mTvPopPrompt.setGravity(Gravity.CENTER);
        mTvPopPrompt.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 121)));
        mTvPopPrompt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,POP_PROMPT_TEXT_SIZE);

        mTvPopOpen=new TextView(context);
        LinearLayout.LayoutParams lineParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mTvPopOpen.setTop(DensityUtils.dip2px(context,POP_TOP));
        mTvPopOpen.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 20)));
        mTvPopOpen.setTextSize(TypedValue.COMPLEX_UNIT_DIP,POP_OPEN_TEXT_SIZE);
        mTvPopOpen.setGravity(Gravity.CENTER);
        mTvPopOpen.setLayoutParams(lineParams);
        // The listener is on the whole layout, so a tap on either line or on the padding opens the
        // app.
        mLlPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(mAppPkg);
            }
        });
        mLlPop.addView(mTvPopPrompt);
        mLlPop.addView(mTvPopOpen);
        // Screen width minus a 16 dp margin on each side. For example, if dip2px gives 48 for 16,
        // a 1080-pixel-wide screen gets a 1080 - 96 = 984 pixel popup.
        int width=context.getResources().getDisplayMetrics().widthPixels- DensityUtils.dip2px(context,POP_MARGIN)*2;
        popupWindow= new PopupWindow(mLlPop, width, ViewGroup.LayoutParams.WRAP_CONTENT,false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
    }


    /**
     * getLaunchIntentForPackage can return null, for example when the package is not installed. In
     * that case nothing is started, but the popup is still cancelled.
     */
    private void startActivity(String appPkg){
        Intent intent=mContext.getPackageManager().getLaunchIntentForPackage(appPkg);
        if (intent!=null){
            mContext.startActivity(intent);
        }
        cancel();
    }


    /**
     * Removes pending dismiss messages and sets the Handler to null, so a delayed message cannot
     * reach the popup after this.
     */
    public  void cancel() {
        popupWindow.dismiss();
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }
    }


    public void show(String appPkg,String appName){
        mAppPkg=appPkg;
        // Clearing pending messages first means a repeated show restarts the full 3000 ms
        // countdown, instead of letting an earlier countdown close the new prompt early.
        handler.removeCallbacksAndMessages(null);
        String text=ByteStringDecoder.decode(new byte[]{}, 191)+appName+StringDecoder.decode(new byte[]{}, 50);
        mTvPopPrompt.setText(text);
        mTvPopOpen.setText(StringDecoder.decode(new byte[]{}, 177));
        // The popup is anchored to the decor view, so the Activity window must be attached when
        // show is called.
        popupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,DensityUtils.dip2px(mContext,POP_MARGIN_BOTTOM));
        handler.sendEmptyMessageDelayed(0,DEFAULT_SHOW_TIME);
    }


}
