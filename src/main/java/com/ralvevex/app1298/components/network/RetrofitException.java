package com.ralvevex.app1298.components.network;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The one error type that reaches a ResponseSubscriber: a failed HTTP status (HTTP, with the
 * response), a failed transfer (NETWORK) or anything else (UNEXPECTED).
 */
public class RetrofitException extends RuntimeException {

    public enum Kind {
        NETWORK,
        HTTP,
        UNEXPECTED
    }

    private final String mUrl;
    private final Response mResponse;
    private final Kind mKind;
    private final Retrofit mRetrofit;

    RetrofitException(String message, String url, Response response, Kind kind, Throwable exception,
                      Retrofit retrofit) {
        super(message, exception);
        mUrl = url;
        mResponse = response;
        mKind = kind;
        mRetrofit = retrofit;
    }

    public static RetrofitException httpError(String url, Response response, Retrofit retrofit) {
        String message = response.code() + " " + response.message();
        return new RetrofitException(message, url, response, Kind.HTTP, null, retrofit);
    }

    public static RetrofitException networkError(IOException exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.NETWORK, exception, null);
    }

    public static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.UNEXPECTED, exception, null);
    }

    public Kind getKind() {
        return mKind;
    }

    /**
     * The HTTP response; null unless the kind is HTTP.
     */
    public Response getResponse() {
        return mResponse;
    }

    /**
     * Reads the error body through Retrofit's converter; null when there is no body.
     */
    public <T> T getErrorBodyAs(Class<T> type) throws IOException {
        if (mResponse == null || mResponse.errorBody() == null) {
            return null;
        }
        Converter<ResponseBody, T> converter = mRetrofit.responseBodyConverter(type, new Annotation[0]);
        return converter.convert(mResponse.errorBody());
    }

    @Override
    public String toString() {
        return RetrofitException.class.getSimpleName() + ", kind<" + mKind + ">, url<" + mUrl + ">, "
                + getMessage();
    }
}
