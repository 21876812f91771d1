/*
 * Decides which rows may be picked as the destination of a move. canSelect accepts a resource only
 * if its cataid is "100000017" and it has sub-resources. Its FolderInfo cfid must also differ from
 * the current target folder and from every selected item with that cataid, and at least one
 * sub-resource must have that cataid. onSelected passes an accepted resource on to selectTarget.
 */
package resource.editor;

import app.common.util.StringUtils;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.ResSubjectEditorAdapter;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

public class FolderMoveChecker implements ResSubjectEditorAdapter.SelectCallback {
    public final ResourceMoveFragment fragment;

    public FolderMoveChecker(ResourceMoveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean canSelect(Resource resource) {
        // Rejects other categories and empty sub-resource lists first, so the FolderInfo cast
        // below only runs on resources with that cataid.
        if (!StringUtils.isEqual(resource.getCataid(), "100000017")
                || resource.getSubResource() == null || resource.getSubResource().isEmpty()) {
            return false;
        }

        FolderInfo folderInfo = (FolderInfo) resource.getContents();
        // 禁止移动到当前文件夹
        if (isSameFolder(folderInfo)) {
            return false;
        }

        // 禁止移动到被选中的文件夹
        for (Resource res : (List<Resource>) ResourceMoveFragment.getSelectedList(fragment)) {
            if (StringUtils.isEqual(res.getCataid(), "100000017")) {
                FolderInfo info = (FolderInfo) res.getContents();
                if (info.getCfid() == folderInfo.getCfid()) {
                    return false;
                }
            }
        }

        // 禁止移动到不包含文件夹的路径
        List<Resource> subResource = resource.getSubResource();
        // For example, a resource whose children all have other cataids returns false, and one
        // with a single child of cataid "100000017" returns true.
        for (Resource res : subResource) {
            if (StringUtils.isEqual(res.getCataid(), "100000017")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSelected(Resource resource) {
        ResourceMoveFragment.selectTarget(fragment, resource);
    }

    @Override
    public boolean isSameFolder(FolderInfo folderInfo) {
        // A null FolderInfo never counts as the same folder.
        if (folderInfo == null) {
            return false;
        }

        Resource targetFolder = ResourceMoveFragment.getTargetFolder(fragment);
        // Compares against the fragment's current target folder by cfid value, not by object
        // identity.
        FolderInfo cur = (FolderInfo) targetFolder.getContents();

        return folderInfo.getCfid() == cur.getCfid();
    }
}
