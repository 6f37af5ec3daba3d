package com.myad.config

import android.content.Context

/**
 * The app's store of its install's attribution result (organic or not), kept in
 * SharedPreferences.
 */
class ResultStore private constructor(context: Context) {

    private val prefs = context.getSharedPreferences("result_store", Context.MODE_PRIVATE)

    /**
     * Null until the app has stored the attribution result.
     */
    fun getOrganicFlag(): Boolean? {
        return if (prefs.contains(ORGANIC_FLAG)) prefs.getBoolean(ORGANIC_FLAG, false) else null
    }

    fun setOrganicFlag(organic: Boolean) {
        prefs.edit().putBoolean(ORGANIC_FLAG, organic).apply()
    }

    companion object provider {
        private const val ORGANIC_FLAG = "organic_flag"

        fun getInstance(context: Context): ResultStore {
            return ResultStore(context.applicationContext)
        }
    }
}
