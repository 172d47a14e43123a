/*
 * Builds a vertical prompt with a bold title, a description and a row of two equal-width text
 * buttons. dispatchTouchEvent records every ACTION_UP passing through this layout before handing
 * it to the children. The left and right click handlers can therefore wrap the last lift position
 * in a CoordinateInfo and forward it as onLeftClick or onRightClick with a CLICK trigger. Clicks
 * are dropped while no ActionClickListener is set.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.ActionClickListener;
import com.vivo.mobilead.unified.base.view.dialog.coordinate.CoordinateInfo;
import com.vivo.mobilead.util.DensityUtils;

import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u6b1au8070u8070u77d8u8070_2;
import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070_2;

public class CloseView extends LinearLayout {
   private static final String ACTION_RIGHT = null;
   private static final String ACTION_LEFT = null;
   private static final String TITLE = null;
   private static final String DESC = null;
   private ActionClickListener actionClickListener;
   private TextView tvTitle;
   private TextView tvDesc;
   private TextView tvLeft;
   private TextView tvRight;
   /**
    * mX/mY are relative to this layout rather than the tapped button, because they are read in
    * this view's dispatchTouchEvent; mRawX/mRawY are screen coordinates.
    */
   private int mX;
   private int mY;
   private int mRawX;
   private int mRawY;

   public CloseView(Context context) {
      super(context);
      this.setOrientation(VERTICAL);
      // 20dp padding on every side, with children centred horizontally.
      int padding = DensityUtils.dip2px(context, 20.0F);
      this.setPadding(padding, padding, padding, padding);
      this.setGravity(Gravity.CENTER_HORIZONTAL);
      this.tvTitle = new TextView(context);
      this.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
      this.tvTitle.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
      this.tvTitle.setTextColor(Color.BLACK);
      this.tvTitle.setText(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 217));
      this.tvTitle.setGravity(Gravity.CENTER);
      this.addView(tvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
      this.tvDesc = new TextView(context);
      this.tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.33F);
      this.tvDesc.setTextColor(Color.parseColor(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 154)));
      this.tvDesc.setText(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 184));
      LayoutParams descLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      // 13.33dp gap above the description and 34.67dp above the button row separate the three
      // blocks.
      descLp.topMargin = DensityUtils.dip2px(context, 13.33F);
      this.addView(tvDesc, descLp);
      LinearLayout llAction = new LinearLayout(context);
      llAction.setOrientation(HORIZONTAL);
      LayoutParams actionLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      actionLp.topMargin = DensityUtils.dip2px(context, 34.67F);
      this.tvLeft = new TextView(context);
      tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67F);
      tvLeft.setTextColor(Color.parseColor(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 176)));
      tvLeft.setText(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 249));
      tvLeft.setGravity(Gravity.CENTER);
      // Both buttons use MATCH_PARENT with weight 1 in a horizontal row, which leaves each with
      // half the row width.
      android.widget.LinearLayout.LayoutParams leftLp = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      leftLp.weight = 1.0F;
      llAction.addView(tvLeft, leftLp);
      this.tvLeft.setOnClickListener(new OnClickListener() {
         public void onClick(View v) {
            // With no listener set, the tap does nothing.
            if (actionClickListener != null) {
               CoordinateInfo info = new CoordinateInfo(mRawX, mRawY, mX, mY);
               actionClickListener.onLeftClick(info, Constants.TriggerAction.CLICK);
            }

         }
      });
      this.tvRight = new TextView(context);
      tvRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67F);
      tvRight.setTextColor(Color.parseColor(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 181)));
      tvRight.setText(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 94));
      tvRight.setGravity(Gravity.CENTER);
      android.widget.LinearLayout.LayoutParams rightLp = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      rightLp.weight = 1.0F;
      llAction.addView(tvRight, rightLp);
      this.tvRight.setOnClickListener(new OnClickListener() {
         public void onClick(View v) {
            if (actionClickListener != null) {
               CoordinateInfo info = new CoordinateInfo(mRawX, mRawY, mX, mY);
               actionClickListener.onRightClick(info, Constants.TriggerAction.CLICK);
            }

         }
      });
      this.addView(llAction, actionLp);
   }

   /**
    * The position is stored before super dispatches, because a child's click fires while super
    * handles this same ACTION_UP and must already see the new values.
    */
   public boolean dispatchTouchEvent(MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_UP) {
         this.mX = (int)event.getX();
         this.mY = (int)event.getY();
         this.mRawX = (int)event.getRawX();
         this.mRawY = (int)event.getRawY();
      }

      return super.dispatchTouchEvent(event);
   }

   /**
    * Passing null disables both buttons' callbacks.
    */
   public void setActionClickListener(ActionClickListener actionClickListener) {
      this.actionClickListener = actionClickListener;
   }
}
