package vn.bridelor.truyencuoi.model

import com.google.gson.annotations.SerializedName

/**
 * One confide post. Every field is a var, so updateItem can refresh an item in place after an edit.
 */
data class PostsConfidedModel(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("a_name")
    var aName: String = "",
    @SerializedName("title")
    var title: String = "",
    @SerializedName("content")
    var content: String = "",
    @SerializedName("image_id")
    var imageId: Int = 0,
    @SerializedName("full_path")
    var fullPath: String = "",
    @SerializedName("views")
    var views: Int = 0,
    @SerializedName("comments")
    var comments: Int = 0
) {
    /**
     * Copies every field of the edited post into this one.
     */
    fun updateItem(edited: PostsConfidedModel) {
        id = edited.id
        aName = edited.aName
        title = edited.title
        content = edited.content
        imageId = edited.imageId
        fullPath = edited.fullPath
        views = edited.views
        comments = edited.comments
    }
}
