/*
 * Stand-in for the FlycoPageIndicator library's page indicator (not served): a plain, empty view.
 */
package com.flyco.pageindicator.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FlycoPageIndicaor extends View {

    public FlycoPageIndicaor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
