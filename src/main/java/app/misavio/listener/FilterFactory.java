/*
 * Builds two filter label groups for a mission list: a duration label of type 2 and an
 * activity-type label of type 0. Each label holds a fresh list of FilterItemBean entries whose
 * filter type equals the label's type. The first entry in each list is the all option, which is
 * the only one checked. Every call builds new objects, so callers can change check state without
 * affecting later calls.
 */
package app.misavio.listener;

import android.content.Context;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.FilterItemBean;
import com.elnoren.mobile.misavio.FilterLabelBean;

import java.util.ArrayList;
import java.util.List;

public class FilterFactory {
    /**
     * Items use timeType -1 for all, then 1, 2 and 3 for the three ranges, in that order.
     */
    private List<FilterItemBean> buildDurationFilters(Context context) {
        List<FilterItemBean> durations = new ArrayList<>();
        FilterItemBean all = new FilterItemBean();
        // Only this entry starts checked, so the default filter is the unrestricted one.
        all.setChecked(true);
        // Duration names are literal text rather than resources, so they do not follow the app's
        // locale.
        all.setName("全部");
        all.setFilterType(2);
        all.setTimeType(-1);

        FilterItemBean day3 = new FilterItemBean();
        day3.setChecked(false);
        day3.setName("最近三天");
        day3.setFilterType(2);
        day3.setTimeType(1);

        FilterItemBean week = new FilterItemBean();
        week.setChecked(false);
        week.setName("最近一周");
        week.setFilterType(2);
        week.setTimeType(2);

        FilterItemBean month = new FilterItemBean();
        month.setChecked(false);
        month.setFilterType(2);
        month.setName("最近一月");
        month.setTimeType(3);

        durations.add(all);
        durations.add(day3);
        durations.add(week);
        durations.add(month);

        return durations;
    }


    /**
     * Each item carries an activeType code, with -1 for all. Labels for all, task, question and
     * grade come from resources, while the rest are literal text.
     */
    private List<FilterItemBean> buildTypeFilters(Context context) {
        List<FilterItemBean> types = new ArrayList<>();
        FilterItemBean all = new FilterItemBean();
        all.setChecked(true);
        // activeType -1 marks the entry that applies no type restriction.
        all.setActiveType(-1);
        all.setFilterType(0);
        all.setName(context.getResources().getString(R.string.mission_lib_task_all));

        FilterItemBean qiangDa = new FilterItemBean();
        qiangDa.setChecked(false);
        qiangDa.setActiveType(4);
        qiangDa.setFilterType(0);
        qiangDa.setName("抢答");

        FilterItemBean voteAtt = new FilterItemBean();
        voteAtt.setChecked(false);
        voteAtt.setActiveType(43);
        voteAtt.setFilterType(0);
        voteAtt.setName("投票");

        FilterItemBean discuss = new FilterItemBean();
        discuss.setChecked(false);
        discuss.setActiveType(5);
        discuss.setFilterType(0);
        discuss.setName("主题讨论");

        FilterItemBean task = new FilterItemBean();
        task.setChecked(false);
        task.setActiveType(35);
        task.setFilterType(0);
        task.setName(context.getResources().getString(R.string.mission_lib_task));

        FilterItemBean selectPersonAtt = new FilterItemBean();
        selectPersonAtt.setChecked(false);
        selectPersonAtt.setActiveType(11);
        selectPersonAtt.setFilterType(0);
        selectPersonAtt.setName("选人");

        FilterItemBean questionAtt = new FilterItemBean();
        questionAtt.setChecked(false);
        questionAtt.setName(context.getResources().getString(R.string.mission_lib_question));
        questionAtt.setActiveType(14);
        questionAtt.setFilterType(0);


        FilterItemBean score = new FilterItemBean();
        score.setChecked(false);
        score.setName(context.getResources().getString(R.string.attach_grade));
        score.setActiveType(23);
        score.setFilterType(0);

        FilterItemBean examAtt = new FilterItemBean();
        examAtt.setChecked(false);
        examAtt.setName("测验");
        examAtt.setActiveType(42);
        examAtt.setFilterType(0);

        // Display order is the order of these add calls, not the order in which the items were
        // built above.
        types.add(all);
        //投票
        types.add(voteAtt);
        types.add(selectPersonAtt);
        types.add(qiangDa);
        //主题讨论
        types.add(discuss);
        //测验
        types.add(examAtt);
        //问答
        types.add(questionAtt);
        //评分
        types.add(score);
        types.add(task);

        return types;
    }


    /**
     * Produces the duration label, unfolded, with the duration items built above.
     */
    public FilterLabelBean createDurationLabel(Context context) {
        FilterLabelBean durationLabel = new FilterLabelBean();
        durationLabel.setName(context.getResources().getString(R.string.mission_lib_duration));
        // Not folded, so its items show at once.
        durationLabel.setFold(false);
        durationLabel.setType(2);
        durationLabel.setFilterList(buildDurationFilters(context));

        return durationLabel;
    }


    /**
     * Produces the activity-type label, unfolded, with the type items built above.
     */
    public FilterLabelBean createTypeLabel(Context context) {
        FilterLabelBean typeLabel = new FilterLabelBean();
        typeLabel.setName(context.getResources().getString(R.string.mission_type_label));
        typeLabel.setFold(false);
        typeLabel.setType(0);
        typeLabel.setFilterList(buildTypeFilters(context));

        return typeLabel;
    }


}
