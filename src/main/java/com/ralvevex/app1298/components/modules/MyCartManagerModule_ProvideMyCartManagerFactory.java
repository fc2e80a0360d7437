/*
 * Supplies a MyCartManager from the module's no-argument provideMyCartManager on each get. This
 * class caches nothing, so any sharing of one instance is not done here.
 */
package com.ralvevex.app1298.components.modules;

import com.ralvevex.app1298.models.tools.MyCartManager;

import dagger.internal.Factory;

/**
 * Builds the MyCartManager through MyCartManagerModule.provideMyCartManager.
 */
@SuppressWarnings("all")
public final class MyCartManagerModule_ProvideMyCartManagerFactory implements Factory<MyCartManager> {
  private final MyCartManagerModule module;

  public MyCartManagerModule_ProvideMyCartManagerFactory(MyCartManagerModule module) {
    // Checked only with assertions enabled. Without them, a null module fails as a
    // NullPointerException in get.
    assert module != null;
    this.module = module;
  }

  @Override
  public MyCartManager get() {
    // Takes no dependencies, so each call depends only on the module's own state.
    MyCartManager provided = module.provideMyCartManager();
    // A null from the module method is rejected here rather than injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Equivalent to the constructor, typed as the Factory interface.
   */
  public static Factory<MyCartManager> create(MyCartManagerModule module) {
    return new MyCartManagerModule_ProvideMyCartManagerFactory(module);
  }
}
