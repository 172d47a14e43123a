/*
 * Shows a title-less dialog wrapping a CloseView. The button clicks go to a
 * DialogAreaClickListener as area codes. Touches outside do not close it. Both buttons dismiss the
 * dialog before reporting, so a dismiss listener set through setDismissListener runs on either
 * choice.
 */
package com.vivo.mobilead.unified.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Window;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.ActionClickListener;
import com.vivo.mobilead.unified.base.view.dialog.VDialog;
import com.vivo.mobilead.unified.base.view.dialog.coordinate.CoordinateInfo;
import com.vivo.mobilead.unified.base.view.dialog.listener.DialogAreaClickListener;

/**
 * 激励视频关闭确认弹窗：左边按钮关闭（501），右边按钮继续观看（502）
 */
public class CloseDialog extends Dialog implements VDialog<ADItemData> {

    private DialogAreaClickListener mDialogAreaClickListener;

    public CloseDialog(Context context) {
        super(context);
        // Must run before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        CloseView closeView = new CloseView(context);
        closeView.setBackgroundColor(Color.WHITE);
        closeView.setActionClickListener(new ActionClickListener() {
            @Override
            public void onLeftClick(CoordinateInfo coordinateInfo, Constants.TriggerAction triggerAction) {
                // Dismissing first means the dialog is already closing when the area listener
                // runs.
                dismiss();
                if (mDialogAreaClickListener != null) {
                    // Coordinates and trigger action are forwarded as received from the view.
                    mDialogAreaClickListener.onAreaClickListener(501, coordinateInfo, triggerAction);
                }
            }

            @Override
            public void onRightClick(CoordinateInfo coordinateInfo, Constants.TriggerAction triggerAction) {
                dismiss();
                if (mDialogAreaClickListener != null) {
                    mDialogAreaClickListener.onAreaClickListener(502, coordinateInfo, triggerAction);
                }
            }
        });
        setContentView(closeView);
        // The back key can still cancel the dialog, which fires the dismiss listener but no area
        // click.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void bindData(ADItemData data) {
    }

    @Override
    public void setAreaClickListener(DialogAreaClickListener listener) {
        this.mDialogAreaClickListener = listener;
    }

    @Override
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        // Maps onto Dialog's own listener, which fires on both button clicks as well as on cancel.
        setOnDismissListener(listener);
    }

    @Override
    public void setShowListener(DialogInterface.OnShowListener listener) {
        // Maps onto Dialog's own show listener.
        setOnShowListener(listener);
    }
}
