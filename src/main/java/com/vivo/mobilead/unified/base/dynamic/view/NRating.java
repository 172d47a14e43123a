/*
 * Shows a template's star rating as a small read-only RatingBar.
 */
package com.vivo.mobilead.unified.base.dynamic.view;

import android.widget.RatingBar;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * 动态模板里的评分星级
 */
public class NRating extends NativeViewBase {

    private final RatingBar mRatingBar;

    public NRating(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mRatingBar = new RatingBar(context.forViewConstruction(), null, android.R.attr.ratingBarStyleSmall);
        // Five stars in steps of 0.1 show ratings such as 4.3 exactly. setIsIndicator makes the
        // bar ignore user input.
        mRatingBar.setNumStars(5);
        mRatingBar.setStepSize(0.1f);
        mRatingBar.setIsIndicator(true);
        __mNative = mRatingBar;
    }

    public void setRating(float rating) {
        // The value goes straight to the bar, with no clamping.
        mRatingBar.setRating(rating);
    }
}
