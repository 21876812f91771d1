/*
 * Shows one level of a cloud-disk file listing, personal or unit, in a swipeable recycler view,
 * and drives its toolbar, search header, swipe menus, selection mode and load-more footer.
 * onCreateView reads the arguments that fix the folder, mode and entry point, builds the views in
 * initView, then calls the load-more listener's onLoadMore once. Network calls go through
 * ApiClient with a per-request converter and observer, and those helpers reach back into the
 * fragment through the static bridge methods at the end of the class to update fileList, the
 * adapter and the page counters. Sub-pages are opened with startActivityForResult and their
 * results are merged back in onActivityResult, while EventBus refresh events reload the list or
 * rename an item. fileList is the one list the adapter renders, so changes to it here are followed
 * by notifyDataSetChanged.
 */
package com.elnoren.mobile.dalnetia.ui;

import app.protect.network.ApiClient;
import app.base.kit.popup.ListPopupHelper;
import app.fennobex.DataSelector;
import app.ApiUrls;
import app.base.mobile.cloud.AttachmentUtil;
import app.base.mobile.cloud.CategoryPopup;
import app.base.mobile.cloud.CloudFileOperator;
import app.base.mobile.cloud.CloudMoreMenu;
import app.base.mobile.cloud.CloudRefreshEvent;
import app.base.mobile.cloud.LocalFileChooser;
import app.base.mobile.cloud.api.CloudAuthInterceptor;
import app.base.feature.dalnetia.api.DalneTiaApi;
import app.base.mobile.cloud.api.CloudUrls;
import app.base.mobile.cloud.dialog.InviteCodeDialog;
import app.base.mobile.cloud.select.CloudSelectConfig;
import app.base.mobile.cloud.ui.CategoryMenuDismissListener;
import app.base.mobile.cloud.ui.CategoryMenuListener;
import app.base.mobile.cloud.ui.CloudFileAdapter;
import app.core.mobile.clouddisk.service.FileListIntentProvider;
import app.base.mobile.cloud.ui.CloudGroupCallback;
import app.base.mobile.cloud.ui.CloudLoadMoreListener;
import app.base.mobile.cloud.ui.CloudScrollListener;
import app.base.mobile.cloud.ui.CloudSwipeBackListener;
import app.base.mobile.cloud.ui.CreateShareConverter;
import app.base.mobile.cloud.ui.CreateShareObserver;
import app.base.mobile.cloud.ui.DeleteCancelListener;
import app.base.mobile.cloud.ui.DeleteConfirmListener;
import app.base.mobile.cloud.ui.DeleteFileConverter;
import app.base.mobile.cloud.ui.DeleteFileObserver;
import app.base.mobile.cloud.ui.DiskServiceObserver;
import app.base.mobile.cloud.ui.ExpiredShareObserver;
import app.base.mobile.cloud.ui.FileInfoConverter;
import app.base.mobile.cloud.ui.FileInfoObserver;
import app.base.mobile.cloud.ui.FileItemClickListener;
import app.base.mobile.cloud.ui.FileMenuClickListener;
import app.base.mobile.cloud.ui.FileMenuCreator;
import dalnetia.callbacks.FragmentResidComparator;
import dalnetia.callbacks.FragmentSelectionCallback;
import dalnetia.callbacks.FragmentToolbarListener;
import app.base.mobile.cloud.ui.GroupController;
import app.base.mobile.cloud.ui.LocalFileChooseCallback;
import app.base.mobile.cloud.ui.MoreMenuListener;
import app.base.mobile.cloud.ui.MoveFileCallback;
import app.base.mobile.cloud.ui.PersonalFilesConverter;
import app.base.mobile.cloud.ui.PersonalFilesObserver;
import app.base.mobile.cloud.ui.SaveFilesConverter;
import app.base.mobile.cloud.ui.SaveFilesObserver;
import app.base.mobile.cloud.ui.SearchObserver;
import dalnetia.callbacks.FragmentRefreshObserver;
import app.base.mobile.cloud.ui.SelectorResultListener;
import app.base.mobile.cloud.ui.ShareChildrenObserver;
import app.base.mobile.cloud.ui.ActionMenuListener;
import app.base.mobile.cloud.ui.TitleClickListener;
import app.base.BaseFragment;
import app.base.mobile.forward.NoteAttachmentFactory;
import app.base.mobile.lesson.viewer.SpeedClassLauncher;
import app.common.dialog.ConfirmDialog;
import app.router.core.service.launcher.ServiceRouter;
import app.common.json.GsonHolder;
import app.common.util.DensityUtils;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.clouddisk.ui.CategoryDocumentsListActivity;
import com.elnoren.mobile.clouddisk.ui.CloudBatchEditActivity;
import com.elnoren.mobile.clouddisk.ui.CloudCategoryListActivity;
import com.elnoren.mobile.clouddisk.ui.CloudChooseFolderActivity;
import com.elnoren.mobile.clouddisk.ui.CloudDetailsActivity;
import com.elnoren.mobile.clouddisk.ui.CloudEditActivity;
import com.elnoren.mobile.clouddisk.ui.CloudFileListActivity;
import com.elnoren.mobile.clouddisk.ui.CloudSearchActivity;
import com.elnoren.mobile.clouddisk.ui.CloudSharePersonListActivity;
import com.elnoren.mobile.clouddisk.ui.FileManagerActivity;
import com.elnoren.mobile.clouddisk.ui.UploadListActivity;
import com.elnoren.mobile.app.LoadMoreFooter;
import com.elnoren.mobile.clouddisk.bean.CloudBaseResponse;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.bean.CloudListResponse;
import com.elnoren.mobile.dalnetia.bean.UnitCloudSaveResponse;
import com.elnoren.mobile.dalnetia.bean.UserToken;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.ui.AlbumActivity;
import com.elnoren.mobile.note.ui.VideoSelectActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.widget.StiffSearchBar;
import com.elnoren.router.dalnetia.services.IDalneTiaService;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.common.ImageItem;
import com.fanzhou.widget.SwipeBackLayout;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Interceptor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class CloudFragment extends BaseFragment {
    /**
     * Request codes for startActivityForResult. Several have their own branch in onActivityResult
     * and the rest only tag the launch, so each value must stay distinct from the others and from
     * REQUEST_PICK_FILE and REQUEST_PICK_VIDEO.
     */
    public static final int REQUEST_EDIT_FILE = 20624;
    public static final int REQUEST_CREATE_FILE = 20625;
    public static final int REQUEST_FILE_MANAGER = 20626;
    public static final int REQUEST_WEB_VIEWER = 20627;
    public static final int REQUEST_BATCH_EDIT = 20628;
    public static final int REQUEST_MOVE_FILE = 20629;
    public static final int REQUEST_SEARCH = 20630;
    public static final int REQUEST_CATEGORY_DOCUMENTS = 20631;
    public static final int REQUEST_ALBUM = 20632;
    public static final int REQUEST_UPLOAD = 20633;
    public static final int REQUEST_CATEGORY_LIST = 20736;
    public static final int REQUEST_FILE_LIST = 20738;
    //从搜索进入，从分享入口进入
    public static final int COME_FROM_SEARCH = 20497;
    /**
     * Stored in comeFrom. On the share entry point reloadFiles goes to fetchShareChildren, swipe
     * menus are not installed, the search bar stays hidden, and the toolbar shows the share and
     * save actions instead of the plus menu.
     */
    public static final int COME_FROM_SHARE = 20498;
    /**
     * Page size sent with every list and search request. A response with fewer than 500 items is
     * treated as the last page and stops load-more; a full page advances the matching page
     * counter.
     */
    public static final int PAGE_SIZE = 500;        //分页
    /**
     * When the last leading folder sits at index 9, getInsertIndex places returned items right
     * after it.
     */
    public static final int MAX_FILE_COUNT = 10; //备选文件最大数量
    /**
     * Results for these two codes are turned into ImportFileInfo entries and passed to
     * startUpload.
     */
    public static final int REQUEST_PICK_FILE = 36999;
    public static final int REQUEST_PICK_VIDEO = 37001;

    /**
     * Key for the CLOUD_TYPE ordinal. It is forwarded to every child page and editor so nested
     * pages stay on the same cloud.
     */
    public static final String YUN_PAN_TYPE_KEY = "yunPanType";
    public static final String IS_SUPER_ADMIN_KEY = "isSuperAdmin";

    /**
     * Ordinal of CLOUD_TYPE. The field starts as the unit cloud, but when arguments exist
     * onCreateView reads YUN_PAN_TYPE_KEY with the personal cloud as fallback, so a bundle without
     * the key gives a personal page.
     */
    public int cloudType = CLOUD_TYPE.TYPE_UNIT_CLOUD.ordinal();                     //默认为单位云盘
    public int folderEnable = 0;                      //显示指定的文件夹是否可以点击,0 否，1是
    public int titleClickable = 0;                      //标题是否可以点击 0 否，1是
    public CToolbar toolbar;
    public StiffSearchBar searchBar;
    public SwipeRecyclerView recyclerView;

    public View loadingView;
    public View reloadView;
    public View emptyView, noFileTipView;
    public LoadMoreFooter loadMoreFooter;

    /**
     * Folder this page lists. Null means the root; launchers then fall back to rootFolder, and
     * list requests send "0" (unit) or an empty resid (personal) instead.
     */
    public DalneTiaFile1 folder;

    public TextView emptyTipView;
    /**
     * 0 is normal browsing and 1 is selection mode. Selection mode creates the DataSelector, skips
     * swipe menus, and turns the second toolbar action into a confirm button showing the selected
     * count.
     */
    public int editMode;

    public CloudFileAdapter adapter;
    /**
     * Shared by the footer and the recycler view; onCreateView also calls its onLoadMore directly
     * after initView.
     */
    public SwipeRecyclerView.LoadMoreListener loadMoreListener = new CloudLoadMoreListener(this);
    public OnItemMenuClickListener menuClickListener = new FileMenuClickListener(this);
    /**
     * Backing list handed to CloudFileAdapter in initView. It is never reassigned in this class,
     * only cleared, filled or edited in place, so the adapter and openBatchEditPage's ArrayList
     * cast keep working on the same object.
     */
    public List<DalneTiaFile1> fileList = new ArrayList<>();
    public Handler handler = new Handler();
    public GroupController.Callback adapterClickListener = new CloudGroupCallback(this);
    public CloudFileAdapter.SelectionCallback adapterCallback = new FragmentSelectionCallback(this);
    public CToolbar.OnActionClickListener toolbarActionListener = new FragmentToolbarListener(this);
    public int comeFrom;
    public View.OnClickListener titleClickListener = new TitleClickListener(this);
    /**
     * Last keyword passed to searchFiles. reloadFiles reuses it on the search entry point, and a
     * new value resets categoryPageIndex.
     */
    public String searchKeyword;
    public String pendingKeyword = null;
    public ListPopupHelper.OnItemSelectedListener actionMenuListener = new ActionMenuListener(this);

    //当前登录用户是否为特权用户
    public boolean superAdmin = false;

    public int MAX_IMAGE_COUNT = 9;
    /**
     * Sent to the album page as the current selection and read back from its result.
     */
    public List<ImageItem> selectedImages;
    /**
     * By use in the code: pageIndex is the folder listing page, searchPageIndex is read by
     * fetchShareChildren and onCategoryListLoadedLocal, and categoryPageIndex is read by
     * searchFiles and onShareListLoadedLocal. Each starts at 1 and grows by one after a full page.
     */
    public int pageIndex = 1;      //当前页
    public int searchPageIndex = 1;  //分享页
    public int categoryPageIndex = 1;//搜索页

    /**
     * Read only by showRightActionMenu: null or the name "all" gives the full upload and create
     * menu, and any other value leaves just batch editing.
     */
    public String category;
    /**
     * Created only in onPersonalListLoaded, through initRootFolder, when both folder and
     * rootFolder are null. Root-level launchers use it in place of folder.
     */
    public DalneTiaFile1 rootFolder;
    public SwipeBackLayout swipeBackLayout;
    /**
     * Exists only in selection mode. It holds the picked files and is forwarded to child pages
     * through DataSelector.buildIntent.
     */
    public DataSelector<DalneTiaFile1> selector;

    public OnItemClickListener itemClickListener = new FileItemClickListener(this);

    public SwipeMenuCreator swipeMenuCreator = new FileMenuCreator(this);

    /**
     * Reused by createMenuItem to measure label widths; its text size is set again on each call.
     */
    public Paint textPaint = new Paint();

    public static CloudFragment newInstance(Bundle args) {
        CloudFragment fragment = new CloudFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses one footer as both the footer view and the load-more view, with automatic loading on
     * scroll. The footer starts hidden, and updateLoadMoreStateLocal shows it only when the list
     * is longer than the visible rows.
     */
    private void initLoadMore() {
        loadMoreFooter = new LoadMoreFooter(getContext());
        recyclerView.addFooterView(loadMoreFooter);
        recyclerView.setLoadMoreView(loadMoreFooter);
        recyclerView.setAutoLoadMore(true);
        loadMoreFooter.onWaitToLoadMore(loadMoreListener);
        recyclerView.setLoadMoreListener(loadMoreListener);
        loadMoreFooter.hide();
    }


    /**
     * Opens batch editing on the current folder, or rootFolder at the root, with the whole list. A
     * RESULT_CANCELED reply carrying a "list" extra replaces fileList in onActivityResult.
     */
    private void openBatchEditPage() {
        Intent intent = new Intent(getContext(), CloudBatchEditActivity.class);
        if (folder == null) {
            //如果folder == null 当前页面在根目录
            intent.putExtra("folder", rootFolder);
        } else {
            intent.putExtra("folder", folder);
        }
        // The cast holds because fileList is the ArrayList created at its declaration.
        intent.putExtra("list", (ArrayList<DalneTiaFile1>) fileList);
        startActivityForResult(intent, REQUEST_BATCH_EDIT);
    }

    /**
     * Mode 3 with a shareId targets a shared folder and mode 0 a plain folder. Returned files are
     * inserted after the leading folders in onActivityResult.
     */
    private void openFileManagerPage() {
        Intent intent = new Intent(getContext(), FileManagerActivity.class);

        intent.putExtra(YUN_PAN_TYPE_KEY, cloudType);

        if (folder != null) {
            if (folder.getShareInfo() != null) {
                //文件夹为分享文件夹
                intent.putExtra("mode", 3);
                intent.putExtra("shareId", folder.getShareInfo().getShareid());
                intent.putExtra("folderId", folder.getResid());

            } else {
                intent.putExtra("mode", 0);
                intent.putExtra("folderId", folder.getResid());
            }
        } else {
            //如果folder == null 当前页面在根目录
            intent.putExtra("mode", 0);
            // At the root this reads rootFolder, so it needs a personal listing to have built it
            // first.
            intent.putExtra("folderId", rootFolder.getResid());
        }
        startActivityForResult(intent, REQUEST_FILE_MANAGER);
    }

    /**
     * Passes the previous selection back to the album with no size limit. The REQUEST_ALBUM result
     * becomes an upload 200 ms later.
     */
    private void openAlbumPage() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AlbumActivity.class);
        intent.putExtra("selectedBmp", (Serializable) selectedImages);
        intent.putExtra("canChooseOriginalImg", 0);
        intent.putExtra("imgMaxSize", Integer.MAX_VALUE);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    private void openCategoryDocumentsList() {
        Intent documentsIntent = new Intent(getContext(), CategoryDocumentsListActivity.class);
        // Launched with REQUEST_WEB_VIEWER, so coming back from it triggers a full reload from the
        // first page.
        startActivityForResult(documentsIntent, REQUEST_WEB_VIEWER);
    }

    /**
     * Asks the service for a file picker capped at 10 items with nothing preselected. Results are
     * delivered to DiskServiceObserver, registered with this fragment as the lifecycle owner.
     */
    private void observeDiskServiceLocal() {
        CloudSelectConfig config = new CloudSelectConfig();
        config.setMaxCount(10);
        config.setSelectedIds(new ArrayList<>());

        IDalneTiaService dalneTiaService = ServiceRouter.getInstance().getService(IDalneTiaService.class);
        dalneTiaService.selectFilesFromFragment(this, config).observe(this, new DiskServiceObserver(this));

    }

    private void openVideoSelectPage() {
        Intent videoSelectIntent = new Intent(getContext(), VideoSelectActivity.class);
        videoSelectIntent.putExtra("Meizu", 3);
        videoSelectIntent.putExtra("compress", false);
        videoSelectIntent.putExtra("limitVideoSize", false);
        startActivityForResult(videoSelectIntent, REQUEST_PICK_VIDEO);
    }

    /**
     * Editor mode 0 with no item creates a new file. The returned "editItem" is put at the top of
     * the list by addFileToTop.
     */
    private void openCreateEditorPage() {
        openEditorWithMode(null, 0, REQUEST_CREATE_FILE);
    }

    /**
     * The bundle uses the same keys that onCreateView reads (folder, comeFrom, editMode,
     * folderEnable, titleClickAble, cloud type, admin flag), with comeFrom set to
     * COME_FROM_SEARCH.
     */
    private void openSearchPage() {
        Intent intent = new Intent(getContext(), CloudSearchActivity.class);
        Bundle args = new Bundle();
        if (folder == null) {
            args.putParcelable("folder", rootFolder);
        } else {
            args.putParcelable("folder", folder);
        }
        args.putInt("comeFrom", COME_FROM_SEARCH);           //从搜索进入
        args.putInt("editMode", editMode);
        args.putInt("folderEnable", folderEnable);
        args.putInt("titleClickAble", titleClickable);
        args.putInt(YUN_PAN_TYPE_KEY, cloudType);
        args.putBoolean(IS_SUPER_ADMIN_KEY, superAdmin);
        intent.putExtras(args);
        if (editMode == 1) {
            // In selection mode DataSelector wraps the intent so the selector goes along, and the
            // wrapped intent is the one launched.
            intent = DataSelector.buildIntent(new FileListIntentProvider(this, intent), selector);
        }
        startActivityForResult(intent, REQUEST_SEARCH);
    }

    /**
     * Five labels in fixed order: image, music, video, document, other. They are shown by
     * showCategoryPopupLocal.
     */
    private ArrayList<String> getCategoryNames() {
        ArrayList<String> categories = new ArrayList<>();
        categories.add(getContext().getString(R.string.cloud_category_image));
        categories.add(getContext().getString(R.string.cloud_category_music));
        categories.add(getContext().getString(R.string.cloud_category_video));
        categories.add(getContext().getString(R.string.cloud_category_document));
        categories.add(getContext().getString(R.string.cloud_category_other));
        return categories;
    }

    /**
     * Joins the resids of every item in fileList with commas and no trailing comma; for example
     * resids a, b, c give "a,b,c", and an empty list gives "".
     */
    private String joinSelectedResids() {
        String ids = "";
        for (int i = 0; i < fileList.size(); i++) {
            if (i == fileList.size() - 1) {
                ids = ids + fileList.get(i).getResid();
            } else {
                ids = ids + fileList.get(i).getResid() + ",";
            }
        }
        return ids;
    }

    private List<DalneTiaFile1> getSelectedFileList() {
        return selector.getSelected();
    }

    /**
     * Returns the selector's configured max count, or 10 when there is no selector. It is exposed
     * as getPageSize, which is separate from PAGE_SIZE.
     */
    private int getPageSizeLocal() {
        if (selector == null) return 10;
        return ((CloudSelectConfig) selector.getConfig()).getMaxCount();
    }

    /**
     * Preselected ids apply only in selection mode; otherwise a fresh empty list is returned, so
     * the adapter marks nothing as selected.
     */
    private List<String> getSelectedIdList() {
        if (editMode != 1 || selector == null) {
            return new ArrayList<>();
        }

        CloudSelectConfig config = (CloudSelectConfig) selector.getConfig();

        return config.getSelectedIds();
    }

    private boolean isPersonalCloudLocal() {
        return cloudType == CLOUD_TYPE.TYPE_PERSONAL_CLOUD.ordinal();
    }

    /**
     * Does nothing while a load is in progress. Otherwise it compares the number of data rows with
     * the visible span to decide whether the footer shows.
     */
    private void updateLoadMoreStateLocal() {
        if (!loadMoreFooter.isLoading()) {
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastPosition = lm.findLastVisibleItemPosition();
            int firstPosition = lm.findFirstVisibleItemPosition();
            int footerSize = recyclerView.getFooterCount();
            int headerSize = recyclerView.getHeaderCount();
            // Subtracts the search-bar header, the footer and one more. For example, 14 adapter
            // items with one header and one footer give 11; with rows 0 to 8 visible, visibleCount
            // is 8, and since 11 > 8 and the last position is above 1, the footer shows.
            int totalCount = recyclerView.getAdapter().getItemCount() - headerSize - footerSize - 1;
            int visibleCount = lastPosition - firstPosition;
            if (totalCount > visibleCount && lastPosition > 1) {
                loadMoreFooter.show();
            } else {
                loadMoreFooter.hide();
            }
        }
    }

    /**
     * resId stays "0" only when there is neither a folder nor a root folder.
     */
    private void openWebViewerPage() {
        String resId = "0";
        if (folder == null) {
            if (rootFolder != null) {
                resId = rootFolder.getResid();
            }
        } else {
            resId = folder.getResid();
        }

        WebViewerParams params = new WebViewerParams();
        String url = null;
        // A personal share folder uses the share URL, built from its own resid and the rw share
        // id; other personal folders and all unit folders use the folder URL with resId.
        if (isPersonalCloudLocal()) {
            if (AttachmentUtil.isShareFolder(folder)) {
                url = ApiUrls.getShareFolderWebUrl(folder.getResid(), folder.getShareInfo().getRw().getShareid(), 100);
            } else {
                url = ApiUrls.getPersonalFolderWebUrl(resId, 100);
            }
        } else {
            url = ApiUrls.getUnitFolderWebUrl(resId, 100);
        }
        // If the URL builder returns an empty string, no page is opened.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        params.setUrl(url);
        params.setUseClientTool(0);
        params.setToolbarType(0);

        Intent intent = new Intent(getContext(), WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        startActivityForResult(intent, REQUEST_WEB_VIEWER);
    }

    /**
     * The first six strings are the possible entries. Which ones show depends on the cloud type,
     * the category filter, whether the folder is shared, and whether the list has items.
     */
    private void showRightActionMenu() {
        String uploadFile = getContext().getString(R.string.cloud_upload_file);
        String uploadPicture = getContext().getString(R.string.cloud_pc_upload);
        String createFolder = getContext().getString(R.string.create_folder);
        String batchEdit = getContext().getString(R.string.batch_editing);
        String shareFolder = getContext().getString(R.string.share_person_list);
        String moreUpload = getContext().getString(R.string.personal_cloud_upload);

        if (isPersonalCloudLocal()) {
            //为个人云盘
            if (rootFolder == null && folder == null) {
                //为个人云盘，根目录为空，无需弹出菜单
                return;
            }

            List<String> list = new ArrayList<>();
            if (category == null || StringUtils.isEqual(category, Category.all.name())) {
                list.add(uploadFile);
                list.add(uploadPicture);
                list.add(createFolder);
                // Batch editing needs items to edit and is not offered inside a share folder.
                if (!fileList.isEmpty() && !AttachmentUtil.isShareFolder(folder)) {
                    list.add(batchEdit);
                }
            } else {
                //!为全部(分类云盘)，直接弹出批量编辑
                if (!fileList.isEmpty() && !AttachmentUtil.isShareFolder(folder)) {
                    list.add(batchEdit);
                }
            }

            // Only the owner of an invite share folder, meaning the owner puid equals the current
            // account's puid, gets the share-person-list entry.
            if (AttachmentUtil.isInviteShareFolder(folder) && StringUtils.isEqual(AccountManager.getInstance().getAccount().getPuid(), folder.getShareInfo().getOwner())) {
                list.add(shareFolder);
            }

            toolbar.showPopupMenu(toolbar.getRightAction2(), list, actionMenuListener);
        } else {
            //为单位云盘
            List<String> list = new ArrayList<>();
            list.add(uploadFile);
            list.add(uploadPicture);
            list.add(moreUpload);
            list.add(createFolder);
            toolbar.showPopupMenu(toolbar.getRightAction2(), list, actionMenuListener);
        }
    }

    /**
     * Used only on the share entry point, anchored on the first right action.
     */
    private void showSaveAllMenu() {
        String saveAll = getContext().getString(R.string.cloud_save_all);
        List<String> list = new ArrayList<>();
        list.add(saveAll);
        toolbar.showPopupMenu(toolbar.getRightAction(), list, actionMenuListener);
    }

    /**
     * Runs updateLoadMoreStateLocal and updateToolbar first, so the footer and toolbar follow
     * every list change that calls this method.
     */
    private void refreshEmptyState() {
        updateLoadMoreStateLocal();
        updateToolbar();

        if (fileList == null || fileList.isEmpty()) {
            // The search bar is hidden on the search and share entry points and inside share
            // folders, whether or not the list is empty; the non-empty branch below applies the
            // same rule.
            if (comeFrom == COME_FROM_SEARCH || comeFrom == COME_FROM_SHARE) {
                searchBar.hide();
            } else if (AttachmentUtil.isShareFolder(folder)) {
                searchBar.hide();
            } else {
                searchBar.show();
            }

            // Selection mode shows a plain "no file" tip instead of the empty view, whose text
            // depends on the entry point.
            if (editMode == 1) {
                //选择模式，没有文件提示
                noFileTipView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                if (comeFrom == COME_FROM_SEARCH) {
                    emptyTipView.setText(R.string.search_none);
                } else if (comeFrom == COME_FROM_SHARE) {
                    emptyTipView.setText(R.string.no_share_file_tip);
                } else {
                    emptyTipView.setText(R.string.no_cloud_file_tip);
                }
            }
        } else {
            noFileTipView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            if (comeFrom == COME_FROM_SEARCH || comeFrom == COME_FROM_SHARE) {
                searchBar.hide();
            } else if (AttachmentUtil.isShareFolder(folder)) {
                searchBar.hide();
            } else {
                searchBar.show();
            }
        }
    }


    /**
     * Only invite share folders are checked, by comparing the current time in milliseconds with
     * the share's rw end time.
     */
    private void checkShareExpired() {
        if (!AttachmentUtil.isInviteShareFolder(folder)) {
            return;
        }

        // A past end time sends a deleteShare request and ExpiredShareObserver handles the reply.
        // The caller, fetchPersonalFiles, sends the listing request either way.
        if (System.currentTimeMillis() > folder.getShareInfo().getRw().getEndTime()) {
            //过期了,调取接口删除
            ApiClient.newBuilder()
                    .interceptors(new Interceptor[]{new CloudAuthInterceptor()})
                    .parser(new DeleteFileConverter(this))
                    .baseUrl("https://cloud-disk.example/")
                    .create(DalneTiaApi.class)
                    .deleteShare(AccountManager.getInstance().getAccount().getPuid(), folder.getShareInfo().getShareid())
                    .observe(this, new ExpiredShareObserver(this));
        }
    }

    private void reloadFirstPageLocal() {
        reloadFiles(true);
    }

    /**
     * In selection mode it acts on the selection; otherwise it opens the save-all menu on the
     * share entry point or the right action menu elsewhere.
     */
    private void onRightActionClickedLocal() {
        if (editMode == 1) {
            List<DalneTiaFile1> selectedFileList = getSelectedFileList();
            // Nothing happens when nothing is selected.
            if (selectedFileList.isEmpty()) {
                return;
            }

            ArrayList<DalneTiaFile1> folderList = new ArrayList<>();
            for (DalneTiaFile1 file : selectedFileList) {
                if (!file.isIsfile()) {
                    folderList.add(file);
                }
            }
            // With no folders selected, the selection is handed back through clearSelectionLocal,
            // which dispatches the selector.
            if (folderList.isEmpty()) {
                folderList.addAll(selectedFileList);
                clearSelectionLocal(folderList);
            } else {
                // At least one folder is selected. shareFiles sends only folder ids through
                // joinFolderFileIds, so for a selection of file a and folder B the request carries
                // just "B".
                shareFiles(selectedFileList);
            }
        } else {
            if (comeFrom == COME_FROM_SHARE) {
                showSaveAllMenu();
            } else {
                showRightActionMenu();
            }
        }
    }

    private void chooseLocalFilePage() {
        LocalFileChooser.choose(getContext(), new LocalFileChooseCallback(this));
    }

    /**
     * On the share entry point the current folder is forwarded to chat, but only when it carries
     * share info; otherwise a share is created with the current folder as the only item.
     */
    private void shareSelectedLocal() {
        List<DalneTiaFile1> selectedFileList = new ArrayList<>();
        selectedFileList.add(folder);

        if (comeFrom == COME_FROM_SHARE) {
            //如果为分享进入的
            if (folder != null && folder.getShareInfo() != null) {
                forwardToChat(folder);
            }
        } else {
            //普通转发
            shareFiles(selectedFileList);
        }
    }

    /**
     * Does nothing at the root.
     */
    private void showInviteDialogLocal() {
        if (folder == null) {
            return;
        }
        try {
            InviteCodeDialog inviteCodeDialog = new InviteCodeDialog(getContext());
            inviteCodeDialog.setData(folder.getName(), folder.getShareInfo().getRw().getInviteCode(), folder.getShareInfo().getRw().getJoinpage());
            inviteCodeDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openSharePersonListPage() {
        Intent intent = new Intent(getContext(), CloudSharePersonListActivity.class);
        intent.putExtra("folder", folder);
        startActivity(intent);
    }

    /**
     * Flips the title arrow to state 1 (up) before showing. The dismiss listener receives the
     * fragment, and the popup labels come from getCategoryNames.
     */
    private void showCategoryPopupLocal() {
        updateTitleArrowState(1);
        CategoryPopup choiceMenu = new CategoryPopup(cloudType);
        choiceMenu.setOnItemSelectedListener(new CategoryMenuListener(this, choiceMenu));
        choiceMenu.setOnDismissListener(new CategoryMenuDismissListener(this));
        choiceMenu.show(getActivity(), toolbar, getCategoryNames(), "");
    }

    /**
     * Anchored on the first right action. The item listener is attached after show.
     */
    private void showMoreMenuLocal() {
        CloudMoreMenu expandMenu = new CloudMoreMenu(getActivity(), toolbar.getRightAction());
        expandMenu.show();
        expandMenu.setOnItemClickListener(new MoreMenuListener(this));
    }

    /**
     * Must run after onCreateView has read the arguments, because titles, swipe menus, search-bar
     * visibility and adapter settings depend on folder, editMode, comeFrom and cloudType.
     */
    private void initView(View root) {
        toolbar = root.findViewById(R.id.title_bar);
        toolbar.setOnActionClickListener(toolbarActionListener);
        // The first right action starts with the share icon; updateToolbar may change its icon and
        // visibility afterwards.
        toolbar.getRightAction().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.public_ic_share_blue_24dp, 0, 0, 0);

        if (folder == null) {
            if (isPersonalCloudLocal()) {
                toolbar.getTitleView().setText(getContext().getResources().getString(R.string.cloud_disk));
            } else {
                toolbar.getTitleView().setText(getContext().getResources().getString(R.string.cloud_disk_unit_share));
            }
        } else {
            toolbar.getTitleView().setText(folder.getName());
        }

        loadingView = root.findViewById(R.id.loading_view);
        loadingView.setVisibility(View.GONE);
        reloadView = root.findViewById(R.id.reload_view);
        reloadView.setVisibility(View.GONE);
        emptyView = root.findViewById(R.id.empty_view);
        emptyTipView = emptyView.findViewById(R.id.tvNoDataTip);
        noFileTipView = root.findViewById(R.id.tv_select_no_file_tip);
        noFileTipView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Swipe menus are installed only for normal browsing outside the share entry point, so
        // selection and share pages have no swipe actions.
        if (editMode == 0 && comeFrom != COME_FROM_SHARE) {
            recyclerView.setSwipeMenuCreator(swipeMenuCreator);
            recyclerView.setOnItemMenuClickListener(menuClickListener);
        }
        searchBar = new StiffSearchBar(getActivity());
        searchBar.setOnClickListener(titleClickListener);
        // The search bar is added as a recycler header, which is why updateLoadMoreStateLocal
        // subtracts the header count.
        recyclerView.addHeaderView(searchBar);

        // The search entry point hides the whole toolbar, the share entry point removes the title
        // dropdown (state -1), and ordinary pages get the down arrow (state 0).
        if (comeFrom == COME_FROM_SEARCH) {
            searchBar.hide();
            toolbar.setVisibility(View.GONE);
        } else if (comeFrom == COME_FROM_SHARE) {
            searchBar.hide();
            toolbar.setVisibility(View.VISIBLE);
            updateTitleArrowState(-1);
        } else {
            if (AttachmentUtil.isShareFolder(folder)) {
                searchBar.hide();
            } else {
                searchBar.show();
            }
            updateTitleArrowState(0);
            toolbar.setVisibility(View.VISIBLE);
        }
        initLoadMore();
        recyclerView.setOnItemClickListener(itemClickListener);

        recyclerView.addOnScrollListener(new CloudScrollListener(this));
        // The adapter gets the same list object as fileList plus the selection settings, and is
        // attached only after the load-more footer is set up.
        adapter = new CloudFileAdapter(getContext(), fileList);
        adapter.setSelectionCallback(adapterCallback);
        adapter.setEditMode(editMode);
        adapter.setSelectedIds(getSelectedIdList());
        adapter.setFolderEnable(folderEnable);
        adapter.setFolder(folder);
        recyclerView.setAdapter(adapter);


        updateToolbar();
    }

    /**
     * Returns where incoming items are inserted: the index of the first file (isIsfile true),
     * which is just after the leading folders. An empty list gives 0, and a list of only folders
     * gives its size, so the items go after the folders. Example: [folder, folder, file] gives
     * lastFolderIndex 1 and result 2.
     */
    public int getInsertIndex() {
        int result = fileList.size();
        int lastFolderIndex = 0;
        if (fileList.isEmpty()) {
            return result;
        }
        // indexOf uses equals, so each index is that of the first element equal to the current
        // one.
        for (DalneTiaFile1 file : fileList) {
            if (!file.isIsfile()) {
                lastFolderIndex = fileList.indexOf(file);
            }
            if (file.isIsfile()) {
                result = fileList.indexOf(file);
                break;
            }
        }
        // If the last folder seen before the first file is at index 9 (lastFolderIndex + 1 ==
        // MAX_FILE_COUNT, which is 10), the method returns the index just after it.
        if (lastFolderIndex + 1 == MAX_FILE_COUNT) {
            result = lastFolderIndex + 1;
        }
        return result;
    }

    /**
     * Sets the visibility, icons and text of both right actions and the title for the current
     * mode. refreshEmptyState calls it after list changes.
     */
    public void updateToolbar() {
        if (editMode == 0) {
                // In normal mode the first right action is shown only for a personal, non-share
                // folder with items. An invite share folder instead gets a QR icon on the title
                // and makes the title clickable.
                if (folder == null) {
                    //folder为空，当前页面在根目录，无需菜单
                    toolbar.getRightAction().setVisibility(View.GONE);
                } else if (AttachmentUtil.isInviteShareFolder(folder)) {
                    //分享二维码
                    toolbar.getRightAction().setVisibility(View.GONE);
                    toolbar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_class_mamager_qrcode, 0, 0, 0);
                    toolbar.getTitleView().setOnClickListener(titleClickListener);
                } else {
                    toolbar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    toolbar.getTitleView().setOnClickListener(null);
                    if (AttachmentUtil.isShareFolder(folder)) {
                        toolbar.getRightAction().setVisibility(View.GONE);
                    } else {
                        if (fileList == null || fileList.isEmpty()) {
                            toolbar.getRightAction().setVisibility(View.GONE);
                        } else {
                            if (isPersonalCloudLocal()) {
                                toolbar.getRightAction().setVisibility(View.VISIBLE);
                            } else {
                                toolbar.getRightAction().setVisibility(View.GONE);
                            }
                        }
                    }
                }
            // Outside the share entry point the second action is the plus button that opens
            // showRightActionMenu through the toolbar listener.
            if (comeFrom != COME_FROM_SHARE) {
                toolbar.getRightAction2().setCompoundDrawablesWithIntrinsicBounds(toolbar.getIconPlus(), 0, 0, 0);
                toolbar.getRightAction2().setVisibility(View.VISIBLE);
                toolbar.setOnActionClickListener(toolbarActionListener);
            } else {
                if (comeFrom == COME_FROM_SHARE) {
                    // On the share entry point the second action becomes share and the first
                    // becomes "more". The first is hidden when the list is empty or when the
                    // current user owns the share.
                    toolbar.getRightAction2().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.public_ic_share_blue_24dp, 0, 0, 0);
                    toolbar.getRightAction2().setVisibility(View.VISIBLE);
                    toolbar.getRightAction().setCompoundDrawablesWithIntrinsicBounds(toolbar.getIconMore(), 0, 0, 0);
                    toolbar.getRightAction().setVisibility(View.VISIBLE);
                    if (fileList == null || fileList.isEmpty()) {
                        toolbar.getRightAction().setVisibility(View.GONE);
                    } else {
                        // This reads folder without a null check, as fetchShareChildren does, so a
                        // share entry page needs a folder.
                        if (folder.getShareInfo() != null && StringUtils.isEqual(folder.getShareInfo().getOwner(), AccountManager.getInstance().getAccount().getPuid())) {
                            //如果为 分享人,不显示保存至网盘
                            toolbar.getRightAction().setVisibility(View.GONE);
                        } else {
                            toolbar.getRightAction().setVisibility(View.VISIBLE);
                        }

                    }

                    toolbar.setOnActionClickListener(toolbarActionListener);
                }
            }
        } else {
            // Selection mode: the first action is hidden and the second becomes the confirm
            // button.
            toolbar.getRightAction().setVisibility(View.GONE);
            toolbar.getRightAction2().setVisibility(View.VISIBLE);
            // getString and getResources throw IllegalStateException when the fragment is not
            // attached, so the label update is skipped then.
            if (!isAdded()) {
                return;
            }
            if (!getSelectedFileList().isEmpty()) {
                // With three items selected the label is the OK string followed by "(3)" in blue;
                // with none it is the bare OK string in gray.
                toolbar.getRightAction2().setText(getString(R.string.comment_ok) + "(" + getSelectedFileList().size() + ")");
                toolbar.getRightAction2().setTextColor(getResources().getColor(R.color.blue_0099ff));
            } else {
                toolbar.getRightAction2().setText(getString(R.string.comment_ok));
                toolbar.getRightAction2().setTextColor(getResources().getColor(R.color.normal_gray));
            }

            toolbar.setOnActionClickListener(toolbarActionListener);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // swipeBackLayout is created in onCreateView, which runs before this callback, so it is
        // set here.
        super.onActivityCreated(savedInstanceState);
        //只有非第一级目录才开始侧滑返回模式
        if (folder == null) {
            //对于第一级目录
            swipeBackLayout.setEnableGesture(false);
        }
    }

    /**
     * Dispatches on the request code; most branches act only on RESULT_OK with non-null data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CREATE_FILE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The item returned by the editor is put at the top, ahead of any folders.
                addFileToTop(data.getParcelableExtra("editItem"));
            }
        } else if (requestCode == REQUEST_FILE_MANAGER || requestCode == REQUEST_CATEGORY_DOCUMENTS) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<DalneTiaFile1> moveFileList = data.getParcelableArrayListExtra("data");
                if (moveFileList == null) {
                    return;
                }
                // Moved or uploaded files go right after the leading folders, through
                // getInsertIndex.
                addFilesAfterFolders(moveFileList);
            }
        } else if (requestCode == REQUEST_WEB_VIEWER) {
            //如果WebViewer页面有一些文件发生了变更，刷新文件列表
            reloadFiles(true);
        } else if (requestCode == REQUEST_BATCH_EDIT || requestCode == REQUEST_MOVE_FILE) {
            // RESULT_OK does nothing here. RESULT_CANCELED with a "list" extra replaces the whole
            // list, except on the search entry point.
            if (resultCode == Activity.RESULT_OK) {
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (data != null && comeFrom != COME_FROM_SEARCH) {
                    ArrayList<DalneTiaFile1> list = data.getParcelableArrayListExtra("list");
                    if (list == null) {
                        return;
                    }
                    fileList.clear();
                    fileList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == REQUEST_ALBUM) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Each selected image's path becomes an ImportFileInfo.
                List<ImageItem> images = (List<ImageItem>) data.getSerializableExtra("selectedBmp");
                List<ImportFileInfo> importFileInfos = new ArrayList<>();
                for (ImageItem imageItem : images) {
                    importFileInfos.add(new ImportFileInfo(imageItem.getImagePath()));
                }
                // The upload page is started 200 ms later through the fragment's handler.
                handler.postDelayed(() -> startUpload(importFileInfos), 200);
            }
        } else if (requestCode == REQUEST_UPLOAD) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                addFilesAfterFolders(data.getParcelableArrayListExtra("data"));
            }
        } else if (requestCode == REQUEST_PICK_FILE) {
            if (resultCode == Activity.RESULT_OK) {
                handlePickedUri(data.getData());
            }
        } else if (requestCode == REQUEST_PICK_VIDEO) {
            if (resultCode == Activity.RESULT_OK) {
                // The picked video's "video_uri" string is uploaded as a single file.
                String videoUri = data.getStringExtra("video_uri");
                List<ImportFileInfo> videosList = new ArrayList<>();
                videosList.add(new ImportFileInfo(videoUri));
                startUpload(videosList);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated but returned wrapped by SwipeBackLayout at the end.
        View root = inflater.inflate(R.layout.fragment_cloud, container, false);
        // Paired with the unregister in onDestroy; the two @Subscribe methods below receive events
        // from then on.
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        // Without arguments every field keeps its declared default, including the unit-cloud
        // cloudType.
        if (args != null) {
            folder = args.getParcelable("folder");
            editMode = args.getInt("editMode", 0);
            folderEnable = args.getInt("folderEnable", 0);
            titleClickable = args.getInt("titleClickAble", 0);
            comeFrom = args.getInt("comeFrom", 0);
            cloudType = args.getInt(YUN_PAN_TYPE_KEY, CLOUD_TYPE.TYPE_PERSONAL_CLOUD.ordinal());
            superAdmin = args.getBoolean(IS_SUPER_ADMIN_KEY, false);
            // In selection mode the selector is rebuilt from the host activity's intent, and
            // refresh and result listeners are attached with this fragment as owner.
            if (editMode == 1) {
                //数据选择组件
                selector = DataSelector.fromIntent(getActivity().getIntent(), DalneTiaFile1.class);
                DataSelector.observe(selector, this, new FragmentRefreshObserver(this));
                DataSelector.addListener(this, selector, new SelectorResultListener(this));
            }
        }
        // When the container is a GroupController, its callback is pointed at this fragment.
        GroupController controller = (GroupController) getContainer();
        if (controller != null) {
            controller.setCallback(adapterClickListener);
        }

        initView(root);
        // Called after initView, because the adapter and footer must exist before the first page
        // arrives.
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }

        // The root is wrapped in a swipe-back layout; onActivityCreated turns the gesture off at
        // the root level.
        swipeBackLayout = new SwipeBackLayout(getContext());
        swipeBackLayout.enableSwipeBack();
        swipeBackLayout.setOnSwipeBackListener(new CloudSwipeBackListener(this));

        return swipeBackLayout.wrap(root);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the folder page counter along with the EventBus unregister.
        pageIndex = 1;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both subscribers take CloudRefreshEvent, so each posted event triggers a first-page reload
     * and also a rename when the event carries a file.
     */
    @Subscribe
    public void refreshCloudList(CloudRefreshEvent event) {
        reloadFiles(true);
    }

    @Subscribe
    public void refreshEditFile(CloudRefreshEvent event) {
        DalneTiaFile1 file = event.getFile();
        if (file != null) {
            updateInList(file);
        }
    }

    /**
     * Parses a UserToken from JSON through the shared Gson instance.
     */
    private UserToken parseUserToken(String response) {
        return GsonHolder.get().fromJson(response, UserToken.class);
    }

    /**
     * Moves a single item. On the search entry point the item's own parent folder is the source,
     * because results can come from any folder; elsewhere the current folder or the root is used.
     */
    private void openMoveFolderPicker(DalneTiaFile1 file) {
        Intent intent = new Intent(getContext(), CloudChooseFolderActivity.class);
        Bundle args = new Bundle();
        ArrayList<DalneTiaFile1> moveList = new ArrayList<>();
        moveList.add(file);
        args.putParcelableArrayList("moveList", moveList);
        if (comeFrom == COME_FROM_SEARCH) {
            intent.putExtra("parentItem", file.getParentFolder());
        } else {
            if (folder == null) {
                intent.putExtra("parentItem", rootFolder);
            } else {
                intent.putExtra("parentItem", folder);
            }
        }
        args.putInt(YUN_PAN_TYPE_KEY, cloudType);
        intent.putExtra("mode", editMode);
        intent.putExtras(args);
        startActivityForResult(intent, REQUEST_MOVE_FILE);
    }

    /**
     * Speed-class items open through SpeedClassLauncher with their name and path; other items open
     * the details page, marked when the current folder is a share folder.
     */
    private void openFileDetailPage(DalneTiaFile1 file) {
        if (StringUtils.isEqual(file.getFiletype(), DalneTiaFile1.RES_TYPE.SPEED_CLASS.name())) {
            openSpeedClassFile(file);
        } else {
            Intent intent = new Intent(getContext(), CloudDetailsActivity.class);
            if (AttachmentUtil.isShareFolder(folder)) {
                //来源于分享
                intent.putExtra("from", 13108);
            }
            intent.putExtra("cloudFile", file);
            startActivity(intent);
        }
    }

    /**
     * State 0 shows a down arrow and 1 an up arrow, both with 8 dp padding and a click listener;
     * any other state clears both. Inside a folder the title never gets an arrow, and with
     * titleClickable 1 only the icon is cleared and the listener is left as it was.
     */
    private void updateTitleArrowState(int state) {
        if (titleClickable == 1) {
            toolbar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            if (folder != null) {
                toolbar.getTitleView().setOnClickListener(null);
                toolbar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                return;
            }
            if (state == 0) {
                toolbar.getTitleView().setCompoundDrawablePadding(DensityUtils.dp2px(getActivity(), 8.0F));
                toolbar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blue_ic_down, 0);
                toolbar.getTitleView().setOnClickListener(titleClickListener);
            } else if (state == 1) {
                toolbar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blue_ic_up, 0);
                toolbar.getTitleView().setCompoundDrawablePadding(DensityUtils.dp2px(getActivity(), 8.0F));
                toolbar.getTitleView().setOnClickListener(titleClickListener);
            } else {
                toolbar.getTitleView().setOnClickListener(null);
                toolbar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

        }
    }

    /**
     * Opens the folder in a separate list activity. The child inherits the current folder's share
     * info, and comeFrom is reset to 0 so the child lists the folder normally even when opened
     * from search.
     */
    private void openFileListPage(DalneTiaFile1 folderInfo) {
        Bundle args = new Bundle();
        args.putParcelable("folder", folderInfo);
        if (folder != null) {
            folderInfo.setShareInfo(folder.getShareInfo());
        }
        args.putInt("editMode", editMode);
        args.putInt("comeFrom", 0);
        args.putInt("folderEnable", folderEnable);
        args.putInt(YUN_PAN_TYPE_KEY, cloudType);
        args.putBoolean(IS_SUPER_ADMIN_KEY, superAdmin);
        args.putInt("titleClickAble", titleClickable);

        Intent intent = new Intent(getContext(), CloudFileListActivity.class);
        intent.putExtras(args);
        if (editMode == 1) {
            intent = DataSelector.buildIntent(new FileListIntentProvider(this, intent), selector);
        }
        startActivityForResult(intent, REQUEST_FILE_LIST);
    }

    /**
     * Opens the PPT viewer with a POST body built by buildPptPostData; client tool 2 is passed
     * through as given.
     */
    private void openPptViewer(DalneTiaFile1 file) {
        WebViewerParams params = new WebViewerParams();
        params.setUrl(ApiUrls.getPptViewerUrl());
        params.setUseClientTool(2);
        params.setPostData(buildPptPostData(file));

        Intent intent = new Intent(getContext(), WebAppCommonViewer.class);
        intent.putExtra("webViewerParams", params);
        startActivity(intent);
    }

    private void openSpeedClassFile(DalneTiaFile1 file) {
        SpeedClassLauncher.open(getContext(), file.getName(), file.getFilepath());
    }

    /**
     * 将已删除的文件从列表中删除文件
     */
    private void removeFileFromList(DalneTiaFile1 file) {
        Iterator<DalneTiaFile1> iterator = fileList.iterator();
        while (iterator.hasNext()) {
            DalneTiaFile1 item = iterator.next();
            if (StringUtils.isEqual(file.getResid(), item.getResid())) {
                iterator.remove();
                adapter.notifyDataSetChanged();
                break;
            }
        }
        refreshEmptyState();
    }


    /**
     * Toggles selection: if remove finds the file (matched with FragmentResidComparator), it is
     * deselected; otherwise it is added.
     */
    private void toggleFileSelection(DalneTiaFile1 file) {
        if (!selector.remove(file, new FragmentResidComparator(this))) {
            selector.add(file, new FragmentResidComparator(this));
        }
    }

    /**
     * Packs the file and the current account into SourceData and hands it to NoteAttachmentFactory
     * for forwarding.
     */
    private void forwardToChat(DalneTiaFile1 file) {
        SourceData sourceData = new SourceData();
        sourceData.setSourceType(38);
        sourceData.setDalneTiaFile(file);
        sourceData.setUser(AccountManager.getInstance().getAccount());
        NoteAttachmentFactory.forward(getContext(), sourceData);
    }

    /**
     * Chooses the reload path by entry point. Search ignores switchTab and reuses searchKeyword,
     * share always passes false so its page counter is not reset, and ordinary pages pass
     * switchTab on.
     */
    private void reloadFiles(boolean switchTab) {
        if (comeFrom == COME_FROM_SEARCH) {
            searchFiles(searchKeyword);
        } else if (comeFrom == COME_FROM_SHARE) {
            fetchShareChildren(false);
        } else {
            fetchFiles(switchTab);
        }
    }

    private void fetchFiles(boolean switchTab) {
        if (isPersonalCloudLocal()) {
            fetchPersonalFiles(switchTab);
        } else {
            fetchUnitFiles(switchTab);
        }
    }

    /**
     * A true switchTab restarts from the first page. The request reads folder's share info, so the
     * folder must carry one.
     */
    private void fetchSharedFolderFiles(boolean switchTab) {
        if (switchTab) pageIndex = 1;

        int page = pageIndex;

        ApiClient.newBuilder()
                .interceptors(new Interceptor[]{new CloudAuthInterceptor()})
                .parser(new PersonalFilesConverter(this))
                .baseUrl("https://cloud-disk.example/")
                .create(DalneTiaApi.class)
                .getShareFolderFiles(AccountManager.getInstance().getAccount().getPuid(), folder.getShareInfo().getShareid(), folder.getResid(), page, PAGE_SIZE)
                .observe(this, new PersonalFilesObserver(this));
    }

    private void fetchPersonalFiles(boolean switchTab) {
        // Share folders are listed through the share API, which resets pageIndex the same way
        // when switchTab is true.
        if (AttachmentUtil.isShareFolder(folder)) {
            //特殊处理 分享文件夹
            //检测失效
            checkShareExpired();
            fetchSharedFolderFiles(switchTab);
            return;
        }

        if (switchTab) pageIndex = 1;

        int page = pageIndex;

        String resId = "";
        int needThumb = 0;

        // The root sends an empty resid with needThumb 0. Inside a folder, selection mode takes
        // needThumb from the selector config.
        if (folder == null) {
            needThumb = 0;
            resId = "";
        } else {
            if (editMode == 1 && selector != null) {
                needThumb = ((CloudSelectConfig) selector.getConfig()).getNeedThumb();
            }
            resId = folder.getResid();
        }

        ApiClient.newBuilder()
                .interceptors(new Interceptor[]{new CloudAuthInterceptor()})
                .parser(new PersonalFilesConverter(this))
                .baseUrl("https://cloud-disk.example/")
                .create(DalneTiaApi.class)
                .getPersonalFiles(AccountManager.getInstance().getAccount().getPuid(), resId, page, PAGE_SIZE, needThumb, "true")
                .observe(this, new PersonalFilesObserver(this));
    }

    /**
     * Returns null when "result" is false or missing, when there is no "data" object, or when the
     * text is not valid JSON; for example {"result":true,"data":{...}} parses the data object into
     * a DalneTiaFile1.
     */
    private DalneTiaFile1 parseCloudFileResponse(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            boolean result = obj.optBoolean("result");
            if (!result) {
                return null;
            }

            JSONObject data = obj.optJSONObject("data");
            if (data != null) {
                return GsonHolder.get().fromJson(data.toString(), DalneTiaFile1.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    private void fetchUnitFiles(boolean switchTab) {
        if (switchTab) pageIndex = 1;

        int page = pageIndex;
        // The unit cloud uses resid "0" for the root.
        String resId = folder == null ? "0" : folder.getResid();

        ApiClient.newBuilder()
                .interceptors(new Interceptor[]{new CloudAuthInterceptor()})
                .parser(new PersonalFilesConverter(this))
                .baseUrl("https://cloud-disk.example/")
                .create(DalneTiaApi.class)
                .getUnitFiles(AccountManager.getInstance().getAccount().getPuid(), resId, page, PAGE_SIZE)
                .observe(this, new PersonalFilesObserver(this));
    }

    /**
     * Each returned item gets a parentPath holding a JSON object with its own objectId, and a
     * parent of the current folder or rootFolder; an objectId x gives {"objectId":"x"}.
     */
    private CloudListResponse parseFileListResponse(String response) {
        CloudListResponse ce = GsonHolder.get().fromJson(response, CloudListResponse.class);
        if (ce != null) {
            try {
                if (ce.getData() != null) {
                    for (DalneTiaFile1 dalneTiaFile : ce.getData()) {
                        JSONObject pp = new JSONObject();
                        pp.put("objectId", dalneTiaFile.getObjectId());
                        if (folder == null) {
                            dalneTiaFile.setParentPath(pp.toString());
                            dalneTiaFile.setParent(rootFolder);
                        } else {
                            dalneTiaFile.setParentPath(pp.toString());
                            dalneTiaFile.setParent(folder);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return ce;
    }

    /**
     * 单位云盘，分享保存云盘
     */
    private UnitCloudSaveResponse parseUnitSaveResponseJson(String json) {
        return GsonHolder.get().fromJson(json, UnitCloudSaveResponse.class);
    }

    /**
     * Fetches a unit-cloud file's details; the observer also gets the original file object.
     */
    private void fetchFileInfo(DalneTiaFile1 dalneTiaFile) {
        ApiClient.newBuilder()
                .interceptors(new Interceptor[]{new CloudAuthInterceptor()})
                .parser(new FileInfoConverter(this))
                .baseUrl("https://cloud-disk.example/")
                .create(DalneTiaApi.class)
                .getUnitFile(AccountManager.getInstance().getAccount().getPuid(), dalneTiaFile.getResid())
                .observe(this, new FileInfoObserver(this, dalneTiaFile));
    }


    /**
     * Builds the post body that openPptViewer sends to the viewer.
     */
    private String buildPptPostData(DalneTiaFile1 file) {
        JSONObject pptData = new JSONObject();
        try {
            pptData.put("objectId", file.getObjectId());
            pptData.put("size", file.getSize());

            String name = file.getName();
            pptData.put("name", name);

            String suffix = file.getSuffix();
            // A blank suffix is taken from the name after its last dot: "slides.pptx" gives
            // "pptx", and a name with no dot gives the whole name, because lastIndexOf returns -1.
            if (StringUtils.isBlank(suffix)) {
                int index = name.lastIndexOf(".");
                suffix = name.substring(index + 1, name.length());
            }
            pptData.put("suffix", suffix);

            // resid is added only when it is not blank.
            if (!StringUtils.isBlank(file.getResid())) {
                pptData.put("resid", file.getResid());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sent as a form body with one field, pptData, holding the form-encoded JSON text. Fields
        // added before an exception are still included.
        return "pptData=" + Uri.encode(pptData.toString());
    }

    /**
     * Matches on resid against the selector's current selection.
     */
    private boolean isFileSelectedLocal(DalneTiaFile1 file) {
        for (DalneTiaFile1 f : selector.getSelected()) {
            if (StringUtils.isEqual(file.getResid(), f.getResid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only folder ids are sent (see joinFolderFileIds); the three string constants are passed to
     * createShare unchanged.
     */
    private void shareFiles(List<DalneTiaFile1> files) {
        ApiClient.newBuilder()
                .interceptors(new Interceptor[]{new CloudAuthInterceptor()})
                .parser(new CreateShareConverter(this))
                .baseUrl("https://cloud-disk.example/")
                .create(DalneTiaApi.class)
                .createShare(AccountManager.getInstance().getAccount().getPuid(), joinFolderFileIds(files), "SHARE_APP", "VT_FOREVER", "USER_PAN")
                .observe(this, new CreateShareObserver(this));
    }

    /**
     * Saves into the current folder, or resid "0" at the root, sending the current account's puid
     * both as user and as owner.
     */
    private void saveToCloud(List<DalneTiaFile1> files) {
        String resId = folder == null ? "0" : folder.getResid();
        ApiClient.newBuilder()
                .interceptors(new Interceptor[]{new CloudAuthInterceptor()})
                .parser(new SaveFilesConverter(this))
                .baseUrl("https://cloud-disk.example/")
                .create(DalneTiaApi.class)
                .saveFiles(AccountManager.getInstance().getAccount().getPuid(), joinFileIds(files), AccountManager.getInstance().getAccount().getPuid(), resId)
                .observe(this, new SaveFilesObserver(this));
    }

    /**
     * Uses the file's rw share id, or an empty id when the file has no share info; exceptions
     * while building or sending are logged.
     */
    private void exitShare(DalneTiaFile1 file) {
        try {
            String shareId = file.getShareInfo() != null ? file.getShareInfo().getRw().getShareid() : "";
            ApiClient.newBuilder()
                    .interceptors(new Interceptor[]{new CloudAuthInterceptor()})
                    .parser(new DeleteFileConverter(this))
                    .baseUrl("https://cloud-disk.example/")
                    .create(DalneTiaApi.class)
                    .exitShare(AccountManager.getInstance().getAccount().getPuid(), shareId)
                    .observe(this, new DeleteFileObserver(this, file));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inside a folder mode, shareId and folderId go straight onto the intent; at the root they go
     * into args. Both end up as extras under the same keys, because putExtras merges the bundle.
     */
    private void openCategoryDocuments(String documentType) {
        Intent intent = new Intent(getContext(), CategoryDocumentsListActivity.class);
        Bundle args = new Bundle();
        args.putString("documentType", documentType);
        args.putInt(YUN_PAN_TYPE_KEY, cloudType);
        if (folder != null) {
            if (folder.getShareInfo() != null) {
                intent.putExtra("mode", 3);
                intent.putExtra("shareId", folder.getShareInfo().getShareid());
                intent.putExtra("folderId", folder.getResid());
            } else {
                intent.putExtra("mode", 0);
                intent.putExtra("folderId", folder.getResid());
            }
        } else {
            args.putInt("mode", 0);
            args.putString("folderId", rootFolder.getResid());
        }
        intent.putExtras(args);
        startActivityForResult(intent, REQUEST_CATEGORY_DOCUMENTS);
    }

    /**
     * Invite share folders are left through exitShare; other shared items are removed from the
     * share with deleteShareFile.
     */
    private void deleteSharedFile(DalneTiaFile1 file) {
        if (AttachmentUtil.isInviteShareFolder(file)) {
            exitShare(file);
        } else {
            deleteShareFile(file);
        }
    }

    /**
     * Copies only the name from the event's file to the first item with the same resid.
     */
    private void updateInList(DalneTiaFile1 file) {
        for (DalneTiaFile1 item : fileList) {
            if (StringUtils.isEqual(file.getResid(), item.getResid())) {
                item.setName(file.getName());
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Handles a folder listing reply, reached through the onPersonalListLoaded bridge.
     */
    private void onPersonalListLoaded(CloudListResponse response) {
        try {
            if (response.getResult()) {
                // At the root, the first successful reply builds rootFolder from curDir and gives
                // it the reply's share info; inside a folder, the reply's share info replaces the
                // folder's.
                if (folder == null && rootFolder == null) {
                    initRootFolder(response.getCurDir());
                    rootFolder.setShareInfo(response.getShareInfo());
                    fileList.add(rootFolder);
                } else if (folder != null) {
                    folder.setShareInfo(response.getShareInfo());
                }
                List<DalneTiaFile1> list = response.getData();
                for (DalneTiaFile1 dalneTiaFile : list) {
                    JSONObject pp = new JSONObject();
                    pp.put("objectId", dalneTiaFile.getObjectId());
                    if (folder == null) {
                        dalneTiaFile.setParentPath(pp.toString());
                        dalneTiaFile.setParent(rootFolder);
                    } else {
                        dalneTiaFile.setParentPath(pp.toString());
                        dalneTiaFile.setParent(folder);
                    }
                }
                // The list is cleared only on the first page, so later pages add to what is
                // already shown.
                if (pageIndex == 1) {
                    fileList.clear();
                }
                // Fewer than PAGE_SIZE items ends load-more. A full page of 500 advances pageIndex
                // so the next load asks for the following page.
                if (list.size() < PAGE_SIZE) {
                    //没有下一页
                    recyclerView.loadMoreFinish(false, false);
                    loadMoreFooter.onLoadFinish(false, false);
                } else {
                    pageIndex++;
                    recyclerView.loadMoreFinish(false, true);
                    loadMoreFooter.onLoadFinish(false, true);
                }

                // Drops items whose resid is already in the list, such as files inserted after an
                // upload, before appending.
                filterDuplicates(list);

                fileList.addAll(list);
                adapter.notifyDataSetChanged();
                refreshEmptyState();
                updateToolbar();
            } else {
                ToastUtils.show(getContext(), response.getMsg());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the current folder's rw share id and falls back to the file's own; a missing share
     * info throws and is logged, so no request is sent.
     */
    private void deleteShareFile(DalneTiaFile1 file) {
        try {
            String shareId = folder != null && folder.getShareInfo() != null ? folder.getShareInfo().getRw().getShareid()
                    : file.getShareInfo().getRw().getShareid();
            ApiClient.newBuilder()
                    .interceptors(new Interceptor[]{new CloudAuthInterceptor()})
                    .parser(new DeleteFileConverter(this))
                    .baseUrl("https://cloud-disk.example/")
                    .create(DalneTiaApi.class)
                    .deleteShareFile(AccountManager.getInstance().getAccount().getPuid(), shareId, file.getResid())
                    .observe(this, new DeleteFileObserver(this, file));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private CloudBaseResponse parseBaseResponse(String response) {
        return GsonHolder.get().fromJson(response, CloudBaseResponse.class);
    }

    /**
     * Dispatches the selector, returning its current selection to whoever listens for it.
     */
    private void clearSelectionLocal(ArrayList<DalneTiaFile1> files) {
        DataSelector.dispatch(selector);
    }

    /**
     * Uses the same mode, shareId and folderId scheme as openCategoryDocuments. The REQUEST_UPLOAD
     * result puts the uploaded files after the folders.
     */
    private void startUpload(List<ImportFileInfo> files) {
        Intent intent = new Intent(getContext(), UploadListActivity.class);
        ArrayList<ImportFileInfo> selectFiles = new ArrayList<>();
        selectFiles.addAll(files);
        Bundle args = new Bundle();
        args.putSerializable("selectFile", selectFiles);
        args.putInt(YUN_PAN_TYPE_KEY, cloudType);
        if (folder != null) {
            if (folder.getShareInfo() != null) {
                intent.putExtra("mode", 3);
                intent.putExtra("shareId", folder.getShareInfo().getShareid());
                intent.putExtra("folderId", folder.getResid());
            } else {
                intent.putExtra("mode", 0);
                intent.putExtra("folderId", folder.getResid());
            }
        } else {
            args.putInt("mode", 0);
            args.putString("folderId", rootFolder.getResid());
        }
        intent.putExtras(args);
        startActivityForResult(intent, REQUEST_UPLOAD);
    }

    public void searchFiles(String keyword) {
        // A new keyword restarts at page 1, and repeating the same keyword continues from the
        // current page; for example, "a" then "ab" resets the page, while "ab" again keeps it.
        if (!StringUtils.isEqual(searchKeyword, keyword)) {
            categoryPageIndex = 1;
        }
        searchKeyword = keyword;
        adapter.setComeFrom(comeFrom);
        adapter.setKeyword(searchKeyword);
        // The adapter receives the keyword even when it is empty, but no request is sent then.
        if (StringUtils.isEmpty(keyword)) {
            return;
        }
        int page = categoryPageIndex;
        String url = isPersonalCloudLocal()
                ? CloudUrls.buildPersonalSearchUrl(AccountManager.getInstance().getAccount().getPuid(), keyword, PAGE_SIZE, page)
                : CloudUrls.buildUnitSearchUrl(AccountManager.getInstance().getAccount().getPuid(), keyword, PAGE_SIZE, page);
        ApiClient.newBuilder()
                .parser(new PersonalFilesConverter(this))
                .interceptors(new Interceptor[]{new CloudAuthInterceptor()})
                .baseUrl("https://cloud-disk.example/")
                .create(DalneTiaApi.class)
                .get(url)
                .observe(this, new SearchObserver(this));
    }

    /**
     * The width is the label measured at 16 sp plus 24 dp of padding; a label measuring 64 px at
     * density 2 gives 64 + 48 = 112 px.
     */
    private SwipeMenuItem createMenuItem(String text, int background) {
        textPaint.setTextSize(DensityUtils.sp2px(getContext(), 16.0F));
        int width = (int) textPaint.measureText(text) + DensityUtils.dp2px(getContext(), 24.0F);
        return new SwipeMenuItem(getContext()).setBackgroundColor(background).setText(text).setHeight(ViewGroup.LayoutParams.MATCH_PARENT).setTextSize(16).setWidth(width).setTextColor(Color.WHITE);
    }

    /**
     * Pushes a new CloudFragment into the same container instead of a new activity. It keeps
     * comeFrom, unlike openFileListPage, and the child inherits the current folder's share info.
     */
    private void openNestedFolderPage(DalneTiaFile1 dalneTiaFile) {
        Bundle args = new Bundle();
        if (folder != null) {
            dalneTiaFile.setShareInfo(folder.getShareInfo());
        }

        args.putParcelable("folder", dalneTiaFile);
        args.putInt("editMode", editMode);
        args.putInt("comeFrom", comeFrom);
        args.putInt("folderEnable", folderEnable);
        args.putInt("titleClickAble", titleClickable);
        args.putInt(YUN_PAN_TYPE_KEY, cloudType);
        args.putBoolean(IS_SUPER_ADMIN_KEY, superAdmin);

        Fragment fragment = new CloudFragment();
        fragment.setArguments(args);

        getContainer().showFragment(fragment, false);
    }

    /**
     * The personal cloud goes straight to handleOwnFile, which sends a delete request; the unit
     * cloud only fetches the file's info, and FileInfoObserver decides what follows.
     */
    private void handleFileAction(DalneTiaFile1 dalneTiaFile) {

        if (isPersonalCloudLocal()) {
            //处理个人文件点击事件
            handleOwnFile(dalneTiaFile);
        } else {
            fetchFileInfo(dalneTiaFile);
        }
    }

    /**
     * A blank curDir gives the root folder resid "0".
     */
    private void initRootFolder(String rootResId) {
        rootFolder = new DalneTiaFile1();
        rootFolder.setName(getString(R.string.comment_root_folder));
        if (StringUtils.isBlank(rootResId)) {
            rootResId = "0";
        }
        rootFolder.setResid(rootResId);
    }

    /**
     * Forwards the current folder or rootFolder and the page settings, and wraps the intent with
     * the selector in selection mode.
     */
    private void openCategoryList(String category) {
        Intent intent = new Intent(getContext(), CloudCategoryListActivity.class);
        intent.putExtra("editMode", editMode);
        intent.putExtra("type", category);
        intent.putExtra(YUN_PAN_TYPE_KEY, cloudType);
        intent.putExtra("folderEnable", folderEnable);
        intent.putExtra("titleClickAble", titleClickable);
        intent.putExtra(IS_SUPER_ADMIN_KEY, superAdmin);
        if (folder == null) {
            intent.putExtra("folder", rootFolder);
        } else {
            intent.putExtra("folder", folder);
        }
        if (editMode == 1) {
            intent = DataSelector.buildIntent(new FileListIntentProvider(this, intent), selector);
        }
        startActivityForResult(intent, REQUEST_CATEGORY_LIST);
    }

    /**
     * Same paging and dedupe flow as onPersonalListLoaded, but counted by categoryPageIndex; the
     * toolbar is updated through refreshEmptyState.
     */
    private void onShareListLoadedLocal(CloudListResponse response) {
        if (response.getResult()) {
            List<DalneTiaFile1> list = response.getData();
            if (categoryPageIndex == 1) {
                fileList.clear();
            }
            if (list.size() < PAGE_SIZE) {
                //没有下一页
                recyclerView.loadMoreFinish(false, false);
                loadMoreFooter.onLoadFinish(false, false);
            } else {
                categoryPageIndex++;
                recyclerView.loadMoreFinish(false, true);
                loadMoreFooter.onLoadFinish(false, true);
            }

            filterDuplicates(list);

            fileList.addAll(list);
            adapter.notifyDataSetChanged();
            refreshEmptyState();
        } else {
            ToastUtils.show(getContext(), response.getMsg());
        }
    }

    /**
     * Inserts at index 0, ahead of any folders.
     */
    private void addFileToTop(DalneTiaFile1 file) {
        fileList.add(0, file);
        adapter.notifyDataSetChanged();
        refreshEmptyState();
    }

    /**
     * Files owned by the current account are deleted from the personal cloud; anything else goes
     * through the share paths in deleteSharedFile.
     */
    private void handleOwnFile(DalneTiaFile1 file) {
        if (StringUtils.isEqual(file.getPuid(), AccountManager.getInstance().getAccount().getPuid())) {
            ApiClient.newBuilder()
                    .interceptors(new Interceptor[]{new CloudAuthInterceptor()})
                    .parser(new DeleteFileConverter(this))
                    .baseUrl("https://cloud-disk.example/")
                    .create(DalneTiaApi.class)
                    .deletePersonalFile(AccountManager.getInstance().getAccount().getPuid(), file.getResid())
                    .observe(this, new DeleteFileObserver(this, file));
        } else {
            deleteSharedFile(file);
        }
    }

    /**
     * For [F1, F2, a.txt] and incoming [b, c], getInsertIndex gives 2, so the list becomes [F1,
     * F2, b, c, a.txt].
     */
    private void addFilesAfterFolders(ArrayList<DalneTiaFile1> files) {
        int index = getInsertIndex();
        if (index == -1) {
            return;
        }
        fileList.addAll(index, files);
        adapter.notifyDataSetChanged();
        refreshEmptyState();
    }

    /**
     * Same flow as onShareListLoadedLocal, counted by searchPageIndex and followed by an extra
     * updateToolbar.
     */
    private void onCategoryListLoadedLocal(CloudListResponse response) {
        if (response.getResult()) {
            List<DalneTiaFile1> list = response.getData();
            if (searchPageIndex == 1) {
                fileList.clear();
            }
            if (list.size() < PAGE_SIZE) {
                //没有下一页
                recyclerView.loadMoreFinish(false, false);
                loadMoreFooter.onLoadFinish(false, false);
            } else {
                searchPageIndex++;
                recyclerView.loadMoreFinish(false, true);
                loadMoreFooter.onLoadFinish(false, true);
            }

            filterDuplicates(list);

            fileList.addAll(list);
            adapter.notifyDataSetChanged();
            refreshEmptyState();
            updateToolbar();
        } else {
            ToastUtils.show(getContext(), response.getMsg());
        }
    }

    /**
     * Joins every resid with commas; files a and b give "a,b", and an empty list gives "".
     */
    private String joinFileIds(List<DalneTiaFile1> files) {
        String ids = "";
        for (int i = 0; i < files.size(); i++) {
            DalneTiaFile1 dalneTiaFile = files.get(i);
            if (i == files.size() - 1) {
                ids = ids + dalneTiaFile.getResid();
            } else {
                ids = ids + dalneTiaFile.getResid() + ",";
            }
        }
        return ids;
    }

    /**
     * Two-entry swipe menu: 0 edits and 1 asks to delete. The positions index the menu items built
     * for that row.
     */
    private void onMenuActionClicked(int position, DalneTiaFile1 dalneTiaFile) {
        if (position == 0) {
            openEditor(dalneTiaFile);
        } else if (position == 1) {
            //delete directly
            showDeleteDialog(dalneTiaFile);
        }
    }

    /**
     * Two-entry swipe menu used for speed-class files: 0 moves and 1 asks to delete.
     */
    private void onMenuItemClickedShort(int position, DalneTiaFile1 dalneTiaFile) {
        if (position == 0) {
            //move
            openMoveFolderPicker(dalneTiaFile);
        } else if (position == 1) {
            //show delete dialog
            showDeleteDialog(dalneTiaFile);
        }
    }

    /**
     * An own share folder with share info gets the destroy-share message; confirming goes to
     * DeleteConfirmListener with the item.
     */
    private void showDeleteDialog(DalneTiaFile1 dalneTiaFile) {
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
        String delete = getResources().getString(R.string.cloud_delete);
        if (dalneTiaFile.getShareInfo() != null && AttachmentUtil.isOwnShareFolder(dalneTiaFile)) {
            //销毁分享
            delete = getResources().getString(R.string.cloud_delete_personal_share);
        }
        confirmDialog.setMessage(delete);
        confirmDialog.setNegativeButton(getResources().getString(R.string.cancel), new DeleteCancelListener(this));
        confirmDialog.setPositiveButton(getResources().getString(R.string.delete), new DeleteConfirmListener(this, dalneTiaFile));
        confirmDialog.show();
    }

    /**
     * A true switchFolder restarts at page 1. The API takes size before page here, and the folder
     * must carry share info.
     */
    private void fetchShareChildren(boolean switchFolder) {
        if (switchFolder) {
            searchPageIndex = 1;
        }

        int size = PAGE_SIZE;
        int page = searchPageIndex;

        ApiClient.newBuilder()
                .interceptors(new Interceptor[]{new CloudAuthInterceptor()})
                .parser(new PersonalFilesConverter(this))
                .baseUrl("https://cloud-disk.example/")
                .create(DalneTiaApi.class)
                .getShareChildren(AccountManager.getInstance().getAccount().getPuid(), folder.getShareInfo().getShareid(), folder.getResid(), size, page)
                .observe(this, new ShareChildrenObserver(this));
    }

    /**
     * Both move and copy report back through MoveFileCallback. copyFile takes the target before
     * the file, and moveFile takes the file first.
     */
    private void moveFileLocal(DalneTiaFile1 file, DalneTiaFile1 targetFolder) {
        CloudFileOperator.getInstance(getContext()).moveFile(getContext(), file, targetFolder, new MoveFileCallback(this));
    }

    /**
     * Keeps only folders: folder A, file b and folder C give "A,C", and a list without folders
     * gives "".
     */
    private String joinFolderFileIds(List<DalneTiaFile1> files) {
        String ids = "";
        for (int i = 0; i < files.size(); i++) {
            DalneTiaFile1 dalneTiaFile = files.get(i);
            if (!dalneTiaFile.isIsfile()) {
                ids = ids.isEmpty() ? dalneTiaFile.getResid() : ids + "," + dalneTiaFile.getResid();
            }
        }
        return ids;
    }

    private void copyFileLocal(DalneTiaFile1 file, DalneTiaFile1 targetFolder) {
        CloudFileOperator.getInstance(getContext()).copyFile(getContext(), targetFolder, file, new MoveFileCallback(this));
    }

    /**
     * The menu is closed first, then the handler is chosen by row type, cloud, admin rights, share
     * state and ownership.
     */
    private void onItemMenuClickLocal(SwipeMenuBridge swipeMenuBridge, DalneTiaFile1 dalneTiaFile) {
        int menuPosition;
        menuPosition = swipeMenuBridge.getPosition();
        swipeMenuBridge.closeMenu(); // 关闭被点击的菜单。
        if (!dalneTiaFile.isIsfile()) {
            // A unit-cloud super admin gets the three-entry menu for any folder.
            if (!isPersonalCloudLocal() && superAdmin) {
                //如果为单位云盘，并且拥有特权管理员身份，可以编辑修改删除文件
                onMenuItemClicked(menuPosition, dalneTiaFile);
            } else {

                // Share-related folders: at the root, an own share folder gets the two-entry menu
                // and other share folders go straight to the delete dialog; inside a share folder
                // the two-entry menu is used.
                if (AttachmentUtil.isShareFolder(dalneTiaFile) || (folder != null && AttachmentUtil.isShareFolder(folder))) {
                    //如果folder为分享类型，则只能删除
                    if (folder == null) {
                        //不在folder中弹出删除
                        if (AttachmentUtil.isOwnShareFolder(dalneTiaFile)) {
                            onMenuActionClicked(menuPosition, dalneTiaFile);
                        } else {
                            showDeleteDialog(dalneTiaFile);
                        }
                    } else {
                        onMenuActionClicked(menuPosition, dalneTiaFile);
                    }
                } else if (StringUtils.isEqual(AccountManager.getInstance().getAccount().getPuid(), dalneTiaFile.getPuid())) {
                    if (folder == null) {
                        //不在folder中弹出
                        onMenuItemClicked(menuPosition, dalneTiaFile);
                    } else {
                        onMenuItemClicked(menuPosition, dalneTiaFile);
                    }
                }
            }
        } else {
            //如果是文件，系统根目录无菜单,文件夹内展示删除编辑,
            if (!isPersonalCloudLocal() && superAdmin) {
                //如果为单位云盘，打开特权身份，可以编辑修改删除文件
                onMenuItemClicked(menuPosition, dalneTiaFile);
            } else {
                // Inside a share folder, a speed-class file goes straight to the delete dialog and
                // other files get the two-entry menu.
                if (folder != null && AttachmentUtil.isShareFolder(folder)) {
                    //如果folder为分享类型，文件只能删除
                    if (StringUtils.isEqual(dalneTiaFile.getFiletype(), DalneTiaFile1.RES_TYPE.SPEED_CLASS.name())) {
                        //如果为速课中的文件
                        showDeleteDialog(dalneTiaFile);
                    } else {
                        onMenuActionClicked(menuPosition, dalneTiaFile);
                    }
                } else if (StringUtils.isEqual(AccountManager.getInstance().getAccount().getPuid(), dalneTiaFile.getPuid())) {
                    if (StringUtils.isEqual(dalneTiaFile.getFiletype(), DalneTiaFile1.RES_TYPE.SPEED_CLASS.name())) {
                        onMenuItemClickedShort(menuPosition, dalneTiaFile);
                    } else {
                        onMenuItemClicked(menuPosition, dalneTiaFile);
                    }
                }
            }
        }
    }

    /**
     * Three-entry swipe menu: 0 moves, 1 edits, 2 asks to delete.
     */
    private void onMenuItemClicked(int position, DalneTiaFile1 dalneTiaFile) {
        if (position == 0) {
            //move
            openMoveFolderPicker(dalneTiaFile);
        } else if (position == 1) {
            //edit
            openEditor(dalneTiaFile);
        } else if (position == 2) {
            //show delete dialog
            showDeleteDialog(dalneTiaFile);
        }
    }

    private void openEditor(DalneTiaFile1 dalneTiaFile) {
        openEditorWithMode(dalneTiaFile, 1, REQUEST_EDIT_FILE);
    }

    /**
     * The item being edited inherits the current folder's share info before it is put into the
     * intent.
     */
    private void openEditorWithMode(DalneTiaFile1 dalneTiaFile, int editorModeEditFile, int requestCodeEditFile) {
        Intent intent = new Intent(getContext(), CloudEditActivity.class);
        intent.putExtra("folder", folder);
        if (dalneTiaFile != null && folder != null) {
            dalneTiaFile.setShareInfo(folder.getShareInfo());
        }
        intent.putExtra("editItem", dalneTiaFile);
        intent.putExtra(YUN_PAN_TYPE_KEY, cloudType);
        intent.putExtra("mode", editorModeEditFile);
        startActivityForResult(intent, requestCodeEditFile);
    }

    /**
     * Reads the file path from the DATA column of the picked content URI.
     */
    private void handlePickedUri(Uri uri) {
        Cursor cursor = getContext().getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            String path = "";
            if (cursor.moveToFirst()) {
                try {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                    path = cursor.getString(column_index);
                } catch (Exception e) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    return;
                }
            }
            cursor.close();

            // A cursor with no rows leaves path empty, and that path is passed to startUpload.
            List<ImportFileInfo> fileList = new ArrayList<>();
            fileList.add(new ImportFileInfo(path));
            startUpload(fileList);
        }
    }

    /**
     * 去除file中重复的文件夹
     */
    private void filterDuplicates(List<DalneTiaFile1> files) {
        // Folders in the incoming batch take the current folder's share info, so later delete
        // checks can see it; then any incoming item whose resid is already in fileList is removed.
        // For example, with [x, y] listed and [y, z] incoming, only z stays.
        Iterator<DalneTiaFile1> it = files.iterator();
        while (it.hasNext()) {
            DalneTiaFile1 file = it.next();
            //设置文件夹parent shareInfo，为判断文件是否可以删除做准备
            if (!file.isIsfile()) {
                if (folder != null) {
                    file.setShareInfo(folder.getShareInfo());
                }
            }
            for (DalneTiaFile1 dalneTiaFile : fileList) {
                if (StringUtils.isEqual(dalneTiaFile.getResid(), file.getResid())) {
                    it.remove();
                    break;
                }
            }
        }
    }

    // Static bridges that let the separate listener classes reach the fragment's state and its
    // private handlers.

    public static DataSelector<DalneTiaFile1> getSelector(CloudFragment fragment) {
        return fragment.selector;
    }

    public static boolean isPersonalCloud(CloudFragment fragment) {
        return fragment.isPersonalCloudLocal();
    }

    public static int getEditMode(CloudFragment fragment) {
        return fragment.editMode;
    }

    public static int getComeFrom(CloudFragment fragment) {
        return fragment.comeFrom;
    }

    public static DalneTiaFile1 getCurrentFolder(CloudFragment fragment) {
        return fragment.folder;
    }

    /**
     * Returns the selector's max count, or 10, not PAGE_SIZE.
     */
    public static int getPageSize(CloudFragment fragment) {
        return fragment.getPageSizeLocal();
    }

    public static SwipeRecyclerView getRecyclerView(CloudFragment fragment) {
        return fragment.recyclerView;
    }

    public static CloudFileAdapter getAdapter(CloudFragment fragment) {
        return fragment.adapter;
    }

    public static CToolbar getToolbar(CloudFragment fragment) {
        return fragment.toolbar;
    }

    public static void openBatchEdit(CloudFragment fragment) {
        fragment.openBatchEditPage();
    }

    public static void openFileList(CloudFragment fragment, DalneTiaFile1 file) {
        fragment.openFileListPage(file);
    }

    public static void onRightActionClicked(CloudFragment fragment) {
        fragment.onRightActionClickedLocal();
    }

    public static void shareSelected(CloudFragment fragment) {
        fragment.shareSelectedLocal();
    }

    /**
     * Same name as the instance method; this overload only forwards to it.
     */
    public static void reloadFiles(CloudFragment fragment, boolean switchTab) {
        fragment.reloadFiles(switchTab);
    }

    public static void onItemMenuClick(CloudFragment fragment, SwipeMenuBridge bridge, DalneTiaFile1 file) {
        fragment.onItemMenuClickLocal(bridge, file);
    }

    public static void openSearch(CloudFragment fragment) {
        fragment.openSearchPage();
    }

    public static void showInviteDialog(CloudFragment fragment) {
        fragment.showInviteDialogLocal();
    }

    public static void showCategoryPopup(CloudFragment fragment) {
        fragment.showCategoryPopupLocal();
    }

    public static void showMoreMenu(CloudFragment fragment) {
        fragment.showMoreMenuLocal();
    }

    public static void openWebViewer(CloudFragment fragment) {
        fragment.openWebViewerPage();
    }

    public static void openCreateEditor(CloudFragment fragment) {
        fragment.openCreateEditorPage();
    }

    public static void openSharePersonList(CloudFragment fragment) {
        fragment.openSharePersonListPage();
    }

    public static void observeDiskService(CloudFragment fragment) {
        fragment.observeDiskServiceLocal();
    }

    public static void saveToCloud(CloudFragment fragment, List<DalneTiaFile1> files) {
        fragment.saveToCloud(files);
    }

    public static void openAlbum(CloudFragment fragment) {
        fragment.openAlbumPage();
    }

    public static void openVideoSelect(CloudFragment fragment) {
        fragment.openVideoSelectPage();
    }

    public static void chooseLocalFile(CloudFragment fragment) {
        fragment.chooseLocalFilePage();
    }

    public static void openFileManager(CloudFragment fragment) {
        fragment.openFileManagerPage();
    }

    public static void openCategoryDocuments(CloudFragment fragment, String documentType) {
        fragment.openCategoryDocuments(documentType);
    }

    public static void openCategoryList(CloudFragment fragment, String category) {
        fragment.openCategoryList(category);
    }

    public static void updateTitleArrowState(CloudFragment fragment, int state) {
        fragment.updateTitleArrowState(state);
    }

    public static void updateLoadMoreState(CloudFragment fragment) {
        fragment.updateLoadMoreStateLocal();
    }

    public static void openNestedFolder(CloudFragment fragment, DalneTiaFile1 file) {
        fragment.openNestedFolderPage(file);
    }

    public static void openFileDetail(CloudFragment fragment, DalneTiaFile1 file) {
        fragment.openFileDetailPage(file);
    }

    public static void copyFile(CloudFragment fragment, DalneTiaFile1 file, DalneTiaFile1 targetFolder) {
        fragment.copyFileLocal(file, targetFolder);
    }

    public static void startUpload(CloudFragment fragment, List<ImportFileInfo> files) {
        fragment.startUpload(files);
    }

    /**
     * Parsing bridges for the converters; parseFileList also tags parents with the current folder
     * or root.
     */
    public static CloudListResponse parseFileList(CloudFragment fragment, String response) {
        return fragment.parseFileListResponse(response);
    }

    public static CloudBaseResponse parseBase(CloudFragment fragment, String response) {
        return fragment.parseBaseResponse(response);
    }

    public static UnitCloudSaveResponse parseUnitSave(CloudFragment fragment, String response) {
        return fragment.parseUnitSaveResponseJson(response);
    }

    public static DalneTiaFile1 parseCloudFile(CloudFragment fragment, String response) {
        return fragment.parseCloudFileResponse(response);
    }

    public static void onPersonalListLoaded(CloudFragment fragment, CloudListResponse response) {
        fragment.onPersonalListLoaded(response);
    }

    public static void onShareListLoaded(CloudFragment fragment, CloudListResponse response) {
        fragment.onShareListLoadedLocal(response);
    }

    public static void onCategoryListLoaded(CloudFragment fragment, CloudListResponse response) {
        fragment.onCategoryListLoadedLocal(response);
    }

    public static void removeFile(CloudFragment fragment, DalneTiaFile1 file) {
        fragment.removeFileFromList(file);
    }

    public static void handleOwnFile(CloudFragment fragment, DalneTiaFile1 file) {
        fragment.handleOwnFile(file);
    }

    public static void handleFileAction(CloudFragment fragment, DalneTiaFile1 file) {
        fragment.handleFileAction(file);
    }

    public static void forwardToChat(CloudFragment fragment, DalneTiaFile1 file) {
        fragment.forwardToChat(file);
    }

    /**
     * Lets FileMenuCreator build swipe items sized by createMenuItem.
     */
    public static SwipeMenuItem createMenuItem(CloudFragment fragment, String text, int background) {
        return fragment.createMenuItem(text, background);
    }

    /**
     * Only "all" is read here, by name, in showRightActionMenu.
     */
    public enum Category {
        all,
        image,
        audio,
        video,
        doc,
        other,
    }



    /**
     * Used by ordinal: personal is 0 and unit is 1. These ordinals travel in bundles and extras
     * under YUN_PAN_TYPE_KEY, so reordering the constants changes what those values mean.
     */
    public enum CLOUD_TYPE {
        TYPE_PERSONAL_CLOUD, TYPE_UNIT_CLOUD
    }
}
