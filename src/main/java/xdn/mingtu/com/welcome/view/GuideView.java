/*
 * Shows the fixed guide images as swipeable full-screen pages. A button is revealed only on the
 * last page; it opens WelcomeView and finishes this screen. findView wires the pager listener.
 * init builds one ImageView per drawable and installs the adapter. Each scroll callback recomputes
 * the button's visibility from the current position.
 */
package xdn.mingtu.com.welcome.view;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.flyco.pageindicator.indicator.FlycoPageIndicaor;
import com.wusy.wusylibrary.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import xdn.mingtu.com.R;
import xdn.mingtu.com.util.ViewPagerAdapter;

public class GuideView extends BaseActivity implements  ViewPager.OnPageChangeListener{

    private Button btn_go_main;
    private ViewPager viewpager;
    private List<View> mViewList;
    private ViewPagerAdapter vpAdapter;
    private FlycoPageIndicaor indicator;
    /**
     * Page order follows this array, and its length also decides which position counts as the last
     * page.
     */
    private int[] pics={R.mipmap.yd1,R.mipmap.yd2,R.mipmap.yd33,R.mipmap.yd4};
    @Override
    public int getContentViewId() {
        return R.layout.activity_guide;
    }

    @Override
    public void findView() {
        btn_go_main = (Button)findViewById(R.id.btn_go_main);
        viewpager = (ViewPager)findViewById(R.id.viewpager);
        // init uses the views found here, so findView has to run before init.
        viewpager.setOnPageChangeListener(this);
    }

    @Override
    public void init() {
        initData();
        btn_go_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GuideView.this,WelcomeView.class);
                startActivity(intent);
                // Finishing removes the guide from the back stack, so Back from the welcome screen
                // does not return to it.
                finish();
            }
        });
    }



    private void initData() {
        mViewList=new ArrayList<View>();
        for (int photo:pics){
            ImageView mPhotoView = new ImageView(this);
            // FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
            mPhotoView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(this).load(photo).into(mPhotoView);
            mViewList.add(mPhotoView);
        }
        vpAdapter=new ViewPagerAdapter(mViewList);
        viewpager.setAdapter(vpAdapter);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This runs on every scroll step, so the button follows the position reported while the
        // user drags, not only settled pages.
        animaLoadVisible(position);
    }

    @Override
    public void onPageSelected(int position) {

    }
    /**
     * 最后一页显示按钮
     * @param position 当前页
     */
    private void animaLoadVisible(int position) {
        // With four pictures, position 3 shows the button and positions 0 to 2 hide it.
        if (pics.length-1==position){
            btn_go_main.setVisibility(View.VISIBLE);
        }else{
            btn_go_main.setVisibility(View.GONE);
        }
    }
}
