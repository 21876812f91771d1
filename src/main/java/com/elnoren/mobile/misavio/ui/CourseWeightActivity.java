/*
 * Loads a course's grade weight items for a class filter into a ListView through
 * CourseWeightAdapter and shows their sum below. Each share is edited on a picker from 0 to 100 in
 * steps of 5. The chooser's entries are "all" with value "0", then each class's name and id.
 * selectedChild decides what is loaded, while selectedIndex marks the chooser row and decides what
 * is saved. save builds a JSON array of name and proportion pairs. It saves at once through
 * onWeightConfirmed when the sum is 100, and asks first otherwise. Static getters and setters
 * expose its private fields.
 */
package com.elnoren.mobile.misavio.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.Config;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.misavio.model.CourseWeight;
import com.elnoren.mobile.misavio.model.CourseWeightItem;
import com.elnoren.mobile.webapp.jsprotocal.SpinnerMenu;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.common.api.ClassApiService;
import app.common.auth.AuthInterceptor;
import app.core.main.group.widget.SpinnerSelectView;
import app.http.config.ApiHosts;
import app.misavio.listener.CourseWeightCallback;
import app.misavio.listener.CourseWeightCallback2;
import app.misavio.listener.CourseWeightDismissListener;
import app.misavio.listener.CourseWeightListener;
import app.misavio.listener.CourseWeightObserver;
import app.misavio.listener.CourseWeightParser;
import app.misavio.listener.CourseWeightSpinnerListener;
import app.misavio.listener.WeightInputListener;
import app.misavio.mobile.course.widget.IntegralPicker;
import app.protect.network.ApiClient;
import okhttp3.Interceptor;

/**
 * A course's grade weights (extra "course"), for all its classes or the one chosen above the list:
 * each item's share, picked from 0 to 100 in steps of 5, and its configuration entries. "保存" saves
 * them, after a confirm when they do not add up to 100%. The tree names no opener of this screen.
 */
public class CourseWeightActivity extends BaseProtectionActivity {

