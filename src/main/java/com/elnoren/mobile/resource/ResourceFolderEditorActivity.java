/*
 * Lets the user rename a folder and change who can see it, then saves both through one request.
 * The folder is looked up by the intent's key in the resource manager's tree, or else picked out
 * of the user's resources fetched by a loader. showFolder then fills the name field and the scope
 * buttons. Each request goes through startLoader, which shows the progress view and disables save
 * until onLoadFinished. The static handle methods shape each answer off the main thread, and after
 * a saved edit FolderEditCallback receives a fresh copy carrying the new name and scope.
 */
package com.elnoren.mobile.resource;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import java.util.List;

import a.f.n.base.BaseProtectionActivity;
import app.ApiUrls;
import app.base.util.ToastUtils;
import app.common.json.GsonHolder;
import app.common.util.StringUtils;
import app.resource.ui.EditorToolbarListener;
import app.resource.ui.FolderEditCallback;
import app.resource.ui.FolderEditorRadioListener;
import app.resource.ui.FolderHelper;
import app.resource.ui.ResourceFolderClickListener;
import app.resource.ui.ResourceFolderLoadListener;
import app.resource.ui.ResourceManager2;
import app.resource.ui.SearchTextWatcher2;
import app.resource.ui.TitleLengthFilter;

/**
 * Edits a folder of "my subjects" (extra "folderKey"): its name (16 characters at most) and who
 * sees it (everyone, only the owner, friends). Loader 59110 saves the folder; 59111 loads the
 * user's resources when the folder is not in the loaded tree yet.
 */
public class ResourceFolderEditorActivity extends BaseProtectionActivity implements LoaderManager.LoaderCallbacks<Result> {
    private static final int LOADER_FOLDER = 59110;
    private static final int LOADER_RESOURCE = 59111;
    private CToolbar toolbar;
    private EditText nameView;
    private View clearButton;
    private RadioGroup stateGroup;
    private View loadingView;
    /**
     * Null until found, either in onCreate or by the resources loader; save does nothing while it
     * is null.
     */
    private Resource folder;

