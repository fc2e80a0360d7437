/*
 * Describes one media file by image name, optional video name and MediaSize, and is used both as a
 * Gson model and as a Serializable value. arrayCopy and the copy constructor make copies whose
 * MediaSize is not shared with the source. Equality and hashing use only the two names, so files
 * that differ only in size count as equal.
 */
package com.ralvevex.app1298.models.files;

import com.ralvevex.app1298.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArtygeekFile implements Serializable {

    private static final long serialVersionUID = 543675181758287051L;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("videoName")
    private String mVideoName;

    @SerializedName("mediaSize")
    private MediaSize mMediaSize;

    /**
     * Returns null for a null list, and otherwise a new ArrayList of per-element copies. A null
     * element would throw, because the copy constructor reads its fields.
     */
    public static List<ArtygeekFile> arrayCopy(List<ArtygeekFile> another) {
        List<ArtygeekFile> files = null;
        if (another != null) {
            files = new ArrayList<>();
            for (ArtygeekFile file : another) {
                files.add(new ArtygeekFile(file));
            }
        }
        return files;
    }

    public ArtygeekFile() { }

    public ArtygeekFile(ArtygeekFile another) {
        mImageName = another.mImageName;
        mVideoName = another.mVideoName;
        // A new MediaSize is built so that changing the copy's size does not change the source's
        // size.
        mMediaSize = another.mMediaSize == null ? null : new MediaSize(another.mMediaSize);
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
    }

    public String imageName() {
        return mImageName;
    }

    public String videoName() {
        return mVideoName;
    }

    public boolean isVideo() {
        // Only a null check is made here, so an empty video name still counts as video, unlike
        // FeedModel.isVideo.
        return mVideoName != null;
    }

    public MediaSize mediaSize() {
        return mMediaSize;
    }

    @Override
    public boolean equals(Object anotherObject) {
        if (this == anotherObject) {
            return true;
        } else if (anotherObject == null || getClass() != anotherObject.getClass()) {
            return false;
        }
        ArtygeekFile another = (ArtygeekFile) anotherObject;
        // mMediaSize is left out of the comparison on purpose, to match hashCode, which uses the
        // same two names.
        if (!Utils.equalsObjects(mImageName, another.mImageName) ||
                !Utils.equalsObjects(mVideoName, another.mVideoName)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = mImageName == null ? 0 : mImageName.hashCode();
        // For example, with image "a" and no video, the result is 31 * "a".hashCode() + 0, which
        // is 31 * 97 = 3007.
        return 31 * result + (mVideoName == null ? 0 : mVideoName.hashCode());
    }

    @Override
    public String toString() {
        return ArtygeekFile.class.getSimpleName() + "imageName<" + mImageName + ">, videoName<" + mVideoName + ">, mediaSize<" + mMediaSize +">";
    }
}
