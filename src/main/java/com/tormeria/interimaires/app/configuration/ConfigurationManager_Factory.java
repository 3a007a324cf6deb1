/*
 * Supplies ConfigurationManager instances for dependency injection. The factory itself is a lazily
 * created singleton. Each get() builds a new manager, so every instance keeps its own cache.
 */
package com.tormeria.interimaires.app.configuration;

import javax.inject.Provider;

public final class ConfigurationManager_Factory implements Provider<ConfigurationManager> {

    private static final class InstanceHolder {
        private static final ConfigurationManager_Factory INSTANCE = new ConfigurationManager_Factory();
    }

    @Override
    public ConfigurationManager get() {
        return newInstance();
    }

    public static ConfigurationManager_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ConfigurationManager newInstance() {
        return new ConfigurationManager();
    }
}
