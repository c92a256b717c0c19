/*
 * Builds and caches one Retrofit instance whose OkHttp client adds the saved token as a "token"
 * header to each request. The base URL is read again on every getRetrofit call, and the cached
 * instance is rebuilt when it differs from the URL used last time. Callbacks are posted to the
 * main thread, so BaseCallBack subclasses may touch views directly. isOwnPage checks a page URL
 * against the same base URL.
 */
package jiguang.useryifu.network;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import jiguang.useryifu.Util.ConstantsUtils;
import jiguang.useryifu.Util.UserConstants;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求。基地址取系统属性 useryifu.baseUrl，默认 ConstantsUtils.BASE_URL；已登录时每个请求带上 token 请求头。
 */
public class RetrofitHelper {

    private static Retrofit retrofit;
    /**
     * The base URL the cached instance was built with; compared on each call to decide whether to
     * rebuild.
     */
    private static String retrofitBaseUrl;

    /** 接口基地址：系统属性 useryifu.baseUrl，默认 ConstantsUtils.BASE_URL。 */
    public static String baseUrl() {
        return System.getProperty("useryifu.baseUrl", ConstantsUtils.BASE_URL);
    }

    public static synchronized Retrofit getRetrofit() {
        String baseUrl = baseUrl();
        // For example, changing the useryifu.baseUrl property between calls makes the next call
        // build a new client and Retrofit, while an unchanged URL returns the cached one.
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            // The token is read for every request, so a login or logout takes
                            // effect without rebuilding the client; with no token saved the
                            // request goes out unchanged.
                            String token = UserConstants.getInstance().token();
                            if (token != null) {
                                request = request.newBuilder().header("token", token).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }

    /**
     * 网页是否与接口同源（协议、主机、端口都相同）；只有同源网页才写入 token。
     */
    public static boolean isOwnPage(String url) {
        HttpUrl page = HttpUrl.parse(url), base = HttpUrl.parse(baseUrl());
        return page != null && page.scheme().equals(base.scheme()) && page.host().equals(base.host()) && page.port() == base.port();
    }
}
