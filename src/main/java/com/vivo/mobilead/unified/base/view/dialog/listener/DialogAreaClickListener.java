/*
 * Receives a click on one area of an ad dialog as an action id, the click's coordinates and the
 * kind of gesture behind it.
 */
package com.vivo.mobilead.unified.base.view.dialog.listener;

import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.view.dialog.coordinate.CoordinateInfo;

/**
 * 弹窗区域点击：actionId 501 关闭、502 继续、503 按钮、504 残忍退出、505 卡片
 */
public interface DialogAreaClickListener {

    void onAreaClickListener(int actionId, CoordinateInfo coordinateInfo, Constants.TriggerAction triggerAction);
}
