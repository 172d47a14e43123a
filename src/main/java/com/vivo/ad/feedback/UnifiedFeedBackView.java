package com.vivo.ad.feedback;

import android.content.Context;
import android.graphics.Color;

import com.vivo.ad.view.ADTagView;
import com.vivo.mobilead.marterial.MaterialHelper;

/**
 * The ad mark shown on an end card: the ad source's logo, the ad text and the source tag.
 */
public class UnifiedFeedBackView extends ADTagView {

    public UnifiedFeedBackView(Context context) {
        super(context);
    }

    public static class BuilderNewFeedBack {
        private final UnifiedFeedBackView view;

        public BuilderNewFeedBack(Context context, String adLogo, String adText, String tag) {
            view = new UnifiedFeedBackView(context);
            view.setTextStyle(10, Color.WHITE);
            view.setNewTagData(MaterialHelper.from().getBitmap(adLogo), adText, tag, false);
        }

        public UnifiedFeedBackView getSimpleView() {
            return view;
        }
    }
}
