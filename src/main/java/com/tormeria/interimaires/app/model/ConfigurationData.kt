/*
 * Groups configuration, app versions and technical messages in one mutable holder.
 */
package com.tormeria.interimaires.app.model

class ConfigurationData(
    var configuration: Configuration,
    var appVersions: Versions,
    var technicalMessages: MutableList<TechnicalMessage>
)
