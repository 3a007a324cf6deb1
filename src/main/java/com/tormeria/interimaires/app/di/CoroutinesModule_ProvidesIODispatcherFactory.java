/*
 * Dagger provider for the IO CoroutineDispatcher: get() and the static providesIODispatcher() both
 * ask CoroutinesModule.INSTANCE, and the Preconditions check throws if the module returns null.
 */
package com.tormeria.interimaires.app.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * CoroutinesModule is an object, so create() needs no module and returns one shared factory.
 */
public final class CoroutinesModule_ProvidesIODispatcherFactory implements Provider<CoroutineDispatcher> {

  /**
   * The holder class delays building the single factory until create() first touches it; JVM class
   * initialisation makes that creation happen once.
   */
  private static final class InstanceHolder {
    private static final CoroutinesModule_ProvidesIODispatcherFactory INSTANCE = new CoroutinesModule_ProvidesIODispatcherFactory();
  }

  @Override
  public CoroutineDispatcher get() {
    return providesIODispatcher();
  }

  public static CoroutinesModule_ProvidesIODispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesIODispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutinesModule.INSTANCE.providesIODispatcher());
  }
}
