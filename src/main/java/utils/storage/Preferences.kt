package utils.storage

import android.content.SharedPreferences
import com.google.gson.Gson
import kotlin.reflect.KClass

/** The settings by key (PreferenceEditor.preferences); an entry reads its stored value as the type asked for. */
class Preferences(private val shared: SharedPreferences) {
    operator fun get(key: String) = Entry(shared, key)

    fun key(key: String) = get(key)

    class Entry(private val shared: SharedPreferences, val key: String) {
        /** A String as stored, another type from its stored JSON; null when nothing is stored. */
        fun <T : Any> get(type: KClass<T>): T? = shared.getString(key, null)?.let {
            if (type == String::class) type.java.cast(it) else Gson().fromJson(it, type.java)
        }

        fun <T : Any> getValue(type: KClass<T>): T? = get(type)
    }
}
