/*
 * Gson target for a server error body; message() returns message if non-empty, else error if
 * non-empty, else null.
 */
package com.ralvevex.app1298.components.network;

import com.ralvevex.app1298.utils.Utils;
import com.google.gson.annotations.SerializedName;

public class ServerErrorModel {
    
    @SerializedName("message")
    private String mMessage;
           
    @SerializedName("error")
    private String mError;
    
    public String message() {
        // So a body with an empty message and error X yields X.
        return !Utils.isEmpty(mMessage) ? mMessage : (!Utils.isEmpty(mError) ? mError : null);
    }
    
    @Override
    public String toString() {
        return ServerErrorModel.class.getSimpleName()
                + ", mError<" + mError + ">"
                + ", mMessage<" + mMessage + ">";
    }
}
