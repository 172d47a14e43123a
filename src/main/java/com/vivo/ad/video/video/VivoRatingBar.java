/*
 * Keeps only the first five children of RatingDownloadView visible, treating them as the stars,
 * and lets the host resize those stars together in px.
 */
package com.vivo.ad.video.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.view.RatingDownloadView;

/**
 * 评分星级条：RatingDownloadView 的星级部分(不显示其下载量)
 */
public class VivoRatingBar extends RatingDownloadView {

    private static final int STAR_COUNT = 5;

    public VivoRatingBar(Context context) {
        super(context);
        // Hides every child from index 5 on; with five or fewer children, nothing is hidden.
        for (int i = STAR_COUNT; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.GONE);
        }
    }

    /**
     * 设置单颗星的宽高(px)
     */
    public void setStarSize(int width, int height) {
        // Stops at whichever is smaller, five or the child count, so a bar with fewer children is
        // never indexed past its end.
        for (int i = 0; i < STAR_COUNT && i < getChildCount(); i++) {
            View star = getChildAt(i);
            ViewGroup.LayoutParams params = star.getLayoutParams();
            params.width = width;
            params.height = height;
            star.setLayoutParams(params);
        }
    }
}
