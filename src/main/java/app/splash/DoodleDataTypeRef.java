package app.splash;

import a.p.a.c.a_2;

import com.elnoren.library.data.DataModel;
import com.elnoren.mobile.activity.DoodleData;

/**
 * Carries DataModel<DoodleData> as its type argument for the JSON parse in PromotionCallback.
 */
public class DoodleDataTypeRef extends a_2<DataModel<DoodleData>> {
    public final PromotionCallback callback;

    public DoodleDataTypeRef(PromotionCallback callback) {
        this.callback = callback;
    }
}
