// Stand-in for the ID-capture SDK's IField: a field name of a Document.
package com.welnolin.idcheckio.sdk.interfaces.result

interface IField
