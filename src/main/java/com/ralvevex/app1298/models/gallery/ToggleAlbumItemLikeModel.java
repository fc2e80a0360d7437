/*
 * Request body for toggling a like on one album item, holding only the item id.
 */
package com.ralvevex.app1298.models.gallery;

import com.google.gson.annotations.SerializedName;

public class ToggleAlbumItemLikeModel {

    /**
     * The JSON key is spelled "ablumFileId" exactly as it stands. Changing the spelling changes
     * what is sent.
     */
    @SerializedName("ablumFileId")
    private int mAlbumItemId;

    public ToggleAlbumItemLikeModel(int albumItemId) {
        mAlbumItemId = albumItemId;
    }

    @Override
    public String toString() {
        return ToggleAlbumItemLikeModel.class.getSimpleName() + ", mAlbumItemId<" + mAlbumItemId + ">";
    }
}
