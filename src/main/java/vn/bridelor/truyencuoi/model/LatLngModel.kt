/*
 * Holds a latitude and longitude pair as strings, defaulting empty.
 */
package vn.bridelor.truyencuoi.model

data class LatLngModel(
    val lat: String = "",
    val lng: String = "",
)
