/*
 * Parses the raw body of a folder-share request into a CloudFolderShareResponse using the shared
 * Gson instance.
 */
package app.base.mobile.cloud.ui;

import app.common.json.GsonHolder;
import app.protect.network.parser.ResponseParser;

import com.elnoren.mobile.clouddisk.bean.CloudFolderShareResponse;
import com.elnoren.mobile.dalnetia.ui.CloudFragment;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Reads the reply to sharing folders.
 */
public class CreateShareConverter extends ResponseParser<CloudFolderShareResponse> {
    public final CloudFragment fragment;

    public CreateShareConverter(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CloudFolderShareResponse parse(ResponseBody body) throws IOException {
        // The whole body is read into one string first; a read failure comes out as the
        // IOException that parse declares.
        return GsonHolder.get().fromJson(body.string(), CloudFolderShareResponse.class);
    }
}
