// Stand-in for the native ad templates' TemplateView (not the real library): a native ad shows as
// a plain box with the word "Ad", on the style's background when one is set.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the main background colour is applied here; the templates library also applies the
     * style's fonts, text colours and other backgrounds.
     */
    public void setStyles(NativeTemplateStyle styles) {
        if (styles.getMainBackgroundColor() != null) {
            setBackground(styles.getMainBackgroundColor());
        }
    }

    public void setNativeAd(NativeAd nativeAd) {
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setText("Ad");
        label.setTextColor(Color.BLACK);
        label.setTextSize(20);
        label.setGravity(Gravity.CENTER);
        label.setMinHeight(Math.round(120 * getResources().getDisplayMetrics().density));
        if (getBackground() == null) label.setBackgroundColor(Color.LTGRAY);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
