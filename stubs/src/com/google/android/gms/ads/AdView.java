/*
 * Stand-in for the ad network's banner view (no ad network is reachable here): a plain, empty View that
 * the layouts can hold; loadAd(AdRequest) loads nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AdRequest;

/**
 * A plain View in this stub, where the library's AdView is a ViewGroup.
 */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows no banner, so it takes no height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    /** Would load a banner for the request; there is no ad network here, so nothing is shown. */
    public void loadAd(AdRequest request) {
    }
}
