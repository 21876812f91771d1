package app.course.listener;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.study.screencast.view.ScreenCastController;

import app.ApiUrls;
import screencast.ScreenCastManager;

/**
 * The classroom remote of a course cast on the classroom screen: "投屏" puts the course's page
 * on the screen, the remote moves it (up, down, centre) and sets the pointer (laser, spot).
 * Argument: course. The tree names no opener.
 */
public class ScreenCastFragment extends Fragment {
    private CToolbar toolbar;
    private Course course;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_screen_cast, container, false);
        course = getArguments().getParcelable("course");
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(course.name);
        toolbar.setOnActionClickListener(new ToolbarActionListener(this));
        ((ScreenCastController) view.findViewById(R.id.course_cast_controller))
                .setControlListener(new ScreenCastListener(this, ScreenCastManager.getInstance()));
        return view;
    }

    public static Course getCurrentItem(ScreenCastFragment f) {
        return f.course;
    }

    public static CToolbar getToolbar(ScreenCastFragment f) {
        return f.toolbar;
    }

    public static void onRightAction(ScreenCastFragment f) {
        ScreenCastManager.getInstance().sendCastData(ApiUrls.getCourseWebUrl(f.course.id), 8);
    }
}
