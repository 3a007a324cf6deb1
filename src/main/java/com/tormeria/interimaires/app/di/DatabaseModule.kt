/*
 * Takes the database from the application graph and derives the CFN preferences DAO from it.
 * GraphManager.init must run first, or reading the lateinit graph throws.
 */
package com.tormeria.interimaires.app.di

import com.tormeria.interimaires.app.data.db.ManpowerDB
import com.tormeria.interimaires.app.data.db.dao.CfnPreferencesRoomDao
import dagger.Module
import dagger.Provides

@Module
object DatabaseModule {

    @Provides
    fun provideDatabase(): ManpowerDB {
        return GraphManager.applicationGraph.databaseManager().database
    }

    @Provides
    fun provideCfnPreferencesDao(database: ManpowerDB): CfnPreferencesRoomDao {
        return database.cfnPreferencesRoomDao()
    }
}
