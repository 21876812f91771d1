package app.base.mobile.cloud.ui;

import app.protect.network.parser.ResponseParser;

import com.elnoren.mobile.clouddisk.bean.CloudBaseResponse;
import com.elnoren.mobile.dalnetia.ui.CloudFragment;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Reads the plain reply to a delete, an exit from a share or the end of a share.
 */
public class DeleteFileConverter extends ResponseParser<CloudBaseResponse> {
    public final CloudFragment fragment;

    public DeleteFileConverter(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CloudBaseResponse parse(ResponseBody body) throws IOException {
        return CloudFragment.parseBase(fragment, body.string());
    }
}
