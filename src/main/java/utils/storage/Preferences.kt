package utils.storage

import com.google.gson.Gson
import kotlin.reflect.KClass

/** The editor's settings by key, as the settings screen writes them: `preferences.get("time_format")`. */
class Preferences(private val editor: PreferenceEditor) {
    operator fun get(key: String) = PreferenceEntry(editor, key)

    fun key(key: String) = get(key)
}

/** One setting of [editor]: a string, an enum's name or an object's JSON under [key]; null while unset. */
class PreferenceEntry(val editor: PreferenceEditor, val key: String) {
    fun <T : Any> get(type: KClass<T>): T? = getValue(type)

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getValue(type: KClass<T>): T? {
        // An unset key reads as null for every type, before any conversion is tried.
        val text = editor.sharedPreferences.getString(key, null) ?: return null
        return when {
            type == String::class -> text as T
            // A stored name that matches no constant gives null rather than throwing.
            type.java.isEnum -> type.java.enumConstants?.firstOrNull { (it as Enum<*>).name == text }
            else -> Gson().fromJson(text, type.java)
        }
    }
}

object PreferenceUtils {
    /** Stores [value] in [entry] at once: a string as it is, an enum by name, anything else as JSON. */
    @JvmStatic
    fun setValue(entry: PreferenceEntry, value: Any?) {
        val text = when (value) {
            // Null is passed to putString, which removes the key, so the entry reads as unset
            // again.
            null, is String -> value as String?
            is Enum<*> -> value.name
            else -> Gson().toJson(value)
        }
        // apply() writes to disk in the background; the new value is readable at once.
        entry.editor.sharedPreferences.edit().putString(entry.key, text).apply()
    }
}
