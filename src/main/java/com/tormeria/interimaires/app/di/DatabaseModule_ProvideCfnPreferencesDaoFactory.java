/*
 * Supplies CfnPreferencesRoomDao to Dagger by taking the ManpowerDB from its provider and asking
 * the shared DatabaseModule INSTANCE for the DAO of that database.
 */
package com.tormeria.interimaires.app.di;

import com.tormeria.interimaires.app.data.db.ManpowerDB;
import com.tormeria.interimaires.app.data.db.dao.CfnPreferencesRoomDao;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideCfnPreferencesDaoFactory implements Provider<CfnPreferencesRoomDao> {
  private final Provider<ManpowerDB> databaseProvider;

  public DatabaseModule_ProvideCfnPreferencesDaoFactory(Provider<ManpowerDB> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CfnPreferencesRoomDao get() {
    return provideCfnPreferencesDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideCfnPreferencesDaoFactory create(
      Provider<ManpowerDB> databaseProvider) {
    return new DatabaseModule_ProvideCfnPreferencesDaoFactory(databaseProvider);
  }

  public static CfnPreferencesRoomDao provideCfnPreferencesDao(ManpowerDB database) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // missing DAO fails here rather than where it is used.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideCfnPreferencesDao(database));
  }
}
