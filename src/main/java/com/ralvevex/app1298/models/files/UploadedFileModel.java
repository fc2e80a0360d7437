/*
 * Response for a file upload: the stored file name and the thumbnail name, as read by Gson. It has
 * no setters.
 */
package com.ralvevex.app1298.models.files;

import com.google.gson.annotations.SerializedName;

public class UploadedFileModel {

    @SerializedName("fileName")
    private String mFileName;

    @SerializedName("thumbnail")
    private String mThumbnail;

    public String fileName() {
        return mFileName;
    }

    public String thumbnail() {
        return mThumbnail;
    }
}
