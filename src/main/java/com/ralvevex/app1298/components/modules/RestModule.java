/*
 * Builds the networking objects as Dagger singletons: a 10 MiB disk cache and a snake_case Gson
 * feed one OkHttpClient, which together with that Gson backs the Retrofit that ServerApiModule
 * turns into RalveVexApi. The client stamps each call with token, app id and version headers and
 * broadcasts an UnauthorizedReceivedEvent on every 401, so an expired session can be handled in
 * one place. Images use a separate Picasso with its own client and caches, exposed as the
 * ImageDownloader.
 */
package com.ralvevex.app1298.components.modules;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import com.ralvevex.app1298.Configuration;
import com.ralvevex.app1298.components.AccountManager;
import com.ralvevex.app1298.components.network.HttpCodes;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.RxErrorHandlingCallAdapterFactory;
import com.ralvevex.app1298.models.event.bus.UnauthorizedReceivedEvent;
import com.ralvevex.app1298.utils.Logger;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import dagger.Provides;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class RestModule {

    private static final String VERSION_HEADER_NAME = "appVersion";
    private static final String APP_ID_HEADER_NAME = "appId";
    private static final String AUTH_HEADER_NAME = "Authorization";
    private static final String AUTH_PREFIX = "bearer ";
    private static final String TAG = RestModule.class.getSimpleName();

    @Provides
    @Singleton
    Cache provideOkHttpCache(Application application) {
        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        return new Cache(application.getCacheDir(), cacheSize);
    }

    @Provides
    @Singleton
    Gson provideGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Maps camelCase fields to snake_case JSON for all Retrofit bodies and responses; for
        // example, a field accessToken is written and read as access_token.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return gsonBuilder.create();
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(final AccountManager accountManager, Cache cache) {
        // Because the client holds the AccountManager rather than a token, the token is looked up
        // on every request, so a login or logout takes effect without rebuilding this singleton
        // client.
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder ongoing = chain.request().newBuilder();
                // Without a stored token, the request goes out with no Authorization header at
                // all.
                if (accountManager.isTokenExist())
                    ongoing.addHeader(AUTH_HEADER_NAME, AUTH_PREFIX + accountManager.restoreToken());
                ongoing.addHeader(APP_ID_HEADER_NAME, String.valueOf(1298));
                Request request = ongoing.build();
                Response response = chain.proceed(request);
                // The 401 response is still returned to the caller unchanged; the event is an
                // extra broadcast to default EventBus subscribers. It is posted once per failing
                // call, so parallel calls can post several events.
                if (response.code() == HttpCodes.UNAUTHORIZED) {
                    Logger.v(TAG, "Unauthorized request: " + request.url());
                    EventBus.getDefault().post(new UnauthorizedReceivedEvent());
                }

                return response;
            }
        });
        // This interceptor is added second, so it runs inside the first one: requests leave with
        // the app id header, the optional token and the version header.
        client.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder ongoing = chain.request().newBuilder();
                ongoing.addHeader(VERSION_HEADER_NAME, "3.0.0");
                return chain.proceed(ongoing.build());
            }
        });
        client.connectTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS);
        return client.cache(cache).build();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(Gson gson, OkHttpClient httpClient) {
        // Retrofit asks call adapter factories in the order they were added and uses the first one
        // that returns an adapter. RxErrorHandlingCallAdapterFactory therefore gets first claim on
        // Observable return types, and the plain RxJava factory only handles what it declines.
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create()) // global error handler
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(Configuration.hostUrl("https://backend.example/api/"))
                .client(httpClient)
                .build();
    }

    @Provides
    @Singleton
    Picasso providePicasso(Context context) {
        // Images get their own client with a 50 MiB disk cache in an image_cache subfolder and a
        // 50 MiB memory LRU, kept apart from the API cache. This client has no header
        // interceptors, so image requests carry no token or app headers.
        File cache = new File(context.getCacheDir(), "image_cache");
        okhttp3.Cache okHttp3Cache = new okhttp3.Cache(cache, 50 * 1024 * 1024);
        OkHttpClient.Builder cachedHttpClientBuilder = new OkHttpClient.Builder().cache(okHttp3Cache);
        return new Picasso.Builder(context).memoryCache(new LruCache(50 * 1024 * 1024))
                .downloader(new OkHttp3Downloader(cachedHttpClientBuilder.build())).build();
    }

    @Provides
    @Singleton
    ImageDownloader provideImageDownloader(final Picasso picasso) {
        // Each name-based overload appends imageName unescaped to the same uploads path before
        // resolving it through Configuration.hostUrl.
        return new ImageDownloader() {
            @Override
            public void downloadArtyGeekImage(File image, int placeholderResId, ImageView into) {
                picasso.load(image).placeholder(placeholderResId).into(into);
            }

            @Override
            public void downloadArtyGeekImage(String imageName, int placeholderResId, ImageView into) {
                picasso.load(Configuration.hostUrl("https://backend.example/api/uploads/images/" + imageName)).placeholder(placeholderResId).into(into);
            }

            @Override
            public void downloadArtyGeekImage(String imageName, int placeholderResId, int errorResId, ImageView into) {
                // Only this overload sets an error drawable; the others leave the placeholder in
                // place when loading fails.
                picasso.load(Configuration.hostUrl("https://backend.example/api/uploads/images/" + imageName)).placeholder(placeholderResId).error(errorResId).into(into);
            }

            @Override
            public void downloadArtyGeekImage(String imageName, int placeholderResId, ImageView into, Transformation transformation) {
                picasso.load(Configuration.hostUrl("https://backend.example/api/uploads/images/" + imageName)).placeholder(placeholderResId).transform(transformation).into(into);
            }

            @Override
            public void prefetchArtyGeekImage(String imageName) {
                // fetch() downloads into Picasso's caches without a target view, so a later load
                // of the same name can be served from cache.
                picasso.load(Configuration.hostUrl("https://backend.example/api/uploads/images/" + imageName)).fetch();
            }
        };
    }
}
