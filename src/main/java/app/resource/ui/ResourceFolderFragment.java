/*
 * Shows one level of the user's resource tree in a swipeable list, with sticky items first, and
 * lets the user open, stick, move, edit, share and delete entries or create new ones. Data comes
 * from the ResourceManager2 singleton: listeners registered in onAttach receive its loads and
 * folder changes, and loadResources copies the current folder's children into resources, the list
 * the adapter shows. currentFolder decides the title, the toolbar actions, the empty-state text
 * and the parent id given to the creator and editor screens. Separate listener classes in this
 * package drive most user actions and reach private members through the static pass-throughs at
 * the end.
 */
package app.resource.ui;

import app.ApiUrls;
import app.base.BaseFragment;
import app.attachment.NoteAttachmentFactory;
import app.resource.ui.action.ResourceOperator;
import app.core.mobile.resource.data.ResourceStore;
import app.common.dialog.ConfirmDialog;
import app.common.AppConfig;
import app.common.json.GsonHolder;
import app.common.util.DensityUtils;
import app.common.util.StringUtils;
import app.common.widget.ActionPopupMenu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.common.LabelHeader;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.ResSubjectSearchActivity;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.SubjectFolderCreatorActivity;
import com.elnoren.mobile.resource.SubjectListEditorActivity;
import com.elnoren.mobile.resource.ui.CreateSubjectActivity;
import com.elnoren.mobile.search.widget.SearchBar;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemLongClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ResourceFolderFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Values of the "toolBar" argument read in initView; only TOOLBAR_HIDDEN hides the toolbar,
     * and any other value shows it.
     */
    public static final int TOOLBAR_SHOWN = 1;
    public static final int TOOLBAR_HIDDEN = 2;
    /**
     * Request codes checked in onActivityResult: a created folder only triggers a store refresh,
     * while an edited folder also renames the matching entries in place.
     */
    public static final int REQUEST_CREATE_FOLDER = 0x00009060;
    public static final int REQUEST_EDIT_FOLDER = 0x00009061;
    /**
     * Compared with the "from" argument in updateTitle to pick the toolbar title.
     */
    public static final String FROM_PROTOCOL = "protocol";

    public CToolbar toolbar;
    /**
     * Backing list handed to the adapter in initView; loadResources refills this same object and
     * then notifies, so the adapter never needs a new list.
     */
    public List<Resource> resources = new ArrayList<>();
    public ResourceAdapter adapter;
    public SwipeRecyclerView listView;
    public SearchBar searchBar;
    public View loadingView;
    public View reloadView;
    public TextView messageTip;

    /**
     * Reused by createMenuItem to measure swipe-menu labels.
     */
    public Paint textPaint = new Paint();

    public ResourceOpener resourceOpener = new ResourceOpener();


    public Activity hostActivity;

    /**
     * Overwritten from the "from" argument in onCreateView; Bundle.getString returns null when
     * that key is absent, replacing this empty default.
     */
    public String fromSource = "";

    /**
     * Resource a list action targets; written through setPendingResource and read by openMoveList,
     * which needs it set first.
     */
    public Resource pendingResource;

    public ResourceOperator operator;
    /**
     * Folder whose children are shown; null until onCreateView or loadResources resolves it, and
     * loadResources falls back to the root folder, so after a load it is non-null.
     */
    public Resource currentFolder;

    public ActionPopupMenu popupMenu = new ActionPopupMenu();

    public CToolbar.OnActionClickListener toolbarActionListener = new ToolbarActionListener2(this);

    public OnItemClickListener itemClickListener = new FolderItemClickListener(this);
    /**
     * Folders get stick, move, edit and delete; other resources stick, move and delete, in the
     * positions ResourceSwipeMenuItemClickListener reads.
     */
    public SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // For a folder the entries are stick, move, edit and delete at positions 0 to 3; for
            // any other item there is no edit entry, so delete moves to position 2.
            Resource resource = (Resource) adapter.getItem(position);
            // A topsign of 1 marks a stuck item, so its first entry offers to cancel sticking
            // instead.
            rightMenu.addMenuItem(createMenuItem(getString(resource.getTopsign() == 1 ? com.elnoren.mobile.R.string.common_cancel_stick
                    : com.elnoren.mobile.R.string.common_stick), com.elnoren.mobile.R.color.res_menu_stick));
            rightMenu.addMenuItem(createMenuItem(getString(R.string.common_move), com.elnoren.mobile.R.color.res_menu_move));
            if (StringUtils.isEqual(resource.getCataid(), ResourceParser.CATA_RESOURCE_FOLDER)) {
                rightMenu.addMenuItem(createMenuItem(getString(com.elnoren.mobile.R.string.common_Edit), com.elnoren.mobile.R.color.res_menu_edit));
            }
            rightMenu.addMenuItem(createMenuItem(getString(com.elnoren.mobile.R.string.common_delete), com.elnoren.mobile.R.color.res_menu_delete));
        }
    };
    public OnItemLongClickListener itemLongClickListener = new ResourceItemClickHandler(this);

    /**
     * Registered with ResourceManager2 in onAttach and removed in onDestroy, as are
     * resourceChangeListener and dataListener.
     */
    public ResourceManager2.FolderChangeListener folderChangeListener = new FolderSearchListener(this);

    public ResourceManager2.ResourceRequestListener resourceChangeListener = new ResourceLoadCallback2(this);

    public OnItemMenuClickListener menuItemClickListener = new ResourceSwipeMenuItemClickListener(this);


    /**
     * Not registered at attach time; openMoveList installs it on the manager just before the move
     * screen starts.
     */
    public ResourceManager2.ResourceUpdateListener resourceUpdateListener = new ResourceUpdateCallback(this);

    public ResourceManager2.DataListener dataListener = new ResourceDataCallback(this);

    /**
     * Handed out only through getDataRefreshListener; this class never registers it itself.
     */
    public ResourceManager2.DataRefreshListener dataRefreshListener = new ResourceDataRefreshCallback(this);

    public static ResourceFolderFragment newInstance() {
        return new ResourceFolderFragment();
    }

    private void addSearchHeader() {
        searchBar = new SearchBar(getActivity());
        searchBar.setSearchText(R.string.elnoren_finding);
        searchBar.setOnClickListener(this);
        listView.addHeaderView(searchBar);

        boolean hasSubscribeFeature = AppConfig.SHOW_RESOURCE_CENTER;

        // The resource-center header is added only at the top level and only when the config flag
        // is on, so subfolders show just the search bar.
        if (isTopLevel() && hasSubscribeFeature) {
            LabelHeader header = new LabelHeader(getContext());
            header.setIcon(com.elnoren.mobile.R.drawable.ic_resource_bookmark);
            header.showIcon();
            header.setLabel(getString(com.elnoren.mobile.R.string.subscrip_res_center));
            header.setLabelTextColor(0xFF0099FF);
            header.setOnClickListener(new ResourceCenterClickListener(this));
            listView.addHeaderView(header);
        }
    }

    /**
     * Needs currentFolder set, since its key is passed to the editor together with operation 0.
     */
    private void openSubjectListEditor() {
        Intent intent = new Intent(getActivity(), SubjectListEditorActivity.class);
        intent.putExtra("operation", 0);
        intent.putExtra("folderKey", currentFolder.getKey());
        startActivity(intent);
    }


    /**
     * Builds a new Resource that takes ten fields from currentFolder and forwards that one, so the
     * live folder object is not what gets wrapped.
     */
    private void shareFolder() {
        Resource sourceResource = new Resource();
        sourceResource.setCataid(currentFolder.getCataid());
        sourceResource.setKey(currentFolder.getKey());
        sourceResource.setContent(currentFolder.getContent());
        sourceResource.setCataName(currentFolder.getCataName());
        sourceResource.setTopsign(currentFolder.getTopsign());
        sourceResource.setOwner(currentFolder.getOwner());
        sourceResource.setUnitId(currentFolder.getUnitId());
        sourceResource.setCfid(currentFolder.getCfid());
        sourceResource.setId(currentFolder.getId());
        sourceResource.setOrder(currentFolder.getOrder());

        SourceData data = new SourceData();
        data.setSourceType(37);
        data.setResource(sourceResource);

        // The owner becomes the forwarded user only when its uid is non-empty; otherwise no user
        // is set on the SourceData here.
        Account account = new Account();
        account.setUid(sourceResource.getOwner());
        if (!StringUtils.isEmpty(account.getUid())) {
            data.setUser(account);
        }
        NoteAttachmentFactory.forward(getContext(), data);
    }


    private void openSearch() {
        startActivity(new Intent(getActivity(), ResSubjectSearchActivity.class));
    }

    /**
     * Opens the resource center in the in-app web viewer, with a URL built from a fixed string and
     * the signed-in account's fid.
     */
    private void openResourceCenter() {
        Intent intent = new Intent(getContext(), WebAppViewerActivity.class);
        WebViewerParams params = new WebViewerParams();
        params.setUseClientTool(1);
        params.setTitle(getString(com.elnoren.mobile.R.string.subscrip_res_center));
        params.setUrl(ApiUrls.buildMarketUrl("\u4e13\u9898\u5e02\u573a", AccountManager.getInstance().getAccount().getFid()));
        params.setShowCloseBtnOnForwardPage(0);
        intent.putExtra("webViewerParams", params);
        startActivity(intent);
    }

    /**
     * When the folder already has children they are shown at once; otherwise a manager load starts
     * and its results arrive through the listeners registered in onAttach.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (currentFolder != null && currentFolder.getSubResource() != null &&
                !currentFolder.getSubResource().isEmpty()) {
            loadResources(currentFolder);
        } else {
            loadSubjects();
        }
    }

    /**
     * True with no folder, with a folder that has no parent, or with one whose FolderInfo cfid is
     * -1; a root folder whose parent is null therefore counts as top level.
     */
    private boolean isTopLevel() {
        return currentFolder == null || currentFolder.getParent() == null ||
                FolderHelper.getFolderInfo(currentFolder).getCfid() == -1;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result refreshes the store; a cancelled creation changes nothing.
        if (requestCode == REQUEST_CREATE_FOLDER) {
            if (resultCode == Activity.RESULT_OK) {
                ResourceStore.getInstance().refresh();
            }
        } else if (requestCode == REQUEST_EDIT_FOLDER) {
            if (resultCode == Activity.RESULT_OK) {
                // The editor returns the folder key and new name, and the matching entries are
                // renamed in place so the list shows the name straight away.
                if (data != null) {
                    ResourceStore.getInstance().refresh();
                    String folderKey = data.getStringExtra("folderKey");
                    String folderName = data.getStringExtra("folderName");
                    // Only the first entry with the folder cataid and the returned key is renamed;
                    // the break stops the loop there.
                    for (Resource resource : resources) {
                        if (StringUtils.isEqual(resource.getCataid(), ResourceParser.CATA_RESOURCE_FOLDER) && StringUtils.isEqual(resource.getKey(), folderKey)) {
                            FolderInfo folderInfo = (FolderInfo) resource.getContents();
                            folderInfo.setFolderName(folderName);
                            com.google.gson.Gson gson = GsonHolder.get();

                            String json = !(gson instanceof com.google.gson.Gson) ?
                                    gson.toJson(folderInfo) : NBSGsonInstrumentation.toJson(gson, folderInfo);
                            // The renamed FolderInfo is written back as JSON into the content
                            // string so the stored text carries the new name.
                            resource.setContent(json);
                            break;
                        }
                    }

                    adapter.notifyDataSetChanged();

                    // The same rename is applied to currentFolder's children, iterating nothing
                    // when there is no folder or no children, and the changed entry is passed to
                    // operator.update.
                    for (Resource resource : currentFolder == null || currentFolder.getSubResource() == null
                            ? new ArrayList<Resource>() : currentFolder.getSubResource()) {
                        if (StringUtils.isEqual(resource.getCataid(), ResourceParser.CATA_RESOURCE_FOLDER) && StringUtils.isEqual(resource.getKey(), folderKey)) {
                            FolderInfo folderInfo = (FolderInfo) resource.getContents();
                            folderInfo.setFolderName(folderName);


                            com.google.gson.Gson gson = GsonHolder.get();

                            String json = !(gson instanceof com.google.gson.Gson) ?
                                    gson.toJson(folderInfo) : NBSGsonInstrumentation.toJson(gson, folderInfo);
                            resource.setContent(json);

                            operator.update(resource);
                            break;
                        }
                    }
                }
            }

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the host activity and registers three manager listeners; onDestroy removes exactly
        // these three, so both places must change together.
        this.hostActivity = getActivity();
        ResourceManager2.getInstance().addFolderChangeListener(folderChangeListener);
        ResourceManager2.getInstance().addResourceRequestListener(resourceChangeListener);
        ResourceManager2.getInstance().addDataListener(dataListener);
    }

    private void loadSubjects() {
        ResourceManager2.getInstance().load(getActivity(), true);
    }

    private void refreshData() {
        ResourceManager2.getInstance().refresh(getActivity());
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the search bar is given this listener, in addSearchHeader.
        if (v.getId() == searchBar.getId()) {
            openSearch();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(com.elnoren.mobile.R.layout.activity_res_suject, null);
        // operator must exist before an edit result reaches onActivityResult, which calls
        // operator.update.
        operator = new ResourceOperator(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromSource = bundle.getString("from");
            String folderKey = bundle.getString("folderKey");
            if (!StringUtils.isEmpty(folderKey)) {
                // A folderKey argument selects the folder by looking it up under the folder
                // cataid; without one currentFolder stays null and isTopLevel reports true.
                currentFolder = ResourceManager2.getInstance().findResource(ResourceParser.CATA_RESOURCE_FOLDER, folderKey);
            }
        }
        initView(contentView);
        return contentView;
    }

    private void initView(View contentView) {
        toolbar = contentView.findViewById(com.elnoren.mobile.R.id.toolbar);
        // The default title is set before any folder loads; updateToolbar replaces it with the
        // folder name when a subfolder is shown.
        updateTitle();
        toolbar.setOnActionClickListener(toolbarActionListener);
        toolbar.getRightAction().setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_menu_left, 0, 0, 0);

        listView = contentView.findViewById(com.elnoren.mobile.R.id.lv_subject);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setSwipeMenuCreator(swipeMenuCreator);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
        listView.setOnItemMenuClickListener(menuItemClickListener);

        addSearchHeader();

        // The adapter shares the resources list, so later changes to that list need only a notify.
        adapter = new ResourceAdapter(getActivity(), resources);

        listView.setAdapter(adapter);

        loadingView = contentView.findViewById(com.elnoren.mobile.R.id.pbWait);
        // Loading and reload views start hidden; other classes toggle them through getLoadingView,
        // getReloadView and afterLoadSuccess.
        loadingView.setVisibility(View.GONE);
        reloadView = contentView.findViewById(R.id.reload);
        reloadView.setVisibility(View.GONE);

        // Without arguments the toolbar shows.
        int toolbarVisible = getArguments() == null ? TOOLBAR_SHOWN : getArguments().getInt("toolBar", TOOLBAR_SHOWN);
        if (toolbarVisible == TOOLBAR_HIDDEN) {
            contentView.findViewById(com.elnoren.mobile.R.id.toolbar).setVisibility(View.GONE);
        } else {
            contentView.findViewById(com.elnoren.mobile.R.id.toolbar).setVisibility(View.VISIBLE);
        }

        messageTip = contentView.findViewById(com.elnoren.mobile.R.id.tv_message_tip);
        messageTip.setVisibility(View.GONE);
        // Guests lose the second toolbar action, which updateToolbar also hides for them on every
        // load.
        if (AccountManager.getInstance().isGuest()) {
            messageTip.setVisibility(View.GONE);
            toolbar.getRightAction2().setVisibility(View.GONE);
        }
    }


    private void removeResource(Resource resource) {
        // The outcome of the deletion goes to a ResourceUploadCallback holding this fragment.
        ResourceManager2.getInstance().deleteResource(getActivity(), resource, new ResourceUploadCallback(this));
    }

    private void openFolderEditor(Resource resource) {
        // Needs currentFolder set, since the parent id sent to the editor is its cfid; the editor
        // is started for REQUEST_EDIT_FOLDER.
        long parentFolderId = FolderHelper.getFolderInfo(currentFolder).getCfid();

        Intent intent = new Intent(getActivity(), SubjectFolderCreatorActivity.class);
        intent.putExtra("folderKey", resource.getKey());
        intent.putExtra("folderId", FolderHelper.getFolderInfo(resource).getCfid());
        intent.putExtra("folderName", FolderHelper.getFolderInfo(resource).getFolderName());
        intent.putExtra("parentFolderId", parentFolderId);
        intent.putExtra("operation", 1);
        startActivityForResult(intent, REQUEST_EDIT_FOLDER);
    }

    private void loadResources(Resource resource) {
        if (resource != null) {
            // Re-resolves the folder through the manager by cataid and key, so the instance passed
            // in is replaced by the manager's own; a null argument keeps currentFolder, and an
            // unknown folder falls back to the root.
            currentFolder = ResourceManager2.getInstance().findResource(resource.getCataid(), resource.getKey());
        }
        if (currentFolder == null) {
            currentFolder = ResourceManager2.getInstance().getRootFolder();
        }
        resources.clear();

        // Two passes put sticky entries (topsign 1) first and keep the original order within each
        // group, e.g. children A(0), B(1), C(0), D(1) become B, D, A, C; getSubResource must not
        // be null here.
        List<Resource> topResources = new ArrayList<>();
        for (Resource res : currentFolder.getSubResource()) {
            if (res.getTopsign() == 1) {
                topResources.add(res);
            }
        }

        for (Resource res : currentFolder.getSubResource()) {
            if (res.getTopsign() != 1) {
                topResources.add(res);
            }
        }
        resources.addAll(topResources);
        adapter.notifyDataSetChanged();
        updateToolbar();

        // A folder without a parent gets the general empty text and a subfolder the
        // folder-specific one; with any items the tip hides.
        if (currentFolder.getParent() == null) {
            if (resources.isEmpty()) {
                messageTip.setText(com.elnoren.mobile.R.string.subject_no_data);
                messageTip.setVisibility(View.VISIBLE);
            } else {
                messageTip.setVisibility(View.GONE);
            }
        } else {
            if (resources.isEmpty()) {
                messageTip.setText(com.elnoren.mobile.R.string.subjectfolder_no_data);
                messageTip.setVisibility(View.VISIBLE);
            } else {
                messageTip.setVisibility(View.GONE);
            }
        }
    }

    private void openFolderCreator() {
        // Does nothing without a folder; otherwise the new folder's parent id is the current
        // folder's cfid, and the creator starts from the host activity with REQUEST_CREATE_FOLDER.
        if (currentFolder == null) {
            return;
        }
        long parentFolderId = FolderHelper.getFolderInfo(currentFolder).getCfid();
        SubjectFolderCreatorActivity.startForResult(getActivity(), parentFolderId, REQUEST_CREATE_FOLDER);
    }

    private void openCreateSubject() {
        Intent intent = new Intent(getActivity(), CreateSubjectActivity.class);
        intent.putExtra("type", 30720);
        if (currentFolder != null) {
            // The folder id is sent as a string by concatenating it with an empty string; without
            // a folder no folderId extra is added.
            intent.putExtra("folderId", FolderHelper.getFolderInfo(currentFolder).getCfid() + "");
        }
        // Started from the host activity with plain startActivity, so no result comes back to this
        // fragment.
        hostActivity.startActivity(intent);
    }

    private void openMoveList() {
        // The update listener is installed before the move editor opens for pendingResource, which
        // must already be set; operation and moveMethod are both 1.
        ResourceManager2.getInstance().setResourceUpdateListener(resourceUpdateListener);
        Intent intent = new Intent(getActivity(), SubjectListEditorActivity.class);
        intent.putExtra("operation", 1);
        intent.putExtra("moveMethod", 1);
        intent.putExtra("resourceKey", pendingResource.getKey());
        intent.putExtra("cataid", pendingResource.getCataid());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void updateToolbar() {
        // Inside a subfolder the title is the folder name, the second action shows the share icon
        // and the first action shows; at top level the default title returns, the second action
        // shows the add icon and the first hides, and guests never see the second action.
        if (currentFolder != null && currentFolder.getParent() != null) {
            toolbar.setTitle(FolderHelper.getFolderInfo(currentFolder).getFolderName());
            toolbar.getRightAction2().setCompoundDrawablesWithIntrinsicBounds(R.drawable.group_shared, 0, 0, 0);
            toolbar.getRightAction2().setVisibility(AccountManager.getInstance().isGuest() ? View.GONE : View.VISIBLE);
            toolbar.getRightAction().setVisibility(View.VISIBLE);
        } else {
            updateTitle();
            toolbar.getRightAction2().setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_group_add, 0, 0, 0);
            toolbar.getRightAction2().setVisibility(AccountManager.getInstance().isGuest() ? View.GONE : View.VISIBLE);
            toolbar.getRightAction().setVisibility(View.GONE);
        }
    }

    private void updateTitle() {
        if (StringUtils.isEqual(fromSource, FROM_PROTOCOL)) {
            toolbar.setTitle(com.elnoren.mobile.R.string.createsubject);
        } else {
            toolbar.setTitle(com.elnoren.mobile.R.string.mine_createsubject);
        }
    }

    @Override
    public void onDestroy() {
        // Listeners are removed before super.onDestroy, matching onAttach, so the manager
        // singleton no longer calls into this fragment.
        ResourceManager2.getInstance().removeFolderChangeListener(folderChangeListener);
        ResourceManager2.getInstance().removeResourceRequestListener(resourceChangeListener);
        ResourceManager2.getInstance().removeDataListener(dataListener);
        super.onDestroy();
    }

    private void showDeleteConfirm(Resource resource, SwipeMenuBridge menuBridge) {

        // Non-folders get the generic tip, folders with children the non-empty warning, and
        // folders with null or no children the empty one; cancel receives the bridge and the
        // dialog, confirm the resource and the bridge.
        String msg = getString(com.elnoren.mobile.R.string.subject_delete_tip);
        if (StringUtils.isEqual(resource.getCataid(), ResourceParser.CATA_RESOURCE_FOLDER)) {
            if (StringUtils.isEqual(resource.getCataid(), ResourceParser.CATA_RESOURCE_FOLDER) && resource.getSubResource() != null &&
                    !resource.getSubResource().isEmpty()) {
                msg = getString(com.elnoren.mobile.R.string.comment_delete_folder_nonempty_message);
            } else {
                msg = getString(com.elnoren.mobile.R.string.comment_delete_folder_empty_message);
            }
        }

        final ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setMessage(msg);

        dialog.setNegativeButton(getString(com.elnoren.mobile.R.string.comment_cancle), new CancelDeleteListener(this, menuBridge, dialog));
        dialog.setPositiveButton(getString(com.elnoren.mobile.R.string.common_delete), new ConfirmDeleteListener(this, resource, menuBridge));
        dialog.show();
    }

    private boolean checkDeletable(Resource resource) {
        // A folder that still has children is blocked with a fixed informational dialog and false;
        // non-folders and empty folders return true without any dialog.
        if (StringUtils.isEqual(resource.getCataid(), ResourceParser.CATA_RESOURCE_FOLDER) && resource.getSubResource() != null &&
                !resource.getSubResource().isEmpty()) {
            ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
            confirmDialog.setTitle("提示");
            confirmDialog.setMessage("文件夹中存在内容不允许删除");
            confirmDialog.setPositiveButton(com.elnoren.mobile.R.string.ok, null);
            confirmDialog.show();
            return false;
        }
        return true;
    }

    private void shareResource(Resource resource) {
        // Wraps the single resource in a list for the batch share call, passing null as its last
        // argument.
        List<Resource> list = new ArrayList<>();
        list.add(resource);
        FolderOperations.getInstance(getContext()).shareResources(hostActivity, list, null);
    }

    private void showCreateMenu(View v) {
        List<String> menuItems = new ArrayList<>();
        menuItems.add(getString(com.elnoren.mobile.R.string.create_resource));
        menuItems.add(getString(R.string.common_batch_edit));

        // The folder-subject entry appears only when a folder is set and its cfid is not -1, so
        // the menu has three or four items and the create-folder entry sits at index 2 or 3.
        if (currentFolder != null && FolderHelper.getFolderInfo(currentFolder).getCfid() != -1) {
            menuItems.add(getString(com.elnoren.mobile.R.string.create_folder_subject));
        }

        menuItems.add(getString(com.elnoren.mobile.R.string.create_folder));

        popupMenu.setItems(getActivity(), menuItems);
        // At top level the menu uses its default placement; in a subfolder it gets the middle
        // background and offsets of 10dp and 64dp.
        if (isTopLevel()) {
            popupMenu.show(v, Gravity.TOP | Gravity.RIGHT);
        } else {
            popupMenu.setBackground(hostActivity, R.drawable.bg_popup_mid);
            popupMenu.show(v, Gravity.TOP | Gravity.RIGHT, DensityUtils.dp2px(hostActivity, 10), DensityUtils.dp2px(hostActivity, 64));
        }

        // The click listener is attached after show, anew each time the menu opens.
        popupMenu.setOnItemClickListener(new CreateMenuCallback(this));
    }

    private SwipeMenuItem createMenuItem(String itemName, int index) {
        // Width is the label's measured width at 16sp plus 24dp of padding, e.g. a label measuring
        // 96px with 24dp converting to 72px gives 168px; index receives the colour resource
        // swipeMenuCreator passes and is used as the background.
        textPaint.setTextSize(DensityUtils.sp2px(getContext(), 16));
        int width = (int) textPaint.measureText(itemName);
        width += DensityUtils.dp2px(getContext(), 24);

        return new SwipeMenuItem(getContext())
                .setBackground(index)
                .setText(itemName)
                .setTextColor(Color.WHITE)
                .setTextSize(16)
                .setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * From here on, static pass-throughs let the listener classes in this package call private
     * methods and read fields of a given fragment.
     */
    public static void callOpenResourceCenter(ResourceFolderFragment fragment) {
        fragment.openResourceCenter();
    }

    public static CToolbar getToolbar(ResourceFolderFragment fragment) {
        return fragment.toolbar;
    }

    public static void callOpenFolderCreator(ResourceFolderFragment fragment) {
        fragment.openFolderCreator();
    }

    public static void callOpenCreateSubject(ResourceFolderFragment fragment) {
        fragment.openCreateSubject();
    }

    public static Resource getCurrentFolder(ResourceFolderFragment fragment) {
        return fragment.currentFolder;
    }

    public static Activity getHostActivity(ResourceFolderFragment fragment) {
        return fragment.hostActivity;
    }

    public static View getLoadingView(ResourceFolderFragment fragment) {
        return fragment.loadingView;
    }

    public static String getFromSource(ResourceFolderFragment fragment) {
        return fragment.fromSource;
    }

    public static void callRefreshData(ResourceFolderFragment fragment) {
        fragment.refreshData();
    }

    public static View getReloadView(ResourceFolderFragment fragment) {
        return fragment.reloadView;
    }

    public static List<Resource> getResourceList(ResourceFolderFragment fragment) {
        return fragment.resources;
    }

    public static boolean callIsTopLevel(ResourceFolderFragment fragment) {
        return fragment.isTopLevel();
    }

    public static ResourceManager2.DataRefreshListener getDataRefreshListener(ResourceFolderFragment fragment) {
        return fragment.dataRefreshListener;
    }

    public static Resource getPendingResource(ResourceFolderFragment fragment) {
        return fragment.pendingResource;
    }

    public static void callOpenMoveList(ResourceFolderFragment fragment) {
        fragment.openMoveList();
    }

    public static void callShareFolder(ResourceFolderFragment fragment) {
        fragment.shareFolder();
    }

    public static ResourceAdapter getAdapter(ResourceFolderFragment fragment) {
        return fragment.adapter;
    }

    public static ResourceOpener getResourceOpener(ResourceFolderFragment fragment) {
        return fragment.resourceOpener;
    }

    public static boolean callCheckDeletable(ResourceFolderFragment fragment, Resource resource) {
        return fragment.checkDeletable(resource);
    }

    /**
     * After a load that succeeded the reload prompt of an earlier failure goes.
     */
    public static void afterLoadSuccess(ResourceFolderFragment fragment) {
        fragment.reloadView.setVisibility(View.GONE);
    }

    public static void callOpenSubjectListEditor(ResourceFolderFragment fragment) {
        fragment.openSubjectListEditor();
    }

    public static ActionPopupMenu getPopupMenu(ResourceFolderFragment fragment) {
        return fragment.popupMenu;
    }

    public static void callLoadResources(ResourceFolderFragment fragment, Resource resource) {
        fragment.loadResources(resource);
    }

    public static Resource setPendingResource(ResourceFolderFragment fragment, Resource resource) {
        // Returns the value it stored so callers can use the assignment inline.
        fragment.pendingResource = resource;
        return resource;
    }

    public static void callOpenFolderEditor(ResourceFolderFragment fragment, Resource resource) {
        fragment.openFolderEditor(resource);
    }

    public static void callRemoveResource(ResourceFolderFragment fragment, Resource resource) {
        fragment.removeResource(resource);
    }

    public static void callShareResource(ResourceFolderFragment fragment, Resource resource) {
        fragment.shareResource(resource);
    }

    public static void callShowDeleteConfirm(ResourceFolderFragment fragment, Resource resource, SwipeMenuBridge menuBridge) {
        fragment.showDeleteConfirm(resource, menuBridge);
    }

    public static void callShowCreateMenu(ResourceFolderFragment fragment, View view) {
        fragment.showCreateMenu(view);
    }

    public static SwipeMenuItem callCreateMenuItem(ResourceFolderFragment fragment, String itemName, int index) {
        return fragment.createMenuItem(itemName, index);
    }
}
