/*
 * Builds one shared Retrofit instance over an OkHttp client that rewrites outgoing request bodies
 * and logs traffic, and hands out service proxies from it. getInstance creates the manager lazily.
 * The private constructor assembles the client once, so every proxy from create shares the same
 * timeouts, headers and interceptors. On each call, the first application interceptor wraps any
 * non-multipart body as a JSON object with a single "param" field and adds the device and
 * sessionId headers. The second interceptor then logs the full response text.
 */
package com.belsafen.app.FrameWork;

import com.belsafen.app.BuildConfig;
import com.belsafen.app.Http.RequestUrlMap;
import com.belsafen.app.Utils.Logutils;
import com.belsafen.app.Utils.UserInfoUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求管理
 */
public class RetrofitNetManager {
    /**
     * Used as the connect timeout; reads and writes have their own constants below, each set to 30
     * seconds.
     */
    private static final int DEFAULT_TIME_OUT = 30;//超时时间 单位 秒

    /**
     * Built once in the constructor and never replaced, so its base URL, converter and call
     * adapter stay fixed for every proxy.
     */
    private Retrofit mRetrofit;
    /**
     * volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed manager, not a partly initialised one.
     */
    private static volatile RetrofitNetManager mInstance;
    private static final int DEFAULT_READ_TIME_OUT = 30;//读取时间 单位 秒
    private static final int DEFAULT_WRITE_TIME_OUT = 30;//写入时间 单位 秒

    /**
     * 获取单例，没传BaseUrl
     *
     * @return NetManager的单例
     */
    public static RetrofitNetManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both passed the outer check from each building a
        // manager.
        if (mInstance == null) {
            synchronized (RetrofitNetManager.class) {
                if (mInstance == null) {
                    mInstance = new RetrofitNetManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 私有的构造方法
     */
    private RetrofitNetManager() {
        // The logging interceptor is a network interceptor, so it runs after the application
        // interceptors below. In debug builds it therefore logs the rewritten body and the added headers.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_WRITE_TIME_OUT, TimeUnit.SECONDS)
                .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE));
        // Application interceptors run in the order added, so this body rewrite runs before the
        // response logger below.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                RequestBody requestBody = null;
                // A request with no body, such as a GET, fails this instanceof test, leaves
                // requestBody null and is rebuilt with no body.
                if (request.body() instanceof RequestBody) {       //只处理post的默认请求
                    requestBody = request.body();
                    // Multipart bodies pass through untouched, so uploads keep their boundary and
                    // parts; requestBody still holds the original body here.
                    if (request.body() instanceof MultipartBody) {
                        //拦截FORM表单请求,不进行处理
                    } else {//拦截json请求
                        // The whole body is read as text and wrapped: a body {"id":1} becomes
                        // {"param":"{\"id\":1}"}, with the inner quotes escaped by JSONObject, and
                        // is resent as application/json.
                        String str = bodyToString(requestBody);
                        Logutils.i("req", "拦截到的requestBody" + str);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("param", str);
                            String jsonStr = jsonObject.toString();
                            requestBody = RequestBody.create(MediaType.parse("application/json"), jsonStr);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            requestBody = null;
                        }
                    }
                }
                // Multipart requests get only the device and sessionId headers, so their own
                // multipart Content-Type is left alone.
                if (request.body() instanceof MultipartBody) {
                    Logutils.i("mult", "拦截到的MultipartBody" + request.url());
                    Request newRequest = request.newBuilder()
                            .method(request.method(), requestBody)
                            .addHeader("device", "BELSAFEN_ANDROID")
                            .addHeader("sessionId", UserInfoUtils.getSessionId())
                            .build();
                    return chain.proceed(newRequest);
                }
                // Every other request, including bodiless ones, also gets this Content-Type
                // header. The session id is read on each request rather than cached, so a new
                // session is picked up by the next call.
                Request newRequest = request.newBuilder()
                        .method(request.method(), requestBody)
                        .addHeader("Content-Type", "text/html;charset:utf-8")
                        .addHeader("device", "BELSAFEN_ANDROID")
                        .addHeader("sessionId", UserInfoUtils.getSessionId())
                        .build();
                return chain.proceed(newRequest);
            }
        });
        builder.addInterceptor(new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {
                // Proceeds first and only then inspects the reply, so the log shows the server's
                // response to the already rewritten request.
                Response response = chain.proceed(chain.request());
                ResponseBody responseBody = response.body();
                BufferedSource source = responseBody.source();
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();
                // Reading a clone leaves the original buffer unconsumed, so Retrofit's converter
                // can still parse the body afterwards; the log text uses the platform default
                // charset, not the response's declared one.
                String respString = buffer.clone().readString(Charset.defaultCharset());
                Logutils.i("resp", ">>>返回报文，respString==== " + respString);
                return response;
            }
        });
        mRetrofit = new Retrofit.Builder()
                .client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(RequestUrlMap.SERVICE_IP)
                .build();
    }

    /**
     * Serialises the body into an in-memory buffer and decodes it as UTF-8. A null body gives an
     * empty string, and an IOException gives the literal text "did not work", which the
     * interceptor then wraps and sends as the param value.
     */
    private String bodyToString(final RequestBody request) {
        try {
            final Buffer buffer = new Buffer();
            if (request != null) {
                request.writeTo(buffer);
            } else {
                return "";
            }
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    /**
     * 创建对应的Service的动态代理
     *
     * @param service 传入的Service接口
     * @return Service对应的动态代理
     */
    public <T> T create(Class<T> service) {
        // Returns a proxy whose calls run through the client built above, with Gson converting
        // bodies, RxJava2 types allowed as return values, and RequestUrlMap.SERVICE_IP as the base
        // URL.
        return mRetrofit.create(service);
    }
}
