/*
 * Adds state-check helpers on UiState; isSuccess is false for a Success holding null data.
 */
package com.tormeria.interimaires.app.utils

fun UiState<*>.isSuccess() = this is UiState.Success && data != null

fun UiState<*>.isFailure() = this is UiState.Error

fun UiState<*>.isLoading() = this is UiState.Loading

val UiState<*>.isLoading: Boolean
    @JvmName("isLoadingValue")
    get() = isLoading()
