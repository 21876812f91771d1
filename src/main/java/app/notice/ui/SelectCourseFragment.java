/*
 * Lists the user's courses and lets them drill into a course to pick classes as notice receivers.
 * The arguments carry the already-selected contacts and classes plus a mode. Tapping a course
 * stores it in SelectedCourseHolder and opens SelClazzReceiverActivity with the same arguments
 * plus the course id. When that activity returns OK, its result is passed straight up and this
 * screen finishes too. The right button returns the current selections unchanged, and the left
 * button goes back.
 */
package app.notice.ui;

import app.note.NoteArgs;
import app.base.BaseFragment;
import app.clazz.data.SelectedCourseHolder;
import app.core.feature.common.manager.CourseManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.SelClazzReceiverActivity;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.widget.PullToRefreshAndLoadListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class SelectCourseFragment extends BaseFragment
        implements
        View.OnClickListener,
        NoticeCourseAdapter.CourseSelectListener
{
    public final static int REQUEST_COURSE_DETAIL = 10;
    public final static int REQUEST_SELECT_CLAZZ = 11;

    protected TextView titleView;
    protected PullToRefreshAndLoadListView listView;
    protected ImageView loadView;
    protected View waitView;
    protected Button leftButton;
    protected Button rightButton;
    /**
     * Set in onAttach, which runs before onViewCreated, so it is ready when the adapter asks
     * CourseManager for courses.
     */
    Activity activity;
    protected int mode;
    /**
     * Both lists start empty and are replaced only by non-null lists from the arguments, so
     * neither is ever null when put into an intent.
     */
    ArrayList<ContactPersonInfo> selectedItems = new ArrayList<>();
    ArrayList<Clazz> selectedClazzItems = new ArrayList<>();
    private NoticeCourseAdapter adapter;

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater, ViewGroup viewGroup,
            Bundle bundle
    ){
        // Inflated without a parent, so the layout root's own layout parameters are not applied.
        return layoutInflater.inflate(R.layout.fragment_sel_mycourseist, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are required; a fragment created without them fails here.
        Bundle bundle = getArguments();
        // This local shadows the field, which is replaced only when the argument list exists.
        ArrayList<ContactPersonInfo> selectedItems = bundle.getParcelableArrayList("selectedItems");
        ArrayList<Clazz> selectedClazz = bundle.getParcelableArrayList("selectedClazzItems");
        mode = bundle.getInt(NoteArgs.KEY_MODE);
        if (selectedItems != null) {
            this.selectedItems = selectedItems;
        }
        if (selectedClazz != null) {
            this.selectedClazzItems = selectedClazz;
        }
        initViews(view);
        // Courses are read once from CourseManager, and the list shows them all with no paging.
        adapter = new NoticeCourseAdapter(CourseManager
                .getInstance(activity)
                .getCourses()
        );
        adapter.setCourseSelectListener(this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void initViews(View view){
        titleView = view.findViewById(R.id.tvTitle);
        titleView.setText("课程");
        listView = view.findViewById(R.id.listView);
        // Load-more is off because the full course list is supplied up front.
        listView.setLoadEnable(false);
        // A row tap goes through CourseItemClickListener to forwardCourse, and then to
        // openClazzSelector.
        listView.setOnItemClickListener(new CourseItemClickListener(this));

        waitView = view.findViewById(R.id.pbWait);
        waitView.setVisibility(View.GONE);
        loadView = view.findViewById(R.id.ivLoad);
        loadView.setOnClickListener(this);
        leftButton = view.findViewById(R.id.btnLeft);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        rightButton = view.findViewById(R.id.btnRight);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == leftButton) {
            getActivity().onBackPressed();
        }
        else if (v == rightButton) {
            // Returns the selections as they stand. The class list goes in as a Serializable extra
            // and the contacts as a Parcelable list, matching how openClazzSelector passes them.
            Intent data = new Intent();
            data.putExtra("selectedClazzItems", selectedClazzItems);
            data.putParcelableArrayListExtra("selectedItems", selectedItems);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCourseSelected(Course course)
    {
        // Only redraws the list; no selection state is kept here.
        adapter.notifyDataSetChanged();
    }

    private void openClazzSelector(Course course)
    {
        // A null course is ignored.
        if (course == null) return;

        // Stored in the shared static holder before the class picker starts.
        SelectedCourseHolder.course = course;

        Intent intent = new Intent(getActivity(), SelClazzReceiverActivity.class);
        // Writes into this fragment's own argument bundle, so the mode and other arguments travel
        // along and the stored selections are updated for later reads.
        Bundle bundle = getArguments();
        bundle.putString("courseId", course.id);
        bundle.putParcelableArrayList("selectedItems", selectedItems);
        bundle.putSerializable("selectedClazzItems", selectedClazzItems);

        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_SELECT_CLAZZ);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the class picker is passed up, with its data unchanged, and this
        // screen closes too. Any other result leaves the course list open.
        if (requestCode == REQUEST_SELECT_CLAZZ && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    /**
     * Static bridge used by CourseItemClickListener to reach the private openClazzSelector.
     */
    public static void forwardCourse(SelectCourseFragment fragment, Course course)
    {
        fragment.openClazzSelector(course);
    }
}
