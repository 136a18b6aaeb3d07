package vn.bridelor.truyencuoi.model.data_api

import vn.bridelor.truyencuoi.model.ConfigModel

/**
 * Every field has a default, so it can be built empty and filled in; copy() shares
 * listPathFeaturedImages, so changing one copy's list changes both.
 */
data class DataUserUpdatePostAPI(
    var fullName: String = "",
    var phone: String = "",
    var token:  String = "",

    var about:  String = "", // Mô tả
    var address:  String = "", // Địa chỉ

    var interests:  String = "", // Sở thích
    var birthDay:  String = "",


    var avatarFileId:  String = "", //Id avatarfile
    var featuredImageIds:  String = "", //Id featuredImages

    var gender: ConfigModel = ConfigModel(), // Giới tính

    var pathPhotoAva:     String    = "",
    var listPathFeaturedImages:        MutableList<String>    = mutableListOf(),

    var maritalStatus:  ConfigModel = ConfigModel(), // Tình trạng hôn nhân
    var level:  ConfigModel = ConfigModel(), // Trình độ học vấn
    var job:    ConfigModel = ConfigModel() // Nghề nghiệp
)
