/*
 * Retrofit callback base: responses with a body go to onSuccess, responses without one show a
 * toast with the HTTP code and message, and failures show a generic toast unless the call was
 * cancelled.
 */
package jiguang.useryifu.network.callback;

import com.blankj.utilcode.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 有响应体时交给 onSuccess，其余情况提示错误（界面关闭时取消的请求不提示）。
 */
public abstract class BaseCallBack<T> implements Callback<T> {

    public abstract void onSuccess(Call<T> call, Response<T> response);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Retrofit leaves the body null for non-2xx statuses, so for example a 500 ends up in the
        // toast branch and never reaches onSuccess.
        if (response.body() != null) {
            onSuccess(call, response);
        } else {
            ToastUtils.showShort("网络错误:" + response.code() + " " + response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Cancelled calls also arrive here; they are skipped so that closing a screen shows no
        // error.
        if (!call.isCanceled()) ToastUtils.showShort("网络错误");
    }
}
