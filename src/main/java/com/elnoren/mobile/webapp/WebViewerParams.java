/*
 * Parcelable bundle of six settings read by WebAppViewerFragment and its host activities.
 * writeToParcel and the Parcel constructor handle the fields in the same order (url, title,
 * useClientTool, postData, toolbarType, showCloseBtnOnForwardPage) and must stay matched. All
 * fields start null or 0 and are filled through setters.
 */
package com.elnoren.mobile.webapp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the web viewer shows: the page's address and title, whether the page may call the app's
 * tools, the form data to post to it, the toolbar kind, and whether forward pages show a close
 * button. Passed under the extra or argument "webViewerParams".
 */
public class WebViewerParams implements Parcelable {
    /**
     * Android finds this by the name CREATOR when unparceling; it goes through the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<WebViewerParams> CREATOR = new Parcelable.Creator<WebViewerParams>() {
        @Override
        public WebViewerParams createFromParcel(Parcel in) {
            return new WebViewerParams(in);
        }

        @Override
        public WebViewerParams[] newArray(int size) {
            return new WebViewerParams[size];
        }
    };

    /**
     * In WebAppViewerFragment a null url loads nothing and an empty one loads about:blank.
     */
    private String url;
    private String title;
    /**
     * useClientTool and showCloseBtnOnForwardPage are kept as ints rather than booleans and travel
     * through the parcel as ints.
     */
    private int useClientTool;
    /**
     * A non-null value makes WebAppViewerFragment post it as the request body instead of doing a
     * plain load.
     */
    private String postData;
    private int toolbarType;
    private int showCloseBtnOnForwardPage;

    public WebViewerParams() {
    }

    /**
     * Reads in write order; writeString and readString carry null through, so unset strings stay
     * null.
     */
    protected WebViewerParams(Parcel in) {
        url = in.readString();
        title = in.readString();
        useClientTool = in.readInt();
        postData = in.readString();
        toolbarType = in.readInt();
        showCloseBtnOnForwardPage = in.readInt();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUseClientTool() {
        return useClientTool;
    }

    public void setUseClientTool(int useClientTool) {
        this.useClientTool = useClientTool;
    }

    public String getPostData() {
        return postData;
    }

    public void setPostData(String postData) {
        this.postData = postData;
    }

    public int getToolbarType() {
        return toolbarType;
    }

    public void setToolbarType(int toolbarType) {
        this.toolbarType = toolbarType;
    }

    public int getShowCloseBtnOnForwardPage() {
        return showCloseBtnOnForwardPage;
    }

    public void setShowCloseBtnOnForwardPage(int showCloseBtnOnForwardPage) {
        this.showCloseBtnOnForwardPage = showCloseBtnOnForwardPage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeInt(useClientTool);
        dest.writeString(postData);
        dest.writeInt(toolbarType);
        dest.writeInt(showCloseBtnOnForwardPage);
    }
}
