/*
 * A Gson TypeToken subclass that captures the generic type DataModel<DoodleData>, so JSON can be
 * parsed into it through getType().
 */
package app.splash;

import com.google.gson.reflect.TypeToken;

import com.elnoren.library.data.DataModel;
import com.elnoren.mobile.activity.DoodleData;

public class DoodleDataTypeRef extends TypeToken<DataModel<DoodleData>> {
    public final PromotionCallback callback;

    public DoodleDataTypeRef(PromotionCallback callback) {
        this.callback = callback;
    }
}
