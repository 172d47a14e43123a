package com.vivo.mobilead.nnative;

import android.view.View;

import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.nnative.viewcallback.S6View;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.nnative.viewcallback.S9View;

/**
 * Tells which click area a view belongs to: the N of the S&lt;N&gt;View marker it implements.
 */
public class NativeManager {

    private static final NativeManager INSTANCE = new NativeManager();

    public static NativeManager from() {
        return INSTANCE;
    }

    /** Area of the view itself, 0 when it carries no marker. */
    public int getArea(View view) {
        if (view instanceof S1View) return 1;
        if (view instanceof S2View) return 2;
        if (view instanceof S3View) return 3;
        if (view instanceof S4View) return 4;
        if (view instanceof S5View) return 5;
        if (view instanceof S6View) return 6;
        if (view instanceof S7View) return 7;
        if (view instanceof S8View) return 8;
        if (view instanceof S9View) return 9;
        if (view instanceof S14View) return 14;
        return 0;
    }

    /** The areas from the clicked view up to the root, e.g. "9_3_8": where in the ad the click came from. */
    public String handlerJump(View view) {
        StringBuilder sb = new StringBuilder();
        Object v = view;
        while (v instanceof View) {
            int area = getArea((View) v);
            if (area > 0) {
                if (sb.length() > 0) sb.append('_');
                sb.append(area);
            }
            v = ((View) v).getParent();
        }
        return sb.toString();
    }
}
