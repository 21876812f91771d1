/*
 * Drives the personal-center tab: it builds the rows of the layout, shows the signed-in user's
 * name, avatar, QR button, score and statistics, and routes each row click to a destination.
 * onAttach creates the loader, FlowerManager and MineViewModel, and registers on EventBus.
 * onCreateView registers the account listeners, starts the flower query and score observation for
 * non-guests, then binds views through initView and refreshTools. onResume refreshes the schedule
 * unread badge and fetches the profile once, and account changes rerun loading and
 * refreshUserInfo. Most clicks go through AccountManager.checkAccount with an operation object
 * that holds this fragment, and static accessors at the end let such code reach the fragment's
 * fields and private methods.
 */
package app.group.ui;

import app.auth.callback.BaseLoginAction;
import a.f.n.base.ActivityLauncher;
import app.ApiUrls;
import app.base.BaseFragment;
import app.client.mobile.config.event.ConfigUpdateEvent;
import app.client.mobile.image.util.ImageUrlUtils;
import app.login.account.AccountMenuHelper;
import app.client.mobile.main.event.ScrollToTopEvent;
import app.client.mobile.resource.flower.FlowerManager;
import app.filepicker.ui.NoteListFragment;
import app.client.mobile.schedule.data.NoteShareSender;
import app.common.AppConfig;
import app.common.util.DensityUtils;
import app.base.util.ImageLoader;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.UserProfile;
import com.elnoren.mobile.login.ui.PersonProfileActivity;
import com.elnoren.mobile.main.branch.GradationScrollView;
import com.elnoren.mobile.main.branch.viewmodel.MineViewModel;
import com.elnoren.mobile.resource.ResourceActivity;
import com.elnoren.mobile.resource.flower.StatisUserDataView;
import com.elnoren.mobile.resource.flower.UserFlowerData;
import com.elnoren.study.account.AccountManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request code that openProfile passes to startActivityForResult when it opens
     * PersonProfileActivity.
     */
    public static final int REQUEST_CODE_PROFILE = 61185;
    public RelativeLayout topLayout;
    /**
     * 头像
     */
    public RoundedImageView photoView;
    public TextView nameView, scoreView;
    public ImageView qrCodeView;
    /**
     * Statistics row next to or under the name. updateStatisView hides it when there is no data or
     * bindData returns 0, and adjustStatisLayout decides where it sits.
     */
    public StatisUserDataView statisView;

    /**
     * 我的订阅
     */
    public RelativeLayout subscripLayout;
    public RelativeLayout groupLayout;
    /**
     * 我的钱包
     */
    public RelativeLayout purseLayout;
    /**
     * 创建资源库
     */
    public RelativeLayout createSubjectLayout;
    /**
     * 资料
     */
    public RelativeLayout yunPanLayout;
    /**
     * 互动工具
     */
    public RelativeLayout interactToolLayout;
    /**
     * 日程
     */
    public RelativeLayout scheduleLayout;
    /**
     * Badge inside the schedule row. initScheduleItem finds it and refreshUnreadCount writes to
     * it, so it is only usable after initView has run.
     */
    public TextView unreadCountView;
    /**
     * 创建工具
     */
    public RelativeLayout createToolLayout;
    public RelativeLayout noteLayout;
    public RelativeLayout commonToolLayout;
    public RelativeLayout videoMeetingLayout;
    public RelativeLayout moreLayout;
    public RelativeLayout courseLayout;
    public RelativeLayout settingLayout;
    public RelativeLayout learnRecordLayout;
    public Activity activity;
    public LoaderManager mLoaderManager;
    public CToolbar toolbar;

    /**
     * Last profile returned by UserProfileLoader. It stays null until a load returns a non-null
     * profile, and while it is null every onResume requests it again. openProfile passes it on
     * even when it is still null.
     */
    public UserProfile userProfile;
    public UserProfileLoader profileLoader;
    public FlowerManager userApi;
    public GradationScrollView scrollView;
    public MineViewModel viewModel;

    /**
     * In the shown code this is read and written only through the static getStatisData and
     * setStatisData accessors.
     */
    public AccountMenuHelper statisData;

    /**
     * LiveData currently observed for the score, kept so observeViewModel can drop its observers
     * before it subscribes to a new one.
     */
    private LiveData scoreLiveData;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * Looks up every header view and row view, hides the toolbar's left action, and wires the
     * score text and its arrow. It calls refreshTools last, because refreshTools and the methods
     * it reaches dereference these fields.
     */
    private void initView(View view) {
        topLayout = view.findViewById(R.id.rlTop);
        photoView = view.findViewById(R.id.ivPhoto);
        nameView = view.findViewById(R.id.tvName);
        statisView = view.findViewById(R.id.statisView);
        qrCodeView = view.findViewById(R.id.ivQRCode);

        subscripLayout = view.findViewById(R.id.mySubscrip);
        groupLayout = view.findViewById(R.id.myGroup);
        purseLayout = view.findViewById(R.id.myPurse);
        createSubjectLayout = view.findViewById(R.id.createSubject);
        yunPanLayout = view.findViewById(R.id.yunPan);
        settingLayout = view.findViewById(R.id.setting);
        interactToolLayout = view.findViewById(R.id.interactTool);
        learnRecordLayout = view.findViewById(R.id.learnRecord);
        scrollView = view.findViewById(R.id.svContent);
        toolbar = view.findViewById(R.id.topBar);
        toolbar.getLeftAction().setVisibility(View.GONE);
        videoMeetingLayout = view.findViewById(R.id.videoMeeting);
        moreLayout = view.findViewById(R.id.more);
        scheduleLayout = view.findViewById(R.id.mySchedule);
        createToolLayout = view.findViewById(R.id.createTool);
        noteLayout = view.findViewById(R.id.note);
        commonToolLayout = view.findViewById(R.id.commonTool);
        courseLayout = view.findViewById(R.id.myCourse);

        toolbar.setTitle(R.string.tab_my);

        scoreView = view.findViewById(R.id.tvScore);
        scoreView.setOnClickListener(this);
        // The arrow is not kept as a field, so onClick recognises it by id rather than by
        // identity.
        View tvRightArrow = view.findViewById(R.id.tvRightArrow);
        tvRightArrow.setOnClickListener(this);
        refreshTools();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // Registered while attached: events can arrive before the view exists.
        mLoaderManager = getLoaderManager();
        profileLoader = new UserProfileLoader();
        userApi = FlowerManager.getInstance();
        EventBus.getDefault().register(this);
        // The view model is scoped to this fragment and created here, so observeViewModel already
        // has it when onCreateView calls it.
        viewModel = ViewModelProviders.of(this).get(MineViewModel.class);
    }

    @Subscribe
    public void onBackTop(ScrollToTopEvent scrollToTopEvent) {
        // Only events for tab index 2 scroll to the top. scrollView is null until initView runs,
        // and events can arrive earlier because registration happens in onAttach.
        if (scrollToTopEvent.getTabIndex() == 2 && scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When CommonUtils.isFastClick(500) reports true, the click is dropped. onClickEventExit
        // is still called first, so every onClickEventEnter gets its matching exit.
        if (CommonUtils.isFastClick(500)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Dispatch compares the clicked view with the fields stored by initView, and the first
        // matching branch wins. A view that matches none falls through to the exit call.
        if (v == topLayout) {
            // 打开个人信息页面
            openProfile();
        } else if (v == qrCodeView) {
            // 显示我的二维码
            openQrCode();
        } else if (v == purseLayout) {
            openPurse();
        } else if (v == createSubjectLayout) {
            openCreateSubject();
        } else if (v == yunPanLayout) {
            // 打开资料文件夹
            openYunPan();
        } else if (v == settingLayout) {
            // 打开系统设置页面
            openSettings();
        } else if (v == interactToolLayout) {
            // 互动教学工具
            openWebPage(ApiUrls.getTeachToolUrl(), getString(R.string.mine_teachtool));
        } else if (v == learnRecordLayout) {
            // 学习记录
            openUrl(ApiUrls.getLearnRecordUrl());
        } else if (v == videoMeetingLayout) {
            // 视频会议
            openUrl(ApiUrls.getVideoMeetingUrl());
        } else if (v == moreLayout) {
            openUrl(ApiUrls.getMoreUrl());
        } else if (v == scheduleLayout) {
            // 我的日程
            openSchedule();
        } else if (v == createToolLayout) {
            // 自定义工具
            openWebPage(ApiUrls.getCreateToolUrl(), getString(R.string.mine_createTool));
        } else if (v == commonToolLayout) {
            // APP 工具
            openWebPage(ApiUrls.getCommonToolUrl(), getString(R.string.mine_common_tool));
        } else if (v == noteLayout) {
            openNote();
        } else if (v == subscripLayout) {
            // 打开订阅中心
            openResourceCenter();
        } else if (v == groupLayout) {
            openGroup();
        } else if (v == courseLayout) {
            openCourse();
        } else if (v == scoreView || v.getId() == R.id.tvRightArrow) {
            // The score text and its arrow both open the URL supplied by the view model, with an
            // empty title through openUrl.
            openUrl(viewModel.getScoreUrl());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void openSchedule() {
        // Each open method here that calls checkAccount hands AccountManager an operation object
        // holding this fragment. What runs after the check is decided by that operation class;
        // this one uses ShareDialogOperation.
        AccountManager.getInstance().checkAccount(this, new ShareDialogOperation(this));
    }

    private void openUrl(String url) {
        // Opens a web page with an empty title; the account check happens in openWebPage.
        openWebPage(url, "");
    }

    private void openPurse() {
        AccountManager.getInstance().checkAccount(this, new ResourceSubjectOperation(this));
    }

    private void openCreateSubject() {
        AccountManager.getInstance().checkAccount(this, new CacheClearOperation(this));
    }

    private void openLoginPage() {
        // Starts NoteListFragment through ActivityLauncher with an empty Bundle.
        ActivityLauncher.startFragment(getActivity(), NoteListFragment.class, new Bundle());
    }

    private void openNote() {
        // Guests are routed through checkAccount with a SettingsOperation. Signed-in users skip
        // the check and go straight to openLoginPage.
        if (AccountManager.getInstance().isGuest()) {
            AccountManager.getInstance().checkAccount(this, new SettingsOperation(this));
        } else {
            openLoginPage();
        }
    }

    private void openResourceCenter() {
        // Opens ResourceActivity directly, with no account check. It passes a nested Bundle under
        // the extra args, whose isShowBackBtn flag is true.
        Intent intent = new Intent(activity, ResourceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowBackBtn", true);
        intent.putExtra("args", bundle);
        activity.startActivity(intent);
    }

    private void openGroup() {
        AccountManager.getInstance().checkAccount(this, new GroupHomeOperation(this));
    }

    private void openCourse() {
        AccountManager.getInstance().checkAccount(this, new FlowerRankOperation(this));
    }

    private void openYunPan() {
        AccountManager.getInstance().checkAccount(this, new DalneTiaOperation(this));
    }

    private void openSettings() {
        AccountManager.getInstance().checkAccount(this, new InviteCodeOperation(this));
    }

    private void openProfile() {
        // Guests are sent to AccountManager.toLogin instead of the profile page.
        if (AccountManager.getInstance().isGuest()) {
            AccountManager.getInstance().toLogin();
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, PersonProfileActivity.class);
            // The cached profile goes under the qrcodeinfo extra and may still be null if no load
            // has returned yet.
            intent.putExtra("qrcodeinfo", userProfile);
            startActivityForResult(intent, REQUEST_CODE_PROFILE);
        }
    }

    private void openWebPage(String url, String title) {
        // Every web row ends up here, so each one passes the account check with a
        // WebAppOpenOperation that carries the title and the URL.
        AccountManager.getInstance().checkAccount(this, new WebAppOpenOperation(this, title, url));
    }

    private void openQrCode() {
        AccountManager.getInstance().checkAccount(this, new QrCodeOperation(this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.layout_person_center_new, null);
        // Both listeners are registered here. For non-guests, the flower query and the score
        // observation also start here, before initView binds the views below.
        AccountManager.getInstance().addAccountListener(this, accountListener);
        AccountManager.getInstance().addAccountListener(this, accountChangeListener);
        if (!AccountManager.getInstance().isGuest()) {
            loadProfile();
            observeViewModel();
        }
        initView(contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        AccountManager.getInstance().removeAccountListener(this);
        AccountManager.getInstance().removeAccountListener(this);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Unregistering here pairs with the registration in onAttach, so events keep arriving for
        // as long as the fragment is attached.
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the schedule badge shows the current count. requestUserProfile
        // only loads when no profile is cached yet.
        refreshUnreadCount();
        requestUserProfile();
    }

    @Subscribe
    public void onUpdateConfig(ConfigUpdateEvent event) {
        // Config events can arrive while no view exists, because the EventBus registration spans
        // attach to detach; they are ignored then.
        if (getView() == null) {
            return;
        }
        // refreshTools calls refreshUserInfo, which hides scoreView. The previous visibility is
        // restored for signed-in users, while guests keep it hidden.
        int scoreVisibility = scoreView.getVisibility();
        refreshTools();
        if (!AccountManager.getInstance().isGuest()) {
            scoreView.setVisibility(scoreVisibility);
        }
    }

    private void observeViewModel() {
        // Each call replaces the previous ScoreObserver, bound to this fragment's lifecycle; it runs
        // on create and on every login change.
        if (scoreLiveData != null) {
            scoreLiveData.removeObservers(this);
        }
        scoreLiveData = viewModel.loadScore(this);
        scoreLiveData.observe(this, new ScoreObserver(this));
    }

    private void loadProfile() {
        // Returns early for guests, since the query needs the signed-in account's uid.
        if (AccountManager.getInstance().isGuest()) {
            return;
        }
        // Passes the signed-in uid in both id positions, an empty string and the activity's
        // framework loader manager. FlowerLoadCallback holds this fragment and receives the
        // result.
        userApi.queryFlowers(getActivity(),
                getActivity().getLoaderManager(),
                AccountManager.getInstance().getAccount().getUid(),
                AccountManager.getInstance().getAccount().getUid(),
                "",
                new FlowerLoadCallback(this));
    }

    private void requestUserProfile() {
        // 仅在尚未加载个人资料时请求
        if (userProfile == null) {
            // The false flag stops ProfileCallback from opening the QR code or showing a toast for
            // this load.
            profileLoader.loadProfile(activity, new ProfileCallback(false));
        }
    }

    private void updateStatisView(UserFlowerData resultData) {
        // No data hides the row. Otherwise bindData binds against the signed-in uid: a return of 0
        // hides the row and any other value shows it.
        if (resultData == null) {
            statisView.setVisibility(View.GONE);
            return;
        }
        if (statisView.bindData(resultData, AccountManager.getInstance().getAccount().getUid()) == 0) {
            statisView.setVisibility(View.GONE);
        } else {
            statisView.setVisibility(View.VISIBLE);
        }
    }

    private void adjustStatisLayout() {
        // The space left for name and statistics is the screen width minus the dp2px values of 52,
        // 42 and twice 15, which is 124 in total. Example, if dp2px doubles its input, on a 720 px
        // screen: 720 − 248 = 472 px. A 300 px name plus a 200 px statistics view needs 500 px, so
        // the statistics move below the name with a −5 px top margin. At 280 px combined they stay
        // to the right of the name, centred vertically.
        int screenWidth = DensityUtils.getScreenWidth(activity);
        int nameWidth = measureWidth(nameView);
        int statisWidth = measureWidth(statisView);
        // 名字与统计数据在一行放不下时，统计数据换到名字下方
        if (screenWidth - DensityUtils.dp2px(activity, 52.0F) - DensityUtils.dp2px(activity, 42.0F)
                - DensityUtils.dp2px(activity, 15.0F) * 2 < nameWidth + statisWidth) {
            // The name gets fresh wrap_content params, which drops any rules it had before.
            RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            nameView.setLayoutParams(nameParams);
            RelativeLayout.LayoutParams statisParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            statisParams.addRule(RelativeLayout.BELOW, nameView.getId());
            statisParams.topMargin = -5;
            statisView.setLayoutParams(statisParams);
        } else {
            RelativeLayout.LayoutParams statisParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            statisParams.addRule(RelativeLayout.RIGHT_OF, nameView.getId());
            statisParams.addRule(RelativeLayout.CENTER_VERTICAL, nameView.getId());
            statisParams.topMargin = 0;
            statisView.setLayoutParams(statisParams);
        }
    }

    private int measureWidth(View view) {
        // UNSPECIFIED specs let the view report its natural width without parent limits, so it can
        // be measured before layout has run.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    /**
     * Binds one row of the shared item layout: the icon, an optional title and right-hand text,
     * the separator visibility, and this fragment as click listener so onClick can match the row.
     * A null or empty title or content keeps the layout's own text.
     */
    private void setupItem(RelativeLayout item, int iconResId, String title,
                           String content, int lineVisibility) {
        ImageView ivTag = item.findViewById(R.id.ivTag);
        TextView tvTitle = item.findViewById(R.id.tvTitle);
        TextView tvArrow = item.findViewById(R.id.tvArrow);
        View vLine = item.findViewById(R.id.vLine);
        ivTag.setImageResource(iconResId);
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!StringUtils.isEmpty(content)) {
            tvArrow.setText(content);
        }
        vLine.setVisibility(lineVisibility);
        item.setOnClickListener(this);
    }

    private void initScheduleItem() {
        // Unlike the rows bound by setupItem, the schedule row has an unread badge, which is
        // captured here for refreshUnreadCount.
        ImageView ivTag = scheduleLayout.findViewById(R.id.ivTag);
        TextView tvTitle = scheduleLayout.findViewById(R.id.tvTitle);
        unreadCountView = scheduleLayout.findViewById(R.id.tvUnreadCount);

        ivTag.setImageResource(0);
        tvTitle.setText(R.string.mine_schedule);
        ivTag.setImageResource(R.drawable.ic_my_schedule);
        scheduleLayout.setOnClickListener(this);
    }

    private void refreshTools() {
        // Runs from initView and on each ConfigUpdateEvent, and rebuilds header state and the
        // fixed rows. When AppConfig.showGroup is false, the group row is hidden and not bound.
        refreshUserInfo();
        initScheduleItem();
        setupItem(courseLayout, R.drawable.ic_my_course, getString(R.string.mine_course), null, View.GONE);
        setupItem(subscripLayout, R.drawable.ic_my_subscrip, getString(R.string.mine_title), null,
                View.GONE);
        if (AppConfig.showGroup) {
            groupLayout.setVisibility(View.VISIBLE);
            setupItem(groupLayout, R.drawable.ic_my_group, getString(R.string.mine_group), null,
                    View.GONE);
        } else {
            groupLayout.setVisibility(View.GONE);
        }

        setupItem(yunPanLayout, R.drawable.ic_my_yunpan, getString(com.fanzhou.R.string.mine_header_clond), null, View.GONE);
        setupItem(learnRecordLayout, R.drawable.ic_my_learnrecord, getString(R.string.mine_learnrecod),
                null,
                View.GONE);
        setupItem(noteLayout, R.drawable.ic_my_note, getString(R.string.mine_title_booknote), null,
                View.GONE);
        setupItem(settingLayout, R.drawable.ic_my_setting, getString(com.fanzhou.R.string.setting), null,
                View.GONE);
        // The header and the QR button get their listeners here, so they respond only after
        // refreshTools has run.
        qrCodeView.setOnClickListener(this);
        topLayout.setOnClickListener(this);
    }

    private void refreshUnreadCount() {
        int num = NoteShareSender.getUnreadCount(getContext());
        // Counts above zero are shown as text, so 3 shows "3". Zero or a negative count hides the
        // badge.
        if (num > 0) {
            unreadCountView.setText(num + "");
            unreadCountView.setVisibility(View.VISIBLE);
        } else {
            unreadCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Receives profile loads. showOnResult decides whether a finished load also acts on screen: a
     * success opens the QR code and a failure toasts the message, both only while the fragment is
     * visible.
     */
    class ProfileCallback implements UserProfileLoader.ProfileCallback {

        public boolean showOnResult;

        public ProfileCallback(boolean showOnResult) {
            this.showOnResult = showOnResult;
        }

        @Override
        public void onProfileLoaded(UserProfile profile) {
            // A null profile leaves any earlier cached profile in place.
            if (profile != null) {
                userProfile = profile;
            }
            if (showOnResult && isVisible()) {
                openQrCode();
            }
        }

        @Override
        public void onLoadFailed(String msg) {
            if (showOnResult && isVisible()) {
                ToastUtils.show(getActivity(), msg);
            }
        }
    }

    @Override
    public void onAccountChanged(boolean accountChanged) {
        if (isFinishing()) {
            return;
        }
        if (!AccountManager.getInstance().isGuest()) {
            loadProfile();
            observeViewModel();
        }
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        // Both are hidden first, so a guest never keeps the previous user's QR button or score.
        // Only the QR button comes back for signed-in users.
        qrCodeView.setVisibility(View.GONE);
        scoreView.setVisibility(View.GONE);
        if (!AccountManager.getInstance().isGuest()) {
            nameView.setText(AccountManager.getInstance().getAccount().getName());
            loadAvatar(AccountManager.getInstance().getAccount().getPic());
            qrCodeView.setVisibility(View.VISIBLE);
        } else {
            nameView.setText(R.string.unlogin);
            loadAvatar("");
        }
    }

    public void loadAvatar(String iconUrl) {
        // 加载头像
        if (iconUrl == null || iconUrl.trim().equals("")) {
            photoView.setImageResource(com.fanzhou.R.drawable.icon_user_head_portrait);
        } else {
            // URLs that pass the contains check are rewritten by ImageUrlUtils.getPhotoUrl. Others
            // get a 256 by 256 size query appended with ? or & as fits. For example, a.png becomes
            // a.png?w=256&h=256 and a.png?v=1 becomes a.png?v=1&w=256&h=256.
            if (iconUrl.contains("img.example")) {
                iconUrl = ImageUrlUtils.getPhotoUrl(activity, iconUrl);
            } else {
                iconUrl += (iconUrl.contains("?") ? "&" : "?") + "w=256&h=256";
            }
            ImageLoader.load(activity, iconUrl, photoView,
                    com.fanzhou.R.drawable.icon_user_head_portrait);
        }
    }

    /**
     * Created together with the fragment and registered in onCreateView. PersonalLogoutCallback
     * and PersonalRefreshCallback each hold this fragment.
     */
    public BaseLoginAction accountListener = new PersonalLogoutCallback(this);

    public BaseLoginAction accountChangeListener = new PersonalRefreshCallback(this);

    public int state = 0;

    /**
     * These static accessors and invokers give code that holds only a MineFragment reference
     * access to its fields and private methods. setFlowerCount and invokeUpdateStatisView both end
     * in updateStatisView.
     */
    public static Activity getHostActivity(MineFragment fragment) {
        return fragment.activity;
    }

    public static UserProfileLoader getProfileLoader(MineFragment fragment) {
        return fragment.profileLoader;
    }

    public static TextView getScoreView(MineFragment fragment) {
        return fragment.scoreView;
    }

    public static AccountMenuHelper getStatisData(MineFragment fragment) {
        return fragment.statisData;
    }

    public static void setStatisData(MineFragment fragment, AccountMenuHelper statisData) {
        fragment.statisData = statisData;
    }

    public static UserProfile getUserProfile(MineFragment fragment) {
        return fragment.userProfile;
    }

    public static void setFlowerCount(MineFragment fragment, UserFlowerData data) {
        fragment.updateStatisView(data);
    }

    public static void invokeAdjustNameLayout(MineFragment fragment) {
        fragment.adjustStatisLayout();
    }

    public static void invokeLoadProfile(MineFragment fragment) {
        fragment.loadProfile();
    }

    public static void invokeObserveViewModel(MineFragment fragment) {
        fragment.observeViewModel();
    }

    public static void invokeOpenLoginPage(MineFragment fragment) {
        fragment.openLoginPage();
    }

    public static void invokeRefreshUserInfo(MineFragment fragment) {
        fragment.refreshUserInfo();
    }

    public static void invokeUpdateStatisView(MineFragment fragment, UserFlowerData data) {
        fragment.updateStatisView(data);
    }

}
