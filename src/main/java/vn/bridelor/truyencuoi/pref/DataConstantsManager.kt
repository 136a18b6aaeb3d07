/*
 * Holds the app's configuration model and an FCM token in memory for the whole process. Each
 * lookup scans one list of the configuration by key and returns the first match. When nothing
 * matches, or before setDataConstants has run, it returns an empty default instead of null.
 */
package vn.bridelor.truyencuoi.pref

import vn.bridelor.truyencuoi.model.ConfigModel
import vn.bridelor.truyencuoi.model.DataConfigModel
import vn.bridelor.truyencuoi.utils.checkNull

object DataConstantsManager {
    /**
     * Starts as a default-constructed model, so lookups before setDataConstants return their
     * defaults.
     */
    var dataConstants = DataConfigModel()
    @JvmName("getFcmTokenFn")
    fun getFcmToken(): String {
        return fcmToken.checkNull()
    }

    @JvmName("setFcmTokenFn")
    fun setFcmToken(fcmToken: String?) {
        // Stores the token after passing it through checkNull, so a nullable argument is accepted.
        DataConstantsManager.fcmToken = fcmToken.checkNull()
    }

    var fcmToken: String = ""
    @JvmName("getDataConstantsFn")
    fun getDataConstants(): DataConfigModel {
        return dataConstants
    }

    @JvmName("setDataConstantsFn")
    fun setDataConstants(dataConstants: DataConfigModel) {
        this.dataConstants = dataConstants
    }

    /**
     * With duplicate keys the earliest entry wins; a missing id gives a new ConfigModel(), never
     * null.
     */
    fun getGenderById(id: Int): ConfigModel {
        for (genderModel in dataConstants.genders) {
            if (genderModel.key == id) {
                return genderModel
            }
        }
        return ConfigModel()
    }

    /**
     * Returns the matched entry's value text, or an empty string when no key equals id.
     */
    fun getContentReportById(id: Int): String {
        for (gContentReportModel in dataConstants.contentReport) {
            if (gContentReportModel.key == id) {
                return gContentReportModel.value
            }
        }
        return ""
    }

    fun getLevelById(id: Int): ConfigModel {
        for (configModel in dataConstants.level) {
            if (configModel.key == id) {
                return configModel
            }
        }
        return ConfigModel()
    }

    fun getInterestById(id: Int): ConfigModel {
        for (configModel in dataConstants.interests) {
            if (configModel.key == id) {
                return configModel
            }
        }
        return ConfigModel()
    }

    fun getRelationshipById(id: Int): ConfigModel {
        for (configModel in dataConstants.relationship) {
            if (configModel.key == id) {
                return configModel
            }
        }
        return ConfigModel()
    }

    fun getJobById(id: Int): ConfigModel {
        for (configModel in dataConstants.job) {
            if (configModel.key == id) {
                return configModel
            }
        }
        return ConfigModel()
    }

    /**
     * Same scan over bannerNews, returning only the value text.
     */
    fun getBannerNEWSById(id: Int): String {
        for (configModel in dataConstants.bannerNews) {
            if (configModel.key == id) {
                return configModel.value
            }
        }
        return ""
    }
}
