/*
 * Fragment showing one lesson slide: newInstance stores a bundle, onCreateView reads the
 * LessonActive, position and total from it and builds the view, and initView fills in the page
 * indicator, sizes and loads the slide image, and attaches LessonPptClickListener. The static
 * getters give that listener the lesson item and host activity. The lifecycle overrides only log
 * under TAG and delegate.
 */
package app.misavio.listener;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.misavio.common.model.LessonActive;
import com.elnoren.mobile.R;

import app.base.util.ImageLoader;
import app.common.util.DensityUtils;
import app.base.BaseFragment;

public class LessonPptFragment extends BaseFragment {

    public ImageView pptImage;
    public TextView indicator;
    public LessonActive lessonActive;
    public int offset;
    public static final String TAG = "fragment2";
    public Activity activity;

    /**
     * lessonActive stays null until onCreateView has read the arguments, and activity until
     * onAttach(Activity) runs.
     */
    public static LessonActive getLessonActive(LessonPptFragment fragment) {
        return fragment.lessonActive;
    }

    public static Activity getHostActivity(LessonPptFragment fragment) {
        return fragment.activity;
    }
    public int totalCount;
    @Override
    public void onAttach(Context context) {
        // Only logs before delegating; the host activity is captured in the Activity overload
        // below.
        Log.d(TAG, "onAttach: ");
        super.onAttach(context);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null container or missing arguments returns no view, so initView is skipped and the
        // view fields and lessonActive stay unset.
        if (container == null) {
            return null;
        }

        Bundle args = getArguments();
        if (args == null) {
            return null;
        }

        // The arguments are read before initView because the indicator and cover use offset,
        // totalCount and lessonActive; a missing int key reads as 0.
        lessonActive = args.getParcelable("active");
        offset = args.getInt("offset");
        totalCount = args.getInt("totalCount");
        View view = inflater.inflate(R.layout.activity_ppt_live, container, false);
        initView(view);
        return view;
    }

    private void initView(View rootView) {
        pptImage = rootView.findViewById(R.id.iv_ppt);
        indicator = rootView.findViewById(R.id.tvIndicator);
        // offset is zero-based, so offset 2 with totalCount 5 shows 3/5.
        indicator.setText((offset + 1) + "/" + totalCount);
        indicator.setVisibility(View.VISIBLE);
        loadCover(lessonActive.getViewPicPath());
        pptImage.setOnClickListener(new LessonPptClickListener(this));
    }

    public static LessonPptFragment newInstance(Bundle args) {
        LessonPptFragment fragment = new LessonPptFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // 按屏幕宽度以 4:3 比例显示图片
    private void loadCover(String coverPath) {
        int devidsith = DensityUtils.getScreenWidth(getActivity());
        // Integer division: a screen width of 1080 pixels gives a height of 810.
        int height = devidsith * 3 / 4;
        ViewGroup.LayoutParams layoutParams = pptImage.getLayoutParams();
        layoutParams.width = devidsith;
        layoutParams.height = height;
        pptImage.setLayoutParams(layoutParams);
        ImageLoader.load(getActivity(), coverPath, pptImage, R.drawable.default_course);
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView: ");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause: ");
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume: ");
        super.onResume();
    }

    @Override
    public void onStart() {
        Log.d(TAG, "onStart: ");
        super.onStart();
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop: ");
        super.onStop();
    }
}
