/*
 * Searches the people of a class and lets several be ticked. SearchInputCallback, built on this
 * fragment, feeds the search box into search. search asks for matches by keyword and course id,
 * replaces the shown rows and re-ticks anyone already chosen. Ticks are held in selected, not only
 * in the list view, so they survive new searches; confirmSelection returns them to the calling
 * activity and closes it.
 */
package app.misavio.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;
import app.common.api.ClassApiService;
import app.common.json.GsonHolder;
import app.http.config.ApiHosts;
import app.protect.network.ApiClient;
import app.resource.ui.ResultParser;

/**
 * Finds people of a class by name (arguments "courseId", "clazzId": the search scope) as they are
 * typed (teachingClassManage/getStudentList with a keyword); ticked ones go back as "selectedItems".
 */
public class SearchFragment extends BaseFragment {

    private final List<ClassManageStudent> found = new ArrayList<>();
    /**
     * Declared as ArrayList because putParcelableArrayListExtra requires one.
     */
    private final ArrayList<ClassManageStudent> selected = new ArrayList<>();
    private ArrayAdapter<ClassManageStudent> adapter;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_search, container, false);
        ((SearchInputView) view.findViewById(R.id.course_search_input)).setOnSearchListener(new SearchInputCallback(this));
        listView = view.findViewById(R.id.course_search_list);
        // In multiple-choice mode the list view flips a row's check itself on tap; the click
        // listener mirrors that flip into selected.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<ClassManageStudent>(getContext(), android.R.layout.simple_list_item_multiple_choice, found) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                android.widget.CheckedTextView row = (android.widget.CheckedTextView) super.getView(position, convertView, parent);
                row.setText(getItem(position).getName());
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, row, position, id) -> {
            ClassManageStudent student = found.get(position);
            // remove returns true when the student was already chosen, which unticks; otherwise
            // the student is added. Matching uses equals.
            if (!selected.remove(student)) {
                selected.add(student);
            }
        });
        return view;
    }

    public static String getSearchScope(SearchFragment owner) {
        return owner.getArguments().getString("clazzId");
    }

    public void search(String keyword, String clazzId) {
        ApiClient.getInstance().parser(new ResultParser(null, getContext())).baseUrl(ApiHosts.BASE_URL)
                .create(ClassApiService.class)
                .getClassStudents(getArguments().getString("courseId"), clazzId, "0", 1, 100, 2, keyword)
                .observe(this, resource -> {
                    // Failed or refused answers leave the previous results and ticks as they were.
                    if (resource.isSuccess() && resource.data.getStatus() == 1) {
                        List<ClassManageStudent> students = GsonHolder.get().fromJson(new JsonParser().parse(resource.data.getRawData())
                                .getAsJsonObject().getAsJsonObject("data").get("list"), new TypeToken<List<ClassManageStudent>>() { }.getType());
                        found.clear();
                        found.addAll(students);
                        // Checks are stored by position, so they are cleared and set again from
                        // selected. For example, a student ticked at row 3 of an earlier search
                        // who is now at row 0 is shown checked at row 0.
                        listView.clearChoices();
                        for (int i = 0; i < found.size(); i++) {
                            listView.setItemChecked(i, selected.contains(found.get(i)));
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    public void confirmSelection() {
        // Returns every student ticked across all searches, including ones not in the current
        // results.
        getActivity().setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedItems", selected));
        getActivity().finish();
    }
}
