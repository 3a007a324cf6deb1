/*
 * Provider that returns a new DatabaseManager on every get(), so each caller gets its own lazily
 * built database field. create hands out one shared factory, built on first use through the holder
 * class.
 */
package com.tormeria.interimaires.app.data.db;

import javax.inject.Provider;

public final class DatabaseManager_Factory implements Provider<DatabaseManager> {
  @Override
  public DatabaseManager get() {
    return newInstance();
  }

  public static DatabaseManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DatabaseManager newInstance() {
    return new DatabaseManager();
  }

  private static final class InstanceHolder {
    private static final DatabaseManager_Factory INSTANCE = new DatabaseManager_Factory();
  }
}