    public static void start(Context context, String key) {
        Intent intent = new Intent(context, ResourceFolderEditorActivity.class);
        intent.putExtra("folderKey", key);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_folder_editor);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.edit_folder);
        toolbar.getRightAction().setText(R.string.common_save);
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        toolbar.setOnActionClickListener(new EditorToolbarListener(this));
        nameView = findViewById(R.id.et_folder_name);
        nameView.setFilters(new InputFilter[]{new TitleLengthFilter(this, 16)});
        nameView.addTextChangedListener(new SearchTextWatcher2(this));
        clearButton = findViewById(R.id.iv_clear);
        stateGroup = findViewById(R.id.rg_state);
        stateGroup.setOnCheckedChangeListener(new FolderEditorRadioListener(this));
        loadingView = findViewById(R.id.pb_folder_saving);
        // One listener instance is shared by the clear icon, the three radio buttons and the three
        // state rows.
        ResourceFolderClickListener clickListener = new ResourceFolderClickListener(this);
        for (int id : new int[]{R.id.iv_clear, R.id.rb_public, R.id.rb_private, R.id.rb_friends,
                R.id.public_state, R.id.private_state, R.id.friends_state}) {
            findViewById(id).setOnClickListener(clickListener);
        }
        // When the tree holds no resource with this key under the folder catalog id, the user's
        // resources are fetched instead.
        folder = ResourceManager2.getInstance().findResource("100000017", getIntent().getStringExtra("folderKey"));
        if (folder != null) {
            showFolder();
        } else {
            startLoader(LOADER_RESOURCE, ApiUrls.getUserResourcesUrl(AccountManager.getInstance().getAccount().getUid()));
        }
    }

    private void showFolder() {
        FolderInfo info = FolderHelper.getFolderInfo(folder);
        nameView.setText(info.getFolderName());
        nameView.setSelection(nameView.getText().length());
        // Scope 2 shows as private, 3 as friends and any other value as public; getShareType sends
        // public back as 0, so a stored 1, for example, would be saved as 0.
        stateGroup.check(info.getShareType() == 2 ? R.id.rb_private : info.getShareType() == 3 ? R.id.rb_friends : R.id.rb_public);
    }

    private void startLoader(int id, String url) {
        // Save stays disabled while a request runs, so a second save cannot start before the first
        // answer arrives.
        loadingView.setVisibility(View.VISIBLE);
        toolbar.getRightAction().setEnabled(false);
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        // Destroying first makes initLoader build a new loader with these args; with a loader
        // already under this id, initLoader would reuse it and ignore the new URL.
        getSupportLoaderManager().destroyLoader(id);
        getSupportLoaderManager().initLoader(id, args, this);
    }

    private int getShareType() {
        int checked = stateGroup.getCheckedRadioButtonId();
        // Inverse of the mapping in showFolder: private gives 2, friends gives 3, and anything
        // else, including no checked button, gives 0.
        return checked == R.id.rb_private ? 2 : checked == R.id.rb_friends ? 3 : 0;
    }

    /** Saves the trimmed name and the picked scope; an empty name is refused. */
    public static void save(ResourceFolderEditorActivity activity) {
        String name = activity.nameView.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.show(activity, activity.getString(R.string.folder_name_empty));
            return;
        }
        // While the folder is still loading, or was not found, there is nothing to save.
        if (activity.folder == null) {
            return;
        }
        // The URL carries the account's uid, the folder key, the trimmed name and the scope
        // number.
        activity.startLoader(LOADER_FOLDER, ApiUrls.getEditFolderUrl(AccountManager.getInstance().getAccount().getUid(),
                activity.folder.getKey(), name, activity.getShareType()));
    }

    /** In the background: the save's answer. */
    public static void handleFolderResult(ResourceFolderEditorActivity activity, Context context, Result result) {
        DataParser.parseResultStatus(context, result);
    }

    /** In the background: the folder, picked out of the user's loaded resources. */
    public static void handleResourceResult(ResourceFolderEditorActivity activity, Context context, Result result) {
        try {
            // The raw answer goes to the manager first; an exception there becomes an error
            // result, and no folder is picked.
            ResourceManager2.saveResult(ResourceManager2.getInstance(), context, AccountManager.getInstance().getAccount(), result);
        } catch (Exception e) {
            DataParser.processError(context, result, e, null);
            return;
        }
        if (result.getStatus() == 1) {
            Resource found = null;
            // There is no break, so if several resources match, the last one wins; with none, the
            // data becomes null.
            for (Resource resource : (List<Resource>) result.getData()) {
                if ("100000017".equals(resource.getCataid())
                        && StringUtils.isEqual(resource.getKey(), activity.getIntent().getStringExtra("folderKey"))) {
                    found = resource;
                }
            }
            // The list in the result is replaced by the single folder, which onLoadFinished casts
            // back to Resource.
            result.setData(found);
        }
    }

    @Override
    public Loader<Result> onCreateLoader(int id, Bundle args) {
        DataLoader loader = new DataLoader(this, args);
        loader.setOnCompleteListener(new ResourceFolderLoadListener(this));
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Result> loader, Result result) {
        int id = loader.getId();
        // Destroyed so the finished result is not delivered again for the same id.
        getSupportLoaderManager().destroyLoader(id);
        loadingView.setVisibility(View.GONE);
        toolbar.getRightAction().setEnabled(true);
        if (result.getStatus() != 1) {
            ToastUtils.show(this, result.getMessage());
            return;
        }
        // A null folder leaves the fields empty and save inert.
        if (id == LOADER_RESOURCE) {
            folder = (Resource) result.getData();
            if (folder != null) {
                showFolder();
            }
            return;
        }
        // Reached only for the save loader, which save starts only when a folder is set, so folder
        // is non-null here.
        FolderInfo info = FolderHelper.getFolderInfo(folder);
        // The edit is rebuilt locally from the form rather than read from the answer: same cfid,
        // trimmed name, current scope.
        FolderInfo edited = new FolderInfo();
        edited.setCfid(info.getCfid());
        edited.setFolderName(nameView.getText().toString().trim());
        edited.setShareType(getShareType());
        Resource saved = new Resource();
        saved.setCataid(folder.getCataid());
        saved.setKey(folder.getKey());
        saved.setContent(GsonHolder.get().toJson(edited));
        setResult(RESULT_OK);
        // The callback gets the new copy and the tree's own instance, which is null when the
        // folder came from the resources loader and the tree still lacks it.
        new FolderEditCallback(this).onFolderEdited(saved,
                ResourceManager2.getInstance().findResource(folder.getCataid(), folder.getKey()));
    }

    @Override
    public void onLoaderReset(Loader<Result> loader) {
    }

    /** The name may be saved once it holds more than blanks. */
    public static void onNameChanged(ResourceFolderEditorActivity activity) {
        // E.g. "  " trims to length 0 and disables save, while " a " enables it.
        activity.toolbar.getRightAction().setEnabled(activity.nameView.getText().toString().trim().length() > 0);
    }

    public static CToolbar getToolbar(ResourceFolderEditorActivity activity) {
        return activity.toolbar;
    }

    public static EditText getNameEditText(ResourceFolderEditorActivity activity) {
        return activity.nameView;
    }

    public static View getClearButton(ResourceFolderEditorActivity activity) {
        return activity.clearButton;
    }

    public static RadioGroup getStateRadioGroup(ResourceFolderEditorActivity activity) {
        return activity.stateGroup;
    }
}
