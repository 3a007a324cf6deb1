package com.tormeria.interimaires.app.di

import com.tormeria.interimaires.app.data.db.ManpowerDB
import com.tormeria.interimaires.app.data.db.dao.CfnPreferencesRoomDao

object DatabaseModule {

    /**
     * Reads the application graph, so GraphManager.init must already have run.
     */
    fun provideDatabase(): ManpowerDB {
        return GraphManager.applicationGraph.databaseManager().database
    }

    fun provideCfnPreferencesDao(database: ManpowerDB): CfnPreferencesRoomDao {
        return database.cfnPreferencesRoomDao()
    }
}
