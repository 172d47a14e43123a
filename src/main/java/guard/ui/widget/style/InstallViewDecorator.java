/*
 * Styles the install button of the interstitial dialog with 14 dp text and 16 dp left and right
 * padding, keeping the top and bottom padding as they were. A null view is ignored.
 */
package guard.ui.widget.style;

import android.util.TypedValue;

import com.vivo.mobilead.unified.base.view.AdInstallView;
import com.vivo.mobilead.util.DensityUtils;

/**
 * 插屏弹窗安装按钮的样式：字号和左右留白
 */
public class InstallViewDecorator {

    public static void decorate(AdInstallView installView) {
        if (installView == null) {
            return;
        }
        installView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        int padding = DensityUtils.dp2px(installView.getContext(), 16);
        installView.setPadding(padding, installView.getPaddingTop(), padding, installView.getPaddingBottom());
    }
}
