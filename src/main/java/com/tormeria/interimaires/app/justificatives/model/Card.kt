/*
 * Marker interface that declares no members, so any class can implement it.
 */
package com.tormeria.interimaires.app.justificatives.model

interface Card
