/*
 * Shows one quiz question over the player and reports whether the user's choice was right. show
 * fills the question text and the option list and resets the choices; the option adapter's
 * VideoTestSelectListener edits the choices through getSelectedAnswers. submit compares the chosen
 * names with the options marked right, hides the view and then calls the listener. Visibility
 * doubles as the showing state that CoursePlayerActivity checks before asking another question.
 */
package com.elnoren.mobile.player.course;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.course.player.listener.TestOptionAdapter;
import app.course.player.listener.VideoTestSelectListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.player.course.model.TestItem;
import com.elnoren.mobile.player.course.model.TestOptionItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An in-video quiz question over the player: its text, its options and a submit button.
 */
public class VideoTestView extends LinearLayout {
    public interface OnSubmitListener {
        void onSubmit(TestItem item, boolean correct);
    }

    /**
     * Names of the chosen options, cleared for each question and filled from outside through
     * getSelectedAnswers.
     */
    private final List<String> selectedAnswers = new ArrayList<>();
    private TextView tvQuestion;
    private TestOptionAdapter adapter;
    private TestItem item;
    private OnSubmitListener submitListener;

    public VideoTestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvQuestion = findViewById(R.id.tv_question);
        RecyclerView rvOptions = findViewById(R.id.rv_options);
        rvOptions.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TestOptionAdapter(getContext());
        adapter.setListener(new VideoTestSelectListener(this));
        rvOptions.setAdapter(adapter);
        Button btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    public void show(TestItem item, OnSubmitListener listener) {
        this.item = item;
        this.submitListener = listener;
        selectedAnswers.clear();
        // The question type, two spaces, then the question text.
        tvQuestion.setText(item.getQuestionType() + "  " + item.getDescription());
        adapter.setData(item.getOptions(), item.getQuestionType());
        setVisibility(VISIBLE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /** Right when the chosen option names are exactly the right ones. */
    private void submit() {
        Set<String> right = new HashSet<>();
        for (TestOptionItem option : item.getOptions()) {
            if (option.isRight()) {
                right.add(option.getName());
            }
        }
        // Set comparison ignores order and repeats. For example, right {A, C} and chosen [C, A] is
        // correct, while [A] alone is wrong; no right option and no choice also counts as correct.
        boolean correct = right.equals(new HashSet<>(selectedAnswers));
        // Hiding before the callback makes isShowing false by the time the listener resumes
        // playback.
        setVisibility(GONE);
        if (submitListener != null) {
            submitListener.onSubmit(item, correct);
        }
    }

    public static List<String> getSelectedAnswers(VideoTestView view) {
        return view.selectedAnswers;
    }
}
