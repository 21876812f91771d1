/*
 * Reads the body of a save-to-cloud request as one string and lets CloudFragment.parseUnitSave
 * build the UnitCloudSaveResponse from it.
 */
package app.base.mobile.cloud.ui;

import app.protect.network.parser.ResponseParser;

import com.elnoren.mobile.dalnetia.bean.UnitCloudSaveResponse;
import com.elnoren.mobile.dalnetia.ui.CloudFragment;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Reads the reply to saving shared files into one's cloud.
 */
public class SaveFilesConverter extends ResponseParser<UnitCloudSaveResponse> {
    public final CloudFragment fragment;

    public SaveFilesConverter(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public UnitCloudSaveResponse parse(ResponseBody body) throws IOException {
        // A failure while reading the body comes out as the IOException that parse declares.
        return CloudFragment.parseUnitSave(fragment, body.string());
    }
}
