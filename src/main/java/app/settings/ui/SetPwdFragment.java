/*
 * Change-password screen. initView wires the two password fields, their clear buttons, the submit
 * button and the forgot-password link, and routes all their clicks through onClick. Submitting
 * hides the keyboard and validates both inputs. For a non-guest account it then shows the waiting
 * view and asks SettingViewModel to modify the password, and SetPwdResultObserver handles the
 * outcome. The forgot-password link opens a fixed web page, but only when the account has a phone
 * or an email. The static accessors give the toolbar listener and the result observer access to
 * the toolbar, activity and waiting view.
 */
package app.settings.ui;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.main.branch.viewmodel.SettingViewModel;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerShowSoftKeyActivity;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.base.BaseFragment;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;

@NBSInstrumented
public class SetPwdFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Address of the forgot-password page that openForgetPasswordPage hands to the web viewer.
     */
    public static final String PWD_URL = "https://passport-api.example/pwd/getpwdforapp?t=1";
    /**
     * Built in a field initializer, so it already exists when initView attaches it to the toolbar.
     */
    public CToolbar.OnActionClickListener toolbarListener = new PwdToolbarListener(this);

    /**
     * The "modify" argument.
     */
    public int modifyMode = 0;
    
    public CToolbar toolbar;
    public EditText oldPwdInput;
    public EditText newPwdInput;
    public View oldPwdLayout;
    public TextView forgetPwdView;
    public Button submitButton;
    public ImageView clearOldView;
    public ImageView clearNewView;
    public View waitingView;
    /**
     * Host activity captured in onCreate and null before that. The keyboard, toast and navigation
     * helpers all depend on it.
     */
    public Activity activity;
    /**
     * Fragment-scoped view model obtained in onCreate; requestSetPassword calls modifyPassword on
     * it.
     */
    public SettingViewModel viewModel;

    /**
     * 隐藏软键盘
     */
    private void hideSoftKeyboard() {
        // The window token comes from the focused view, so when no view has focus the keyboard is
        // left alone.
        InputMethodManager inputMethod = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            inputMethod.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    /**
     * 提交验证修改密码
     */
    private void submitPassword() {
        // Text is read without trimming, so spaces count toward the 6 to 16 length checked in
        // validateInputs.
        String oldPwd = oldPwdInput.getText().toString();
        String newPwd = newPwdInput.getText().toString();


        // A failed check has already shown its own toast, so submission simply stops here.
        if (!validateInputs(oldPwd, newPwd)) {
            return;
        }

        // 发起访问修改密码
        requestSetPassword(oldPwd, newPwd);
    }

    /*
     * 初始化控件
     */
    private void initView(View root) {
        toolbar = root.findViewById(R.id.topBar);
        oldPwdInput = root.findViewById(R.id.etAccount_oldPwd);
        newPwdInput = root.findViewById(R.id.etNewPwd);
        oldPwdLayout = root.findViewById(R.id.llOldPwd);
        submitButton = root.findViewById(R.id.btnSetPwd);
        waitingView = root.findViewById(R.id.vWaiting);
        forgetPwdView = root.findViewById(R.id.tvForgetPwd);
        clearOldView = root.findViewById(R.id.ivClearOld);
        clearNewView = root.findViewById(R.id.ivClearNew);

        // The last five characters of the forgot-password text get a fixed accent color. The text
        // needs at least five characters, or the span start goes negative and setSpan throws.
        String forgetPwdText= forgetPwdView.getText().toString();
        SpannableString spannableString = new SpannableString(forgetPwdText);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0099FF")),forgetPwdText.length()-5,forgetPwdText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        forgetPwdView.setText(spannableString);

        // Both fields use the text-password input type, so typed characters are masked.
        oldPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        toolbar.setOnActionClickListener(toolbarListener);
        // Submit, forgot-password and both clear buttons share this fragment as their click
        // listener, and onClick tells them apart by reference.
        submitButton.setOnClickListener(this);
        forgetPwdView.setOnClickListener(this);
        // Each field gets a focus listener and a text watcher bound to its own clear button. The
        // focus listener shows the button only when the field has text, and the watcher shows or
        // hides it as the length changes.
        oldPwdInput.setOnFocusChangeListener(new FocusClearListener(clearOldView, oldPwdInput));
        oldPwdInput.addTextChangedListener(new ClearWatcher(clearOldView));
        newPwdInput.setOnFocusChangeListener(new FocusClearListener(clearNewView, newPwdInput));
        newPwdInput.addTextChangedListener(new ClearWatcher(clearNewView));
        clearOldView.setOnClickListener(this);
        clearNewView.setOnClickListener(this);
    }

    /**
     * 单机事件的监听
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Views are matched by reference against the fields set in initView. A click from any
        // other view runs only the instrumentation calls.
        if (v == submitButton) {
            hideSoftKeyboard();
            submitPassword();
        } else if (v == forgetPwdView) {
            // Forgot-password needs a phone or an email on the account. With neither, a toast is
            // shown and the exit call is made here, because the early return skips the one at the
            // end.
            if(StringUtils.isEmpty(AccountManager.getInstance().getAccount().getPhone()) && StringUtils.isEmpty(AccountManager.getInstance().getAccount().getEmail())){
                ToastUtils.show(activity, R.string.setpwd_account_null_tip);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            openForgetPasswordPage();
        } else if (v == clearOldView) {
            // Emptying the field triggers ClearWatcher, which hides this same clear button.
            oldPwdInput.setText("");
        } else if (v == clearNewView) {
            newPwdInput.setText("");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Activity and view model are set here, before onCreateView runs initView, so the
        // listeners and helpers find them ready.
        activity = getActivity();
        // ViewModelProviders.of(this) scopes the model to this fragment, so it survives
        // configuration changes along with the fragment.
        viewModel = ViewModelProviders.of(this).get(SettingViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.fragment_setting_pwd, null);
        initView(view);
        // Views are wired before the arguments check. With no arguments, the host activity is
        // finished and no view is returned.
        if (getArguments() == null) {
            getActivity().finish();
            return null;
        } else {
            applyModifyMode();
        }
        return view;
    }

    /**
     * 打开忘记密码页
     */
    private void openForgetPasswordPage() {
        // Opens the fixed forgot-password page in the soft-keyboard web viewer, with the same
        // params setup AppDownloadClickListener uses.
        Intent intent = new Intent(activity, WebAppViewerShowSoftKeyActivity.class);
        WebViewerParams params = new WebViewerParams();
        params.setUrl(PWD_URL);
        params.setUseClientTool(1);
        intent.putExtra("webViewerParams", params);
        activity.startActivity(intent);
    }

    /**
     * Static accessors that PwdToolbarListener and SetPwdResultObserver use to reach the
     * fragment's toolbar, activity and waiting view.
     */
    public static CToolbar toolbarOf(SetPwdFragment fragment) {
        return fragment.toolbar;
    }

    public static Activity activityOf(SetPwdFragment fragment) {
        return fragment.activity;
    }

    public static View waitingViewOf(SetPwdFragment fragment) {
        return fragment.waitingView;
    }

    /**
     * 验证输入信息
     *
     * @param oldPwd   原密码
     * @param newPwd   新密码
     */
    private boolean validateInputs(String oldPwd, String newPwd) {
        // Checks run in order and stop at the first failure, so at most one toast appears.
        boolean isValid = true;
        // 原密码不能为空
        if (StringUtils.isEmpty(oldPwd)) {
            isValid = false;
            ToastUtils.show(activity, "请输入原密码");
        } else if (StringUtils.isEmpty(newPwd)) {
            isValid = false;
            ToastUtils.show(activity, getString(R.string.persioninfo_inputpws));
        }
        // 新密码格式不能过于简单
        else if (!newPwd.matches("^(?![0-9]+$)(?![a-z]+$)(?![A-Z]+$)(?!([^(0-9a-zA-Z)])+$)^.{6,16}$")) {
            // This branch runs when the pattern rejects the new password. The pattern accepts 6 to
            // 16 characters but refuses a password made only of digits, only of lowercase letters,
            // only of uppercase letters, or only of characters other than digits, letters and
            // parentheses. For example, "abcdef" and "123456" fail, "abc123" passes, and any
            // 17-character password fails.
            isValid = false;
            ToastUtils.show(activity, getString(R.string.persioninfo_pwd_wrong));
        }
        return isValid;
    }

    /**
     * 发起访问修改密码
     *
     * @param oldPwd   原密码
     * @param newPwd   新密码
     */
    private void requestSetPassword(String oldPwd, String newPwd) {
        // Guests get no request and no feedback, and the waiting view stays hidden.
        if (AccountManager.getInstance().isGuest()) {
            return;
        }
        TextView tvLoading = waitingView.findViewById(R.id.tvLoading);
        tvLoading.setText("正在设置密码…");

        waitingView.setVisibility(View.VISIBLE);

        // Observing with this fragment as lifecycle owner delivers results only while the fragment
        // is active and drops the observer when it is destroyed.
        viewModel.modifyPassword(oldPwd,newPwd).observe(this, new SetPwdResultObserver(this));
    }

    private void applyModifyMode() {
        // Whatever the mode value, the modify title is set and the old-password row is shown.
        Bundle bundle = getArguments();
        // getInt returns 0 when "modify" is missing.
        modifyMode = bundle.getInt("modify");
        toolbar.setTitle(getResources().getString(R.string.my_modify_message));
        oldPwdLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only afterTextChanged acts: the clear button is visible while the field holds any text and
     * gone when it is empty.
     */
    private class ClearWatcher implements TextWatcher {
        public ImageView clearButton;

        public ClearWatcher(ImageView clearButton){
            this.clearButton = clearButton;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0) {
                // 显示清除按钮
                this.clearButton.setVisibility(View.VISIBLE);
            } else {
                // 不显示清除按钮
                this.clearButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the clear button only while its field both has focus and holds text, so leaving a
     * field hides the button even when text remains.
     */
    private class FocusClearListener implements View.OnFocusChangeListener{
        public ImageView clearButton;
        public EditText editText;

        public FocusClearListener(ImageView clearButton, EditText editText){
            this.clearButton = clearButton;
            this.editText = editText;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            int length = editText.getText().toString().length();
            if (hasFocus && length > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }
        }
    }
}
