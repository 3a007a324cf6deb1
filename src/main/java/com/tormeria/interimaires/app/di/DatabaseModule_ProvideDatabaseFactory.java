/*
 * Supplies ManpowerDB without inputs by asking the shared DatabaseModule INSTANCE and rejecting a
 * null result.
 */
package com.tormeria.interimaires.app.di;

import com.tormeria.interimaires.app.data.db.ManpowerDB;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDatabaseFactory implements Provider<ManpowerDB> {
  @Override
  public ManpowerDB get() {
    return provideDatabase();
  }

  public static DatabaseModule_ProvideDatabaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ManpowerDB provideDatabase() {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDatabase());
  }

  /**
   * The JVM creates this single factory the first time create() reads it; only the factory is
   * shared, and each get() still calls provideDatabase again.
   */
  private static final class InstanceHolder {
    private static final DatabaseModule_ProvideDatabaseFactory INSTANCE = new DatabaseModule_ProvideDatabaseFactory();
  }
}
