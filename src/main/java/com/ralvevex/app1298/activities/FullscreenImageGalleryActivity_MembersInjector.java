/*
 * Fills FullscreenImageGalleryActivity's ImageDownloader. The BaseActivity injector runs first, so
 * its popup config and brand manager are set before the downloader.
 */
package com.ralvevex.app1298.activities;

import com.ralvevex.app1298.components.network.ImageDownloader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FullscreenImageGalleryActivity_MembersInjector implements MembersInjector<FullscreenImageGalleryActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ImageDownloader> mImageDownloaderProvider;

  public FullscreenImageGalleryActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    // Checked only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
  }

  @Override
  public void injectMembers(FullscreenImageGalleryActivity instance) {
    if (instance == null) {
      // A null target is rejected before any provider is asked.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // One provider call per injection; the downloader is the one getImageDownloader later returns.
    instance.mImageDownloader = mImageDownloaderProvider.get();
  }

  public static MembersInjector<FullscreenImageGalleryActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    return new FullscreenImageGalleryActivity_MembersInjector(supertypeInjector, mImageDownloaderProvider);
  }
}