    /**
     * Read from the intent with no null check; onCreate reads its clazzList at once.
     */
    private Course course;
    private View loadingView;
    private TextView weightText;
    private TextView totalText;
    private CourseWeightAdapter adapter;
    /**
     * The adapter's list, refilled by showWeight.
     */
    private final List<CourseWeightItem> items = new ArrayList<>();
    /**
     * The chooser's entries; index 0 is always the "all" entry with value "0".
     */
    private final List<SpinnerMenu.SpinnerChild> children = new ArrayList<>();
    /**
     * The entry whose value is sent on each load; it starts at index 0, "all".
     */
    private SpinnerMenu.SpinnerChild selectedChild;
    /** The row the class chooser marks. */
    private int selectedIndex;
    /**
     * The last chooser dialog shown; it stays null until the chooser is first opened.
     */
    private Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_weight);
        course = getIntent().getParcelableExtra("course");
        loadingView = findViewById(R.id.course_loading);
        totalText = findViewById(R.id.course_weight_total);
        weightText = findViewById(R.id.course_weight_clazz);
        children.add(new SpinnerMenu.SpinnerChild(getString(R.string.course_weight_all), "0"));
        if (course.clazzList != null) {
            for (Clazz clazz : course.clazzList) {
                children.add(new SpinnerMenu.SpinnerChild(clazz.name, clazz.id));
            }
        }
        selectedChild = children.get(0);
        weightText.setOnClickListener(v -> showClassChooser());
        ((CToolbar) findViewById(R.id.course_toolbar)).setOnActionClickListener((toolbar, view) -> {
            if (view == toolbar.getLeftAction()) {
                onBackPressed();
            } else if (view == toolbar.getRightAction()) {
                save();
            }
        });
        adapter = new CourseWeightAdapter(this, items);
        adapter.setListener(new CourseWeightListener(this));
        // Any notifyDataSetChanged on the adapter recomputes the total line.
        adapter.registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                showTotal();
            }
        });
        ((ListView) findViewById(R.id.course_weight_list)).setAdapter(adapter);
        refreshWeight(this);
    }

    private void showClassChooser() {
        SpinnerSelectView<SpinnerMenu.SpinnerChild> chooser = new SpinnerSelectView<>(this);
        List<String> labels = new ArrayList<>();
        for (SpinnerMenu.SpinnerChild child : children) {
            labels.add(child.getMenu());
        }
        // The current selectedIndex marks the row, and CourseWeightSpinnerListener gets the pick.
        chooser.setItems(children, labels, selectedIndex, new CourseWeightSpinnerListener(this));
        dialog = new AlertDialog.Builder(this).setView(chooser).create();
        dialog.setOnDismissListener(new CourseWeightDismissListener(this));
        dialog.show();
    }

    public void refreshWeights() {
        refreshWeight(this);
    }

    /** The weights of the chosen classes. */
    public static void refreshWeight(CourseWeightActivity activity) {
        // A refresh from AuthInterceptor goes to CourseWeightCallback. The body is parsed by
        // CourseWeightParser and the result goes to CourseWeightObserver. The class sent is
        // selectedChild's value, "0" for all classes.
        ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(activity, activity, new CourseWeightCallback(activity))})
                .parser(new CourseWeightParser(activity))
                .baseUrl(ApiHosts.BASE_URL).create(ClassApiService.class)
                .getCourseWeight(activity.course.id, activity.selectedChild.getValue())
                .observe(activity, new CourseWeightObserver(activity));
    }

    public static void showWeight(CourseWeightActivity activity, CourseWeight weight) {
        // Cleared first, so a null weight or null items leaves an empty list. The notify below
        // then redraws the total.
        activity.items.clear();
        if (weight != null && weight.getItems() != null) {
            activity.items.addAll(weight.getItems());
        }
        activity.adapter.notifyDataSetChanged();
    }

    private int total() {
        int total = 0;
        for (CourseWeightItem item : items) {
            // An item with no proportion counts as 0, and values are read with parseInt. Example:
            // 30, 50 and one empty item sum to 80.
            if (item.getWeightItem().getProportion() != null) {
                total += Integer.parseInt(item.getWeightItem().getProportion().getValue());
            }
        }
        return total;
    }

    private void showTotal() {
        totalText.setText(getString(R.string.course_weight_total, total()));
    }

    public static View getLoadingView(CourseWeightActivity activity) {
        return activity.loadingView;
    }

    public static CourseWeightAdapter getAdapter(CourseWeightActivity activity) {
        return activity.adapter;
    }

    public static Dialog getDialog(CourseWeightActivity activity) {
        return activity.dialog;
    }

    public static TextView getWeightText(CourseWeightActivity activity) {
        return activity.weightText;
    }

    public static void setSelectedIndex(CourseWeightActivity activity, int index) {
        activity.selectedIndex = index;
    }

    public static void setSelectedChild(CourseWeightActivity activity, SpinnerMenu.SpinnerChild child) {
        activity.selectedChild = child;
        // Found with indexOf, so a child not among children sets the index to -1.
        activity.selectedIndex = activity.children.indexOf(child);
    }

    /** The item's share, picked on the wheel. */
    public static void handleWeightItem(CourseWeightActivity activity, CourseWeightItem item) {
        List<String> shares = new ArrayList<>();
        // Twenty-one choices: 0, 5, 10, and so on up to 100.
        for (int share = 0; share <= 100; share += 5) {
            shares.add(String.valueOf(share));
        }
        IntegralPicker picker = new IntegralPicker(activity);
        picker.setItems(shares);
        String current = item.getWeightItem().getProportion() == null ? "0" : item.getWeightItem().getProportion().getValue();
        // A share that is not on the wheel, such as 33, gives indexOf -1, so the wheel starts at
        // 0.
        picker.setSelectedIndex(Math.max(0, shares.indexOf(current)));
        picker.setOnSelectListener(new WeightInputListener(activity, item));
        picker.show();
    }

    /** What the configuration entry sets for the item. */
    public static void handleWeightConfig(CourseWeightActivity activity, CourseWeightItem item, Config config) {
        new AlertDialog.Builder(activity)
                .setTitle(item.getWeightItem().getName() + " · " + config.getName())
                .setMessage(config.getContent())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private void save() {
        JSONArray data = new JSONArray();
        // An item with no proportion is saved as "0", matching how total counts it. A JSON error
        // stops the loop, and data keeps only the items put so far.
        try {
            for (CourseWeightItem item : items) {
                data.put(new JSONObject().put("name", item.getWeightItem().getName())
                        .put("proportion", item.getWeightItem().getProportion() == null ? "0" : item.getWeightItem().getProportion().getValue()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: shares 40 and 60 save at once, while 40 and 50 sum to 90 and ask first, with 90
        // in the message.
        if (total() == 100) {
            onWeightConfirmed(this, data.toString(), selectedIndex);
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.course_weight_confirm, total()))
                    .setNegativeButton(R.string.course_cancel, null)
                    .setPositiveButton(R.string.course_weight_save,
                            (d, which) -> new CourseWeightCallback2(this, data.toString(), selectedIndex).onAction())
                    .show();
        }
    }

    /** Saves the weights (text) of the classes the chooser's row `index` stands for. */
    public static void onWeightConfirmed(CourseWeightActivity activity, String text, int index) {
        ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(activity, activity, () -> onWeightConfirmed(activity, text, index))})
                .baseUrl(ApiHosts.BASE_URL).create(ClassApiService.class)
                .saveCourseWeight(activity.course.id, activity.children.get(index).getValue(), text)
                .observe(activity, resource -> {
                    // Loading emissions are skipped. Result 1 toasts the saved text; any other
                    // result toasts the server's msg, or null when there is no response.
                    if (resource == null || resource.isLoading()) {
                        return;
                    }
                    CourseBaseResponse response = resource.data;
                    ToastUtils.show(activity, response != null && response.getResult() == 1
                            ? activity.getString(R.string.course_weight_saved) : response == null ? null : response.getMsg());
                });
    }
}
