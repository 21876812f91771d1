/*
 * Issues the profile-related HTTP calls and exposes each answer as LiveData. Every public method
 * creates a fresh MutableLiveData and builds a ProfileApi proxy against the matching base address.
 * It then enqueues the call with a dedicated callback that writes into that LiveData and returns
 * at once, so observers see no value until the response or failure arrives. Failures are shaped by
 * buildErrorResult, which callbacks reach through the static errorResult.
 */
package app.profile.api;

import app.base.util.EncodeUtils;
import app.main.module.profile.ProgressRequestBody;
import app.core.common.upload.UploadListener;
import app.core.common.error.ErrorMessages;
import app.protect.network.ApiClient;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.elnoren.mobile.group.UserProfile;
import com.elnoren.mobile.login.personalInfo.PhoneEditResult;
import com.elnoren.mobile.login.personalInfo.ReponseResult;
import com.elnoren.mobile.login.personalInfo.UnitAccountData;
import com.elnoren.mobile.main.branch.model.Integral;
import com.elnoren.mobile.main.branch.model.ResponseResult;
import com.fanzhou.to.TMsg;

import java.io.File;
import java.util.Map;

import okhttp3.MultipartBody;

public class ProfileRepository {

    /**
     * Package-visible route to the private buildErrorResult, taking the repository explicitly.
     */
    public static ResponseResult errorResult(ProfileRepository repository, Throwable error) {
        return repository.buildErrorResult(error);
    }

    public LiveData<ResponseResult<Integral>> getIntegral() {
        MutableLiveData<ResponseResult<Integral>> data = new MutableLiveData<>();
        // The default client is used here; getUnitAccountData, changePhone and getPhoneCode use
        // the passport client instead.
        ApiClient.defaultClient().baseUrl(ProfileApi.recUrl)
                .create(ProfileApi.class)
                .getPointsInfo()
                .enqueue(new IntegralCallback(this, data));
        return data;
    }

    public LiveData<TMsg<UserProfile>> getUserProfile(String myPuid, String puid, String uid) {
        MutableLiveData<TMsg<UserProfile>> data = new MutableLiveData<>();
        ApiClient.defaultClient().baseUrl(ProfileApi.useryUrl)
                .create(ProfileApi.class)
                .getUserProfile(myPuid, puid, uid)
                .enqueue(new UserProfileCallback(this, data));
        return data;
    }

    public LiveData<ResponseResult<UnitAccountData>> getUnitAccountData(String myPuid) {
        // enc is the encoding of the uid followed by a fixed suffix, sent alongside the uid
        // itself.
        String enc = EncodeUtils.encode(myPuid + "ENC_SALT_PLACEHOLDER");
        MutableLiveData<ResponseResult<UnitAccountData>> data = new MutableLiveData<>();
        ApiClient.passportClient().baseUrl(ProfileApi.passportUrl)
                .create(ProfileApi.class)
                .getExtendUserInfo(myPuid, enc, 1)
                .enqueue(new UnitAccountCallback(this, data));
        return data;
    }

    public LiveData<ResponseResult<String>> getWalletBalance(String puid) {
        MutableLiveData<ResponseResult<String>> data = new MutableLiveData<>();
        ApiClient.defaultClient().baseUrl(ProfileApi.moneyUrl)
                .create(ProfileApi.class)
                .getWalletBalance(puid)
                .enqueue(new WalletBalanceCallback(this, data));
        return data;
    }

    public LiveData<ResponseResult> isOpenFace() {
        MutableLiveData<ResponseResult> data = new MutableLiveData<>();
        // The custom parser keeps the reply as raw text inside a ResponseResult instead of mapping
        // its fields.
        ApiClient.defaultClient().parser(new RawResponseConverter(this))
                .baseUrl(ProfileApi.mooc1Url)
                .create(ProfileApi.class)
                .isOpenFace()
                .enqueue(new MoocResponseCallback(this, data));
        return data;
    }

    public LiveData<ResponseResult> updateUser(Map<String, String> options) {
        MutableLiveData<ResponseResult> data = new MutableLiveData<>();
        ApiClient.defaultClient().baseUrl(ProfileApi.learnUrl)
                .create(ProfileApi.class)
                .updateUser(options)
                .enqueue(new UpdateUserCallback(this, data));
        return data;
    }

    public LiveData<PhoneEditResult> changePhone(Context mContext, String countryCode, String mobile,
                                                 String rcode) {
        MutableLiveData<PhoneEditResult> data = new MutableLiveData<>();
        ApiClient.passportClient().baseUrl(ProfileApi.passportHttpUrl)
                .create(ProfileApi.class)
                .changePhone(countryCode, mobile, rcode)
                .enqueue(new PhoneEditCallback(this, data));
        return data;
    }

    /**
     * url goes to fetchUrl as the whole target, so an absolute url replaces the passport base
     * address.
     */
    public LiveData<ReponseResult> getPhoneCode(Context context, String url) {
        MutableLiveData<ReponseResult> data = new MutableLiveData<>();
        ApiClient.passportClient().baseUrl(ProfileApi.passportHttpUrl)
                .create(ProfileApi.class)
                .fetchUrl(url)
                .enqueue(new PhoneCodeCallback(this, data));
        return data;
    }

    /**
     * ProgressRequestBody streams the file and reports to listener while sending. The form carries
     * a file part named file under the file's own name, plus a uid text field.
     */
    public LiveData<TMsg<String>> uploadAvatar(String uid, String path, final UploadListener listener) {
        MutableLiveData<TMsg<String>> data = new MutableLiveData<>();
        File file = new File(path);
        ProgressRequestBody requestBody = new ProgressRequestBody(path);
        requestBody.setListener(listener);
        MultipartBody multipartBody = new MultipartBody
                .Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), requestBody)
                .addFormDataPart("uid", uid)
                .build();

        ApiClient.defaultClient().baseUrl(ProfileApi.learnUrl)
                .create(ProfileApi.class)
                .uploadHead(multipartBody)
                .enqueue(new StringMsgCallback(this, data));
        return data;
    }

    /**
     * Produces result 0 with the message ErrorMessages derives from the throwable.
     */
    private ResponseResult buildErrorResult(Throwable error) {
        String errorMsg = ErrorMessages.getMessage(error);
        ResponseResult result = new ResponseResult();
        result.setResult(0);
        result.setErrorMsg(errorMsg);
        return result;
    }
}
