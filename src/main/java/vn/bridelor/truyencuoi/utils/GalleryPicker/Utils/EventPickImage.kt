package vn.bridelor.truyencuoi.utils.GalleryPicker.Utils

/** EventBus message: the image at positionSelected was picked or unpicked in the full-screen view. */
class EventPickImage(val positionSelected: Int)
