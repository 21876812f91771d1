/*
 * Supplies Android's unparcelling hook for EditorDiscussionResult: the Parcel goes straight to its
 * constructor, and newArray makes an all-null typed array.
 */
package app.notice.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.bean.EditorDiscussionResult;

public final class EditorDiscussionResultCreator implements Parcelable.Creator<EditorDiscussionResult> {

    @Override
    public EditorDiscussionResult createFromParcel(Parcel source) {
        return new EditorDiscussionResult(source);
    }

    @Override
    public EditorDiscussionResult[] newArray(int size) {
        return new EditorDiscussionResult[size];
    }

}
