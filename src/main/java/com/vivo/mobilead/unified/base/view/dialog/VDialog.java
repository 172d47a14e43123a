/*
 * Lets a caller bind data of type T to an ad dialog and register listeners for clicks by area, for
 * dismissal and for showing, before calling show.
 */
package com.vivo.mobilead.unified.base.view.dialog;

import android.content.DialogInterface;

import com.vivo.mobilead.unified.base.view.dialog.listener.DialogAreaClickListener;

/**
 * 广告弹窗：绑定数据，按区域回调点击
 */
public interface VDialog<T> {

    void bindData(T data);

    void setAreaClickListener(DialogAreaClickListener listener);

    void setDismissListener(DialogInterface.OnDismissListener listener);

    void setShowListener(DialogInterface.OnShowListener listener);

    void show();
}
