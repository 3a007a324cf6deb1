/*
 * Wraps one news text, which defaults to empty and is serialized through its field.
 */
package com.tormeria.interimaires.app.model

import com.fasterxml.jackson.annotation.JsonAutoDetect

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
data class NewsFeed(val text: String = "")
