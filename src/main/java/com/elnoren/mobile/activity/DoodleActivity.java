/*
 * Shows the first ad of the promotion passed in the Intent as a swipeable pager of its images,
 * then leads on to the main screen. The listener classes in app.splash reach this activity's state
 * and actions through the static helpers, which take the activity as their argument. Every touch
 * also feeds a fling detector, and a task is posted on the activity's weak handler one second
 * after start. jumpNext clears that handler's pending callbacks before it starts the main screen
 * and finishes.
 */
package com.elnoren.mobile.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import a.f.n.base.BaseProtectionActivity;
import app.protect.network.ServerUrlInterceptor;
import app.splash.DoodleFlingListener;
import app.splash.DoodleNextClickListener;
import app.splash.DoodleViewShower;
import app.splash.JumpClickListener;
import com.bumptech.glide.Glide;
import com.elnoren.mobile.MainTabActivity;
import com.elnoren.mobile.R;

/**
 * The promotion pages: the ad's images to swipe through. Skip, a tap with no target, or a fling
 * left on the last page goes on to the main screen; a tap on an ad opens its link.
 */
public class DoodleActivity extends BaseProtectionActivity {

    public static final String EXTRA_DATA = "doodle_data";
    /**
     * Delay in milliseconds before DoodleViewShower is run on the activity's handler.
     */
    public static final long SKIP_DELAY_MS = 1000;

    private GestureDetector flingDetector;
    private ViewPager viewPager;
    private View jumpView;
    private Ad ad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doodle);
        DoodleData data = getIntent().getParcelableExtra(EXTRA_DATA);
        // With no data, a null ad list or an empty one, the pages are never set up and the main
        // screen opens at once. The early return leaves flingDetector null.
        if (data == null || data.getAd() == null || data.getAd().isEmpty()) {
            jumpNext(this);
            return;
        }
        // Only the first ad is shown; any others in the list are ignored.
        ad = data.getAd().get(0);
        viewPager = findViewById(R.id.doodle_pager);
        viewPager.setAdapter(new AdPagerAdapter());
        flingDetector = new GestureDetector(this, new DoodleFlingListener(this));
        jumpView = findViewById(R.id.jump_view);
        jumpView.setOnClickListener(new JumpClickListener(this));
        getWeakHandler().postDelayed(new DoodleViewShower(this), SKIP_DELAY_MS);
    }

    /**
     * Every touch of the page also goes to the fling detector, whichever view takes it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector is null when onCreate took the early exit, and touches then go straight to
        // the normal dispatch. The detector only observes the event; super still delivers it to
        // the views.
        if (flingDetector != null) {
            flingDetector.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    public static ViewPager getViewPager(DoodleActivity activity) {
        return activity.viewPager;
    }

    public static Ad getAd(DoodleActivity activity) {
        return activity.ad;
    }

    public static View getHiddenView(DoodleActivity activity) {
        return activity.jumpView;
    }

    public static void jumpNext(DoodleActivity activity) {
        // Dropping every pending callback keeps the delayed task from running after the activity
        // has moved on.
        activity.getWeakHandler().removeCallbacksAndMessages(null);
        activity.startActivity(getMainIntent(activity));
        activity.finish();
    }

    public static Intent getMainIntent(DoodleActivity activity) {
        return new Intent(activity, MainTabActivity.class);
    }

    public static Intent getAccountIntent(DoodleActivity activity) {
        // The mine tab extra makes MainTabActivity select that tab first.
        return new Intent(activity, MainTabActivity.class).putExtra(MainTabActivity.EXTRA_TAB, MainTabActivity.TAB_MINE);
    }

    /**
     * The ad's link, or null when it has none.
     */
    public static Intent getAdIntent(DoodleActivity activity) {
        String url = activity.ad != null ? activity.ad.getUrl() : null;
        // Both a null and an empty link give null; for example, an ad whose url is "" opens
        // nothing.
        return url == null || url.isEmpty() ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    private class AdPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page per image URL of the shown ad.
            return ad.getImgs().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is the match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(DoodleActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new DoodleNextClickListener(DoodleActivity.this));
            // Each image URL goes through ServerUrlInterceptor.rewrite before Glide loads it into
            // the page.
            Glide.with(DoodleActivity.this).load(ServerUrlInterceptor.rewrite(ad.getImgs().get(position))).into(image);
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
