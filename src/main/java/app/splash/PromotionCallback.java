/*
 * A Retrofit callback for the app-config request. On a successful HTTP response it caches the raw
 * body in preferences, parses it as DataModel<DoodleData>, and passes the data to
 * PromotionManager.savePromotion, which starts image preloading. Request failures are ignored, and
 * any Throwable raised while handling a response is printed and swallowed.
 */
package app.splash;

import android.content.Context;

import com.elnoren.library.data.DataModel;
import com.elnoren.mobile.activity.DoodleData;

import app.base.json.JsonUtils;
import app.common.util.StringUtils;
import app.protect.util.PreferenceHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PromotionCallback implements Callback<String> {
    public final Context mContext;

    public PromotionCallback(Context context) {
        this.mContext = context;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try {
            if (response.isSuccessful()) {
                String data = response.body();
                //缓存服务端返回的启动页广告数据
                PreferenceHelper.putString(mContext, PromotionManager.PROMOTION_DATA_KEY, data);

                if (StringUtils.isNotEmpty(data)) {
                    // The DoodleDataTypeRef supplies the generic target type. The cast to
                    // DataModel<DoodleData> is unchecked.
                    DataModel<DoodleData> result = (DataModel<DoodleData>) JsonUtils.fromJson(data, new DoodleDataTypeRef(this).getType());

                    if (result != null) {
                        // getData() may return null, and the preloader checks for null data before
                        // reading the ads.
                        PromotionManager.savePromotion(mContext, result.getData());
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable error) {
        /**
         * 请求失败不做异常处理
         * **/
    }
}
