/*
 * Holds how many months the hours calendar loads and shows.
 */
@file:JvmName("HoursFragmentKt")

package com.tormeria.interimaires.app.missions.ui.fragment

const val MONTHS_TO_SHOW = 3
