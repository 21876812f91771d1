package app.group.ui;

import com.elnoren.mobile.clouddisk.bean.CloudParams;
import com.elnoren.router.dalnetia.services.IDalneTiaService;

import app.action.core.Operation;
import app.router.core.service.launcher.ServiceRouter;

// Open cloud disk
public class DalneTiaOperation implements Operation {
    public final MineFragment fragment;

    public DalneTiaOperation(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        // Folder access is enabled (1), the title is not clickable (0), and the cloud type is 0.
        CloudParams params = new CloudParams();
        params.setFolderEnable(1);
        params.setTitleClickAble(0);
        params.setCloudType(0);
        // The IDalneTiaService is looked up by interface, then given the activity and these
        // params.
        ServiceRouter.getInstance()
                .getService(IDalneTiaService.class)
                .openDalneTia(fragment.getActivity(), params);
    }
}
