/*
 * Wraps ApplicationModule.postExecutionThread() as a Provider. Each get() calls the module, which
 * creates a new UiThread, and checkNotNullFromProvides throws NullPointerException if null comes
 * back. Because nothing is cached here, calling get() twice yields two distinct UiThread objects.
 */
package com.tormeria.interimaires.app.di;

import com.tormeria.interimaires.app.core.executor.PostExecutionThread;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_PostExecutionThreadFactory implements Provider<PostExecutionThread> {
  private final ApplicationModule module;

  public ApplicationModule_PostExecutionThreadFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public PostExecutionThread get() {
    return postExecutionThread(module);
  }

  public static ApplicationModule_PostExecutionThreadFactory create(ApplicationModule module) {
    return new ApplicationModule_PostExecutionThreadFactory(module);
  }

  public static PostExecutionThread postExecutionThread(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.postExecutionThread());
  }
}
