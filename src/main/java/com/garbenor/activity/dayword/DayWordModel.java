/*
 * Lazily created singleton that posts a day-word list request and routes the reply to an
 * ICallBack. getDayWordList adds type, time, page and list to the default parameters that carry
 * the session id, then calls HttpUtil.postAsync. A network failure reaches onFailed with a
 * resource string. A parsed reply reaches onBackLogin, onSuccess with the whole raw body, or
 * onFailed with the server message.
 */
package com.garbenor.activity.dayword;

import com.garbenor.base.Common;
import com.garbenor.base.ICallBack;
import com.garbenor.base.URLSet;
import com.garbenor.kywy.R;
import com.garbenor.utils.HttpUtil;
import com.garbenor.utils.LogUtil;
import com.garbenor.utils.ResourceUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DayWordModel {

    private static DayWordModel instance;

    private DayWordModel() {
    }

    /**
     * Created on the first call and reused after that.
     */
    public static DayWordModel getInstance() {
        if (instance == null) {
            instance = new DayWordModel();
        }
        return instance;
    }

    public void getDayWordList(String type, String time, String page, String list,
                               final ICallBack callBack) {
        Map<String, String> params = Common.getDefaultParamsWithSid();
        params.put("type", type);
        params.put("time", time);
        params.put("page", page);
        params.put("list", list);
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once as a string. The full string, not just its "data" part,
                // goes to onSuccess, so callers parse the array themselves.
                String resultString = response.body().string();
                LogUtil.e(resultString);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().
                        fromJson(resultString, null);
                // Validity is checked first, so a reply reaches onBackLogin only when
                // isResultValid is also true; an invalid reply always goes to onFailed.
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), resultString);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_DAY_WORD, params, callback);


    }

}
