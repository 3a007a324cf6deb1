/*
 * Wraps the list that Jackson reads from the JSON key advantages.
 */
package com.tormeria.interimaires.app.remuneration.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Advantages(@JsonProperty("advantages")  val advantages : List<Advantage>)
