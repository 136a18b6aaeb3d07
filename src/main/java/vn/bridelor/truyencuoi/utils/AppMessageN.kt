/*
 * Adapts two single-method listeners to AppMessage's two-method EventOptionPhoto. The builder
 * stores the two listeners, and build() wraps both in one adapter object that it hands to
 * AppMessage.ShowOptionPhoto.Builder.
 */
package vn.bridelor.truyencuoi.utils

import android.app.Activity

/**
 * The option dialog used by OptionImage: the same camera/gallery sheet as AppMessage.ShowOptionPhoto,
 * with one listener per choice.
 */
class AppMessageN {

    class ShowDialogOptionImage {

        class Builder(private val activity: Activity) {
            /**
             * Both stay null unless set, and a null listener makes its choice only close the
             * sheet.
             */
            private var eventClickOpenCamera: EventClickOpenCamera? = null
            private var eventClickOpenGallery: EventClickOpenGallery? = null

            fun setEventClickOpenCamera(listener: EventClickOpenCamera?): Builder = apply {
                eventClickOpenCamera = listener
            }

            fun setEventClickOpenGallery(listener: EventClickOpenGallery?): Builder = apply {
                eventClickOpenGallery = listener
            }

            /** Shows the sheet. */
            fun build(): AppMessage.ShowOptionPhoto {
                // The adapter reads this builder's fields when a choice is tapped, so a listener
                // set after build() still receives later taps.
                return AppMessage.ShowOptionPhoto.Builder(activity)
                    .setListener(object : AppMessage.EventOptionPhoto {
                        override fun onClickCamera() {
                            eventClickOpenCamera?.onClickCamera()
                        }

                        override fun onClickGallery() {
                            eventClickOpenGallery?.onClickGallery()
                        }
                    })
                    .build()
            }
        }
    }

    interface EventClickOpenCamera {
        fun onClickCamera()
    }

    interface EventClickOpenGallery {
        fun onClickGallery()
    }
}
