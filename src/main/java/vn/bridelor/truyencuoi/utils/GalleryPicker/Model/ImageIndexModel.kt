package vn.bridelor.truyencuoi.utils.GalleryPicker.Model

/** A picked image: its pick number (or its position in the folder) as text, and its path. */
data class ImageIndexModel(
    var index: String = "",
    var pathImage: String = ""
)
