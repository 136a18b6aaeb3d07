/*
 * Pairs an integer key with a string value, both defaulting when absent.
 */
package vn.bridelor.truyencuoi.model

data class ConfigModel(
    val key: Int = 0,
    val value: String= ""
)
