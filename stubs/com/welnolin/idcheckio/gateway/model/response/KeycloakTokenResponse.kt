// Stand-in for the ID-capture SDK's KeycloakTokenResponse: the OAuth token answer of the gateway login.
package com.welnolin.idcheckio.gateway.model.response

import com.google.gson.annotations.SerializedName

data class KeycloakTokenResponse(@SerializedName("access_token") val accessToken: String)
