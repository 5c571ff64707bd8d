/*
 * Builds a new Retrofit instance for each call to get or get1, each with its own OkHttp client,
 * rooted at either the main API address or the chat server address. The client adds a token header
 * taken from stored preferences, basic logging, and connect, read and write timeouts of
 * HttpConfig.HTTP_TIME seconds. toolService or create turns a service interface into request
 * observables, and getThread moves their work to an IO thread and their results to the main
 * thread.
 */
package com.galralix.xiashi.http;

import android.content.Context;

import com.jkyeo.basicparamsinterceptor.BasicParamsInterceptor;
import com.galralix.xiashi.http.service.MainService;
import com.galralix.xiashi.util.SpUtils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpHeper {
    private Object  tag;
    private Retrofit retrofit;
    private Context context;


    /**
     * Reads BASE_URL when the helper is built, so a later change to that static field only affects
     * helpers created afterwards.
     */
    private HttpHeper(Object tag,Context context) {
        this.context = context;
        retrofit = new Retrofit.Builder()
                .baseUrl(HttpConfig.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getOkHttpClient())
                .build();
        this.tag = tag;
    }

    /**
     * Same setup as the other constructor but rooted at CHAT_URL; being private, it is reached
     * only through get1.
     */
    private HttpHeper(Object  tag,Context context,int type) {
        this.context = context;
        retrofit = new Retrofit.Builder()
                .baseUrl(HttpConfig.CHAT_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getOkHttpClient())
                .build();
        this.tag = tag;
    }

    //用于线程切换
    public <T> ObservableTransformer<T, T> getThread() {
        // Compose this onto a request so the HTTP call runs on an IO thread and results arrive on
        // the main thread, which the callbacks need because they update dialogs, layouts and
        // toasts.
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static HttpHeper get(Context context){
        return  new HttpHeper(new Object(),context);
    }

    //使用聊天服务器地址
    public static HttpHeper get1(Context context){
        return  new HttpHeper(new Object(),context,1);
    }

    public MainService toolService(){
        return create(MainService.class);
    }


    //返回service对象
    public <T> T create(final Class<T> service) {

        return retrofit.create(service);
    }

    private  OkHttpClient getOkHttpClient() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();//日志拦截器
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);//只输出请求行和响应状态，不输出请求头和请求体

        BasicParamsInterceptor.Builder interceptorBuilder=new BasicParamsInterceptor.Builder();//token拦截器
        // The token is read once, here; a helper built before a token is stored sends no token
        // header, and an empty token adds no header at all.
        String token=(String)SpUtils.get(context,"token","");
        if(!token.equals("")){
            interceptorBuilder.addHeaderParam("token", token);
        }

        builder//构建okhttp客户端,集合以上参数
                .addInterceptor(interceptorBuilder.build())
                .addInterceptor(logInterceptor)//日志拦截器
                .connectTimeout(HttpConfig.HTTP_TIME, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(HttpConfig.HTTP_TIME, TimeUnit.SECONDS)//设置读写超时时间
                .writeTimeout(HttpConfig.HTTP_TIME, TimeUnit.SECONDS);

        return builder.build();
    }

}
