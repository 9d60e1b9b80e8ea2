// Replaces the unavailable com.wusy.wusylibrary library: the title bar of the screens.
package com.wusy.wusylibrary.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A bar with a centred title and an optional back button on the left that finishes the activity.
 * Set it up with setTitle(..).showBackButton(..).build().
 */
public class TitleView extends RelativeLayout {
    private TextView tv_title;
    private TextView tv_back;
    private String title = "";
    private boolean showBack;
    private Activity activity;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (48 * density));
        if (getBackground() == null) {
            setBackgroundColor(0xFF2B7BE6);
        }
        tv_title = new TextView(context);
        tv_title.setTextColor(Color.WHITE);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv_title.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(tv_title, titleParams);

        tv_back = new TextView(context);
        tv_back.setText("< 返回");
        tv_back.setTextColor(Color.WHITE);
        tv_back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_back.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * density);
        tv_back.setPadding(padding, 0, padding, 0);
        tv_back.setVisibility(GONE);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(tv_back, backParams);
    }

    public TitleView setTitle(String title) {
        this.title = title;
        return this;
    }

    /** show: whether the back button shows; a tap on it finishes activity. */
    public TitleView showBackButton(boolean show, Activity activity) {
        this.showBack = show;
        this.activity = activity;
        return this;
    }

    /** Applies the title and back button set before. */
    public TitleView build() {
        tv_title.setText(title);
        tv_back.setVisibility(showBack ? VISIBLE : GONE);
        tv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        return this;
    }
}
