/*
 * Top-level string constants, each value equal to its name, in IOnJobKt.
 */
@file:JvmName("IOnJobKt")

package com.tormeria.interimaires.app.profile.interfaces

const val NAME = "NAME"
const val FIRSTNAME = "FIRSTNAME"
const val EMAIL = "EMAIL"
const val ZIPCODE = "ZIPCODE"
const val JOB = "JOB"
