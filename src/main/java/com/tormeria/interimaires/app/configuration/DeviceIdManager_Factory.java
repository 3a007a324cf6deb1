/*
 * Supplies DeviceIdManager instances for dependency injection. The factory is a lazily created
 * singleton. Each get() returns a new manager, so the cached id is not shared between them.
 */
package com.tormeria.interimaires.app.configuration;

import javax.inject.Provider;

public final class DeviceIdManager_Factory implements Provider<DeviceIdManager> {

    private static final class InstanceHolder {
        private static final DeviceIdManager_Factory INSTANCE = new DeviceIdManager_Factory();
    }

    @Override
    public DeviceIdManager get() {
        return newInstance();
    }

    public static DeviceIdManager_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static DeviceIdManager newInstance() {
        return new DeviceIdManager();
    }
}
