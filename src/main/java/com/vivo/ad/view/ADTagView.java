package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;

/**
 * The ad mark (logo, ad text and source tag) shown over an ad: AdLogoView's look, with a text style of the
 * host's choosing.
 */
public class ADTagView extends AdLogoView {

    public ADTagView(Context context) {
        super(context);
        // a mark only: it has no ad of its own to give feedback on
        setOnClickListener(null);
        setClickable(false);
    }

    public void setTextStyle(int textSizeDp, int textColor) {
        mTagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
        mTagText.setTextColor(textColor);
    }

    /** Like setTagData; the feedback indicator shows only when showIndicator is set. */
    public void setNewTagData(Bitmap logo, String adText, String tag, boolean showIndicator) {
        setData(logo, adText, tag);
        mFeedbackIndicator.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
    }
}
