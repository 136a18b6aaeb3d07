/*
 * Holds app-wide string constants: base URLs, the API key, a device OS label and a timestamp
 * pattern. Nested classes group further keys in companion objects as compile-time constants,
 * covering gender codes, item types, event names and intent extras.
 */
package vn.bridelor.truyencuoi.utils

object AppConstants {
    const val BaseUrlNews = "https://news.example/blog-tam-su/"
    // API
    const val apiKey = "YOUR_API_KEY"
    const val DeviceOS = "android"
    const val CHAT_SERVER_URL = "https://chat.example"

    /**
     * A formatted timestamp is always 15 characters: eight date digits, an underscore, then six
     * 24-hour time digits.
     */
    const val TIMESTAMP_FORMAT = "yyyyMMdd_HHmmss"


    class KeyGender {
        companion object {
            /**
             * Gender codes are strings, so they must be compared with string equality against "1",
             * "2" or "0", not with integers.
             */
            const val keyMale = "1"
            const val keyFemale = "2"
            const val keyOther = "0"
        }
    }

    class TypeChooseItem {
        companion object {
            const val TYPE_GENDER = "TYPE_GENDER"
        }
    }

    class KeyEvent {
        companion object {
            /**
             * Event names are plain strings, so a sender and a receiver match only when both use
             * the same constant.
             */
            const val eventLoginSuccess = "EventLoginSuccess"
            const val eventLogoutSuccess = "EventLogoutSuccess"
            const val eventUpdateProfileSuccess = "EventUpdateProfileSuccess"
            const val eventUpdateSettingsFindCrushSuccess = "EventUpdateSettingsFindCrushSuccess"
            const val eventRefreshCounterNotification = "EventRefreshCounterNotification"
        }
    }

    class KeyIntent {
        companion object {
            const val keyData = "keyData"
            const val keyDataNotification = "keyDataNotification"
            const val keyDataUser = "keyDataUser"
            const val keyGender = "keyGender"
            const val keyCheckOpenPush = "keycheckopenpush"
            const val KEY_ID = "key_id"
            const val KEY_NAME = "key_name"
            const val keyIsEdit = "keyIsEdit"
            const val keyContent = "keyContent"
            const val keyIsRequire = "keyIsRequire"
            const val keyUrlImage = "keyUrlImage"
            const val keyChat = "keyChat"
            const val keyChatOnline = "keyChatOnline"
            const val keyOtherUserId = "keyOtherUserId"
            const val keyUserId = "keyUserId"
            const val keyImageId = "keyImageId"
            const val keyConfideId = "keyConfideId"
        }
    }
}
