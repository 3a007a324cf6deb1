/*
 * URL prefixes that NewsAdapter uses to route taps on links in its news pages.
 */
package com.tormeria.interimaires.app.news.adapter

internal const val MPW_PREFIX = "mpw"

internal const val HTTP_PREFIX = "http"
