/*
 * Hosts one child fragment chosen by the account's role: a role id of "1" gets TeacherFragment,
 * anything else MyClassFragment. Both children are created in the constructor, but only one is
 * added to the fragment_content container.
 */
package app.course.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

import app.base.BaseFragment;

public class RoleFragment extends BaseFragment {

    public Fragment studentFragment, teacherFragment;
    public FragmentManager fragmentManager;

    public RoleFragment() {
        teacherFragment = new TeacherFragment();
        studentFragment = new MyClassFragment();
    }

    public static Fragment newInstance() {
        return new RoleFragment();
    }

    public View loadingView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_myfragment, null);
        loadingView = view.findViewById(R.id.pgWait);
        loadingView.setVisibility(View.GONE);
        fragmentManager = getChildFragmentManager();
        // When the child manager already holds a fragment in the container, as after it restores
        // one on recreation, adding another would stack a second child, so the view is returned as
        // is.
        if (fragmentManager.findFragmentById(R.id.fragment_content) != null) {
            return view;
        }
        // Calling equals on the literal "1" keeps a null role id on the student path.
        if ("1".equals(AccountManager.getInstance().getAccount().getRoleid())) {
            // Uses the child fragment manager and runs only when no child is present yet.
            fragmentManager.beginTransaction().add(R.id.fragment_content, teacherFragment).commit();
        } else {
            fragmentManager.beginTransaction().add(R.id.fragment_content, studentFragment).commit();
        }
        return view;
    }
}
