package vn.bridelor.truyencuoi.model

/**
 * EventBus message carrying a confide post after it was edited.
 */
data class EventBusUpdateConfideModel(val data: PostsConfidedModel = PostsConfidedModel())
