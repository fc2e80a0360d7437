/*
 * Adapts RestModule.provideImageDownloader to Dagger's Factory interface: each get() takes Picasso
 * from its provider, asks the module for a new downloader, and throws NullPointerException instead
 * of returning null.
 */
package com.ralvevex.app1298.components.modules;

import com.ralvevex.app1298.components.network.ImageDownloader;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class RestModule_ProvideImageDownloaderFactory implements Factory<ImageDownloader> {
  private final RestModule module;
  private final Provider<Picasso> picassoProvider;

  public RestModule_ProvideImageDownloaderFactory(RestModule module, Provider<Picasso> picassoProvider) {
    // These assert checks run only when JVM assertions are enabled; otherwise null arguments are
    // stored unchecked.
    assert module != null;
    this.module = module;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public ImageDownloader get() {
    ImageDownloader provided = module.provideImageDownloader(picassoProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ImageDownloader> create(RestModule module, Provider<Picasso> picassoProvider) {
    return new RestModule_ProvideImageDownloaderFactory(module, picassoProvider);
  }
}
