/*
 * Turns the body of a unit cloud file request into a DalneTiaFile1 by reading it as one string and
 * handing that string to CloudFragment.parseCloudFile.
 */
package app.base.mobile.cloud.ui;

import app.protect.network.parser.ResponseParser;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudFragment;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Reads one unit cloud file; a failed reply gives null.
 */
public class FileInfoConverter extends ResponseParser<DalneTiaFile1> {
    public final CloudFragment fragment;

    public FileInfoConverter(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public DalneTiaFile1 parse(ResponseBody body) throws IOException {
        // The body is read once here; a read failure comes out as the declared IOException.
        return CloudFragment.parseCloudFile(fragment, body.string());
    }
}
