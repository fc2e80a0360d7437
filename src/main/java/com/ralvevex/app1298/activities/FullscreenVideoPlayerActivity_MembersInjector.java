/*
 * Fills FullscreenVideoPlayerActivity's ImageDownloader. It runs the BaseActivity injector first,
 * which sets that class's own fields, and then stores one downloader from the provider.
 */
package com.ralvevex.app1298.activities;

import com.ralvevex.app1298.components.network.ImageDownloader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FullscreenVideoPlayerActivity_MembersInjector implements MembersInjector<FullscreenVideoPlayerActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ImageDownloader> mImageDownloaderProvider;

  public FullscreenVideoPlayerActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    // Checked only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
  }

  @Override
  public void injectMembers(FullscreenVideoPlayerActivity instance) {
    if (instance == null) {
      // A null target is rejected before any field is set.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // This is the downloader onCreate uses to load the preview picture.
    instance.mImageDownloader = mImageDownloaderProvider.get();
  }

  public static MembersInjector<FullscreenVideoPlayerActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    return new FullscreenVideoPlayerActivity_MembersInjector(supertypeInjector, mImageDownloaderProvider);
  }
}
