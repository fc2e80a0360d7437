/*
 * Fills FullscreenImageActivity's ImageDownloader. It runs the AppCompatActivity supertype
 * injector first and then stores one downloader from the provider.
 */
package com.ralvevex.app1298.activities;

import android.support.v7.app.AppCompatActivity;

import com.ralvevex.app1298.components.network.ImageDownloader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FullscreenImageActivity_MembersInjector implements MembersInjector<FullscreenImageActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<ImageDownloader> mImageDownloaderProvider;

  public FullscreenImageActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    // Checked only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
  }

  @Override
  public void injectMembers(FullscreenImageActivity instance) {
    if (instance == null) {
      // A null target is rejected before any field is set.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Asks the provider on each call, so every activity instance gets whatever the provider hands
    // out at that moment.
    instance.mImageDownloader = mImageDownloaderProvider.get();
  }

  public static MembersInjector<FullscreenImageActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    return new FullscreenImageActivity_MembersInjector(supertypeInjector, mImageDownloaderProvider);
  }
}
