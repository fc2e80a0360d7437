/*
 * A ResponseSubscriber that also receives integer progress updates through onProgress.
 */
package com.ralvevex.app1298.components.network;

public abstract class ProgressResponseSubscriber<T> extends ResponseSubscriber<T> {

    public abstract void onProgress(int progress);
}
