/*
 * Holds gender, age_p, age_l, distance and token as reassignable strings, compared by value.
 */
package vn.bridelor.truyencuoi.model.data_api

data class DataSettingsFindCrushPostAPI(
    var gender: String ="",
    var age_p: String ="",
    var age_l: String ="",
    var distance: String ="",
    var token: String ="",
)
