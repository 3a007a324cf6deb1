/*
 * Wraps ApplicationModule.threadExecutor() as a Provider. Each get() calls the module, which
 * constructs a new JobExecutor, so repeated calls create separate executors unless something
 * outside caches them. checkNotNullFromProvides turns a null result into NullPointerException.
 */
package com.tormeria.interimaires.app.di;

import com.tormeria.interimaires.app.core.executor.ThreadExecutor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ThreadExecutorFactory implements Provider<ThreadExecutor> {
  private final ApplicationModule module;

  public ApplicationModule_ThreadExecutorFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ThreadExecutor get() {
    return threadExecutor(module);
  }

  public static ApplicationModule_ThreadExecutorFactory create(ApplicationModule module) {
    return new ApplicationModule_ThreadExecutorFactory(module);
  }

  public static ThreadExecutor threadExecutor(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.threadExecutor());
  }
}
