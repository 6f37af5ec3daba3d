// Stand-in for Crashlytics' analytics event (an analytics service that cannot be had here): an
// event with its name and attributes. Each event built is kept in events, as the service would
// receive it.
package com.crashlytics.android.e

class o(val name: String) {

    val attributes = LinkedHashMap<String, String>()

    init {
        events.add(this)
    }

    fun a(key: String, value: String): o {
        attributes[key] = value
        return this
    }

    companion object {
        val events = ArrayList<o>()
    }
}
