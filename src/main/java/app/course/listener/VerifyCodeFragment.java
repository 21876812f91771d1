/*
 * Asks for the code that unlocks one chapter and checks it with the server. The chapter arrives as
 * the serializable argument "knowledge", and the button's click goes to VerifyCodeClickListener,
 * which is given that chapter; getEditText and getErrorView expose the two fields. verifyCode
 * fetches the check URL as a plain string and reads its JSON: result 1 returns the chapter to the
 * calling activity and finishes it, and anything else shows the server's message in errorView.
 */
package app.course.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;

import org.json.JSONObject;

import app.ApiUrls;
import app.config.ApiConfig;
import app.protect.network.ApiClient;
import app.teaching.CourseApi;

/**
 * A chapter that asks for its code before it opens: the code is checked by the server; a right
 * one gives the chapter back to the caller (extra "knowledge"). Argument: knowledge.
 */
public class VerifyCodeFragment extends Fragment {
    private EditText editText;
    private TextView errorView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_code, container, false);
        Knowledge knowledge = (Knowledge) getArguments().getSerializable("knowledge");
        ((TextView) view.findViewById(R.id.tv_title)).setText(knowledge.label + " " + knowledge.name);
        editText = view.findViewById(R.id.et_code);
        errorView = view.findViewById(R.id.tv_error);
        view.findViewById(R.id.btn_verify).setOnClickListener(new VerifyCodeClickListener(this, knowledge));
        return view;
    }

    public static EditText getEditText(VerifyCodeFragment f) {
        return f.editText;
    }

    public static TextView getErrorView(VerifyCodeFragment f) {
        return f.errorView;
    }

    public static void verifyCode(VerifyCodeFragment f, String code, String knowledgeId) {
        // Hidden first so an old error does not stay up while the new check runs.
        f.errorView.setVisibility(View.GONE);
        ApiClient.newBuilder().baseUrl(ApiConfig.BASE_URL).create(CourseApi.class)
                .fetchString(ApiUrls.getVerifyKnowledgeCodeUrl(knowledgeId, code))
                .observe(f, resource -> {
                    // A failed request or empty body leaves the screen as it is, with the error
                    // hidden.
                    if (resource == null || !resource.isSuccess() || resource.data == null) {
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(resource.data);
                        if (json.optInt("result") == 1) {
                            f.getActivity().setResult(Activity.RESULT_OK,
                                    new Intent().putExtra("knowledge", f.getArguments().getSerializable("knowledge")));
                            f.getActivity().finish();
                        } else {
                            f.errorView.setVisibility(View.VISIBLE);
                            // optString gives "" when the answer has no errorMsg, so the error
                            // line can show empty.
                            f.errorView.setText(json.optString("errorMsg"));
                        }
                    } catch (Exception e) {
                        // An answer that is not JSON shows the generic data-error text.
                        f.errorView.setVisibility(View.VISIBLE);
                        f.errorView.setText(R.string.error_data);
                    }
                });
    }
}
