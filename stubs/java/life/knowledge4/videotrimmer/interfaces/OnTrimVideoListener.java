/*
 * Stand-in for K4LVideoTrimmer's life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener,
 * which no registry serves.
 */
package life.knowledge4.videotrimmer.interfaces;

import android.net.Uri;

public interface OnTrimVideoListener {

    void getResult(Uri uri);

    void cancelAction();
}
