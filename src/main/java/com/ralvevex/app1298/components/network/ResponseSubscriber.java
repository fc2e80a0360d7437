/*
 * Base subscriber for every server call: onNext forwards the value to onSuccess, and onError turns
 * any Throwable into a RetrofitException plus an optional string resource and server message
 * before calling the three-argument onError that subclasses implement. For three
 * subscription-related server messages it also posts a ShowBlockScreenEvent on the default
 * EventBus.
 */
package com.ralvevex.app1298.components.network;

import android.support.annotation.StringRes;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.models.event.bus.ShowBlockScreenEvent;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.Utils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.Subscriber;

public abstract class ResponseSubscriber<T> extends Subscriber<T> {
    
    private static final String TAG = ResponseSubscriber.class.getSimpleName();
    
    /**
     * errorConstantRes and errorTitle may each be null; errorTitle holds the server's raw message
     * when one was read, even if no resource matches it.
     */
    public abstract void onError(RetrofitException error, @StringRes Integer errorConstantRes, String errorTitle);
    public abstract void onSuccess(T object);
    
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.v(TAG, "onError, throwable " + e.toString());
        // Any other Throwable (RxJava hands here one thrown by onSuccess) is wrapped as UNEXPECTED,
        // as RxErrorHandlingCallAdapterFactory wraps a call's.
        RetrofitException error = (e instanceof RetrofitException)
                ? (RetrofitException) e : RetrofitException.unexpectedError(e);
        Logger.v(TAG, "onError, " + error.getKind().toString());
        Integer errorStringRes = null;
        String serverErrorMsg = null;
        // Kinds other than NETWORK and HTTP leave both values null, so the subclass gets only the
        // exception.
        switch (error.getKind()) {
            case NETWORK:
            {
                errorStringRes = R.string.ERROR_NO_NETWORK;
                break;
            }
            case HTTP:
            {
                Response response = error.getResponse();
                // A 401 is answered with the unauthorized string without reading the body, so it
                // yields no server message and no block-screen event.
                if (response != null && response.code() == 401) {
                    errorStringRes = R.string.ERROR_USER_IS_UNAUTHORIZED;
                    break;
                }

                try {
                    ServerErrorModel errorModel = error.getErrorBodyAs(ServerErrorModel.class);
                    if (errorModel != null && !Utils.isEmpty(errorModel.message())) {
                        serverErrorMsg = errorModel.message();
                        errorStringRes = ServerErrorConverter.getResourceIdByErrorMessage(serverErrorMsg);
                            // These three messages both map to a string and trigger the block
                            // screen; the event is posted before the subclass's onError runs.
                            if (serverErrorMsg.equals(ServerErrorConverter.ERROR_TRIAL_PERIOD_IS_EXPIRED)
                                    || serverErrorMsg.equals(ServerErrorConverter.ERROR_MONTHLY_FEE_IS_EXPIRED)
                                    || serverErrorMsg.equals(ServerErrorConverter.ERROR_APPLICATION_IS_STOPPED)) {
                                EventBus.getDefault().post(new ShowBlockScreenEvent());
                        }
                    }
                } catch (IOException ex) {
                    errorStringRes = R.string.ERROR_AN_INTERNAL_SERVER_ERROR;
                }
                break;
            }
        }
        onError(error, errorStringRes, serverErrorMsg);
    }
    
    @Override
    public void onNext(T object) {
        onSuccess(object);
    }
}
