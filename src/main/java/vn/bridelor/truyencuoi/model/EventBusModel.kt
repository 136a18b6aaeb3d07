package vn.bridelor.truyencuoi.model

/**
 * EventBus message; keyEvent names the event (for example "EventLoginSuccess").
 */
data class EventBusModel(val keyEvent: String = "")
