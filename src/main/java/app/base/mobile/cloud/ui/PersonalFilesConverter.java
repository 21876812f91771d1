package app.base.mobile.cloud.ui;

import app.protect.network.parser.ResponseParser;

import com.elnoren.mobile.dalnetia.bean.CloudListResponse;
import com.elnoren.mobile.dalnetia.ui.CloudFragment;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Reads a page of any cloud listing (personal, unit, share, search), linking each item to its folder.
 */
public class PersonalFilesConverter extends ResponseParser<CloudListResponse> {
    public final CloudFragment fragment;

    public PersonalFilesConverter(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CloudListResponse parse(ResponseBody body) throws IOException {
        return CloudFragment.parseFileList(fragment, body.string());
    }
}
