/*
 * Retrofit asks this factory for a call adapter for each service method. It delegates to a stock
 * RxJavaCallAdapterFactory and wraps the adapter whenever that factory accepts the return type.
 * The wrapper reports the delegate's response type unchanged. In adapt() it attaches
 * onErrorResumeNext to Observable results, so asRetrofitException maps each error before a
 * subscriber sees it. Non-Observable results pass through unchanged.
 */
package com.ralvevex.app1298.components.network;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.functions.Func1;

/**
 * Wraps the RxJava call adapter so that every error of an Observable call arrives as a
 * RetrofitException: HttpException as HTTP, IOException as NETWORK, anything else as UNEXPECTED.
 */
public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

    private final RxJavaCallAdapterFactory mOriginal;

    /**
     * The constructor is private; instances come from create(), and each one owns its own delegate
     * factory.
     */
    private RxErrorHandlingCallAdapterFactory() {
        mOriginal = RxJavaCallAdapterFactory.create();
    }

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<?, ?> wrapped = mOriginal.get(returnType, annotations, retrofit);
        // A null from the delegate means it cannot handle this return type. Passing that null on
        // lets Retrofit try the next registered factory.
        return wrapped == null ? null : new RxCallAdapterWrapper<>(retrofit, wrapped);
    }

    private static class RxCallAdapterWrapper<R> implements CallAdapter<R, Object> {
        private final Retrofit mRetrofit;
        private final CallAdapter<R, ?> mWrapped;

        @SuppressWarnings("unchecked")
        RxCallAdapterWrapper(Retrofit retrofit, CallAdapter<?, ?> wrapped) {
            mRetrofit = retrofit;
            mWrapped = (CallAdapter<R, ?>) wrapped;
        }

        @Override
        public Type responseType() {
            return mWrapped.responseType();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object adapt(Call<R> call) {
            Object adapted = mWrapped.adapt(call);
            // Only Observable results get the error mapping; any other adapted type is returned as
            // it is, with its original errors.
            if (!(adapted instanceof Observable)) {
                return adapted;
            }
            return ((Observable<Object>) adapted).onErrorResumeNext(new Func1<Throwable, Observable<Object>>() {
                @Override
                public Observable<Object> call(Throwable throwable) {
                    return Observable.error(asRetrofitException(throwable));
                }
            });
        }

        private RetrofitException asRetrofitException(Throwable throwable) {
            // An error that is already a RetrofitException is passed through, so it is not wrapped
            // twice.
            if (throwable instanceof RetrofitException) {
                return (RetrofitException) throwable;
            }
            if (throwable instanceof HttpException) {
                retrofit2.Response response = ((HttpException) throwable).response();
                // The URL is read from the raw OkHttp request behind the response. The Retrofit
                // instance is kept so getErrorBodyAs can convert the error body later.
                return RetrofitException.httpError(response.raw().request().url().toString(), response, mRetrofit);
            }
            if (throwable instanceof IOException) {
                return RetrofitException.networkError((IOException) throwable);
            }
            return RetrofitException.unexpectedError(throwable);
        }
    }
}
