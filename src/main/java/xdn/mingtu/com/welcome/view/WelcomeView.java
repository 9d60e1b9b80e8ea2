/*
 * Launch screen that decides where the user goes next. If the activity was brought to the front of
 * an existing task, it just finishes. On first run, it records that in the IsFirst preferences and
 * opens GuideView. Otherwise it fades in the welcome image over three seconds and opens LoginView
 * when the animation ends. The presenter is created through createPresenter with this activity as
 * its view.
 */
package xdn.mingtu.com.welcome.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.wusy.wusylibrary.base.BaseMVPActivity;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;

import xdn.mingtu.com.R;
import xdn.mingtu.com.login.view.LoginView;
import xdn.mingtu.com.welcome.bean.WelcomeBean;
import xdn.mingtu.com.welcome.presenter.WelcomePresenter;

public class WelcomeView extends BaseMVPActivity<IWelcomeView,WelcomePresenter> implements IWelcomeView {

    private ImageView welcomeImg;

    @Override
    public int getContentViewId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void findView() {
        welcomeImg = (ImageView) findViewById(R.id.welcome_img);

    }

    @Override
    public void init() {
        // Resets the gtym preference to an empty string every time this screen initialises.
        SharedPreferencesUtil.getInstance(this).saveData("gtym","");
        //如果本Activity不是task中的第一个Activity的话，就回到主界面
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            // 判断是否是第一次开启应用
            SharedPreferences IsFirst = getSharedPreferences("IsFirst", 0);
            // A missing key defaults to true, so a fresh install counts as a first run.
            Boolean user_first = IsFirst.getBoolean("IsFirst", true);
            // 如果是第一次启动，则先进入功能引导页
            if (user_first) {
                // The flag is written before leaving, so the guide appears only once; commit
                // writes synchronously.
                IsFirst.edit().putBoolean("IsFirst", false).commit();
                Intent intent = new Intent();
                intent.setClass(WelcomeView.this, GuideView.class);
                startActivity(intent);
                // Finished so that Back from the guide does not come here; GuideView later starts
                // a fresh WelcomeView.
                finish();
            } else {
                initViews();
            }
        }
    }

    @Override
    public void toGuide(WelcomeBean wb) {
        // Only shows a toast; the bean itself is not read.
        Toast.makeText(this,"拿到图片",Toast.LENGTH_LONG).show();
    }

    @Override
    protected WelcomePresenter createPresenter() {
        // Passes this activity as the view the presenter reports to.
        return new WelcomePresenter(this);
    }

    @Override
    public void showList(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {

    }

    @Override
    public Context getmContext() {
        return null;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {

    }

    @Override
    public void showList(BaseAdapter adapter) {

    }


    private void initViews() {
        // Opacity rises from 0.3 to fully opaque over the duration set below.
        AlphaAnimation anima = new AlphaAnimation(0.3f, 1.0f);
        anima.setDuration(3000);//设置动画显示时间
        welcomeImg.startAnimation(anima);
        anima.setAnimationListener(new AnimationImpl());
    }

    /**
     * 动画效果监听器
     */
    private class AnimationImpl implements Animation.AnimationListener {
        // 动画加载时调用
        @Override
        public void onAnimationStart(Animation animation) {
            //  设置欢迎页显示的图片
            welcomeImg.setBackgroundResource(R.mipmap.welcome_bac);
        }

        // 动画结束时调用
        @Override
        public void onAnimationEnd(Animation animation) {
            // Leaves for login once the fade finishes, and finishes this screen so Back cannot
            // return to it.
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), LoginView .class);
            WelcomeView .this.startActivity(intent);
            finish();
        }

        // 重复加载时调用
        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
