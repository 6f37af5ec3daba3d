// Stand-in for Crashlytics' analytics event (an analytics service that cannot be had here): an
// event with its name and attributes. Each event built is kept in events, as the service would
// receive it.
package com.crashlytics.android.answers

class CustomEvent(val name: String) {

    val attributes = LinkedHashMap<String, String>()

    init {
        events.add(this)
    }

    fun putCustomAttribute(key: String, value: String): CustomEvent {
        attributes[key] = value
        return this
    }

    companion object {
        val events = ArrayList<CustomEvent>()
    }
}
