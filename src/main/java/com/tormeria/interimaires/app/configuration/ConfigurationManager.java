/*
 * Lazily builds the app's Configuration from the locally held remote-config data and caches it on
 * this instance. The raw data is serialized to a JSON string and then read back as a
 * Configuration. This lets Jackson map it field by field.
 */
package com.tormeria.interimaires.app.configuration;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.tormeria.interimaires.app.model.Configuration;
import com.tormeria.interimaires.app.utils.firebase.RemoteConfigUtils;
import com.tormeria.interimaires.app.utils.logs.ManpoLog;

import java.io.IOException;

public class ConfigurationManager {
    private Configuration configuration;

    private ObjectMapper initMapper() {
        // Properties are bound through fields only. Getters and setters are ignored, so
        // Configuration needs no accessors, and nulls are still written out.
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.setSerializationInclusion(JsonInclude.Include.ALWAYS);
        objectMapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
        objectMapper.setVisibility(PropertyAccessor.GETTER, JsonAutoDetect.Visibility.NONE);
        objectMapper.setVisibility(PropertyAccessor.SETTER, JsonAutoDetect.Visibility.NONE);
        return objectMapper;
    }

    public Configuration getConfiguration() {
        Configuration configuration = this.configuration;
        if (configuration != null) {
            return configuration;
        }
        // A failed conversion is logged and yields null. Nothing is cached on failure, so the next
        // call tries again.
        try {
            ObjectMapper objectMapper = initMapper();
            this.configuration = objectMapper.readValue(objectMapper.writeValueAsString(RemoteConfigUtils.INSTANCE.getLocalConfigurationData()), Configuration.class);
            return this.configuration;
        } catch (IOException e) {
            ManpoLog.warn("ConfigurationManager", e.getMessage(), e);
            return null;
        }
    }
}
