/*
 * Shows one PPT page image of a lesson with a page indicator. newInstance stores the arguments.
 * onCreateView reads the lesson under "active", plus "offset" and "totalCount", then inflates the
 * layout. initView then sets the indicator, loads the page image at a 4:3 size and attaches an
 * ActiveTopicClickListener. onAttach keeps the host activity, which the static getters expose
 * along with the lesson.
 */
package app.misavio.listener;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.misavio.common.model.LessonActive;
import com.elnoren.mobile.R;

import app.common.util.DensityUtils;
import app.base.BaseFragment;
import app.base.util.ImageLoader;

public class PptLockFragment extends BaseFragment {

    public Activity   activity;    // host activity
    public ImageView  pptImage;    // 显示PPT的组件
    public LessonActive lesson;    // 课时数据
    /**
     * Zero-based page index, shown plus one in the indicator.
     */
    public int offset;      // 当前PPT页的序号
    public int totalCount;  // 当前PPT的总页数
    public TextView   indicator;   // 页码指示器

    public static LessonActive getLesson(PptLockFragment fragment) {
        return fragment.lesson;
    }

    public static Activity getHostActivity(PptLockFragment fragment) {
        return fragment.activity;
    }

    public static PptLockFragment newInstance(Bundle arguments) {
        PptLockFragment fragment = new PptLockFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is stored at attach time, before onCreateView runs.
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no container or no arguments, no view is created and the lesson, offset and count
        // fields stay unset.
        if (container == null) {
            return null;
        }
        Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }
        // The keys must match the ones the caller put in the bundle; missing int keys read as 0.
        this.lesson = arguments.getParcelable("active");
        this.offset = arguments.getInt("offset");
        this.totalCount = arguments.getInt("totalCount");
        View view = inflater.inflate(R.layout.activity_ppt_lock, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        this.pptImage  = view.findViewById(R.id.iv_ppt);
        this.indicator = view.findViewById(R.id.tvIndicator);
        // For example, offset 2 with totalCount 10 shows "3/10".
        indicator.setText((offset + 1) + "/" + totalCount);
        indicator.setVisibility(View.VISIBLE);
        loadImage(lesson.getViewPicPath());
        pptImage.setOnClickListener(new ActiveTopicClickListener(this));
    }

    private void loadImage(String url) {
        int screenWidth  = DensityUtils.getScreenWidth(getActivity());
        // Height is three quarters of the width: a 1080-pixel screen gives an 810-pixel image.
        int imageHeight = screenWidth * 3 / 4;
        ViewGroup.LayoutParams params = this.pptImage.getLayoutParams();
        params.width = screenWidth;
        params.height = imageHeight;
        this.pptImage.setLayoutParams(params);
        // The image is loaded only after the view is resized, and default_course is passed as the
        // default image.
        ImageLoader.load(getActivity(), url, pptImage, R.drawable.default_course);
    }
}
