// Stand-in for com.google.android.gms:play-services-ads, which the registry does not serve. Ads are
// not rebuilt: this is a plain, empty view that shows no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    /**
     * Only the XML-inflation constructor exists, and there is no loadAd, unlike the real AdView.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
