/*
 * Declares the DataStore Preferences keys, grouped into holder objects; each key binds a stored
 * name to one value type: boolean, int or string.
 */
package app.preferences

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

// The keys that FrameworkState and the SetBooleanPref* actions read and write, by holder.

object OptionKeys {
    /**
     * The string given to each key is the name its value is stored under, so renaming a key leaves
     * values saved under the old name unread.
     */
    val CONST = booleanPreferencesKey("const")
    val FOR = booleanPreferencesKey("for")
    val IMPORT = booleanPreferencesKey("import")
    val SYNCHRONIZED = booleanPreferencesKey("synchronized")
    /**
     * An int key among booleans: its value reads back as an Int, and its type must stay int to
     * match values already written under "new".
     */
    val NEW = intPreferencesKey("new")
    val TRANSIENT = booleanPreferencesKey("transient")
    val CONTINUE = booleanPreferencesKey("continue")
    val FUN = booleanPreferencesKey("fun")
    val FINALLY = booleanPreferencesKey("finally")
}

object AppPrefKeys {
    val PRIVATE = booleanPreferencesKey("private")
    val BREAK = booleanPreferencesKey("break")
    val THIS = booleanPreferencesKey("this")
    /**
     * A string key; reading it gives null until something has been written under "class".
     */
    val CLASS = stringPreferencesKey("class")
    val DO = booleanPreferencesKey("do")
    val SWITCH = booleanPreferencesKey("switch")
    val IMPLEMENTS = booleanPreferencesKey("implements")
    val STATIC = stringPreferencesKey("static")
    val RETURN = stringPreferencesKey("return")
    val INSTANCEOF = booleanPreferencesKey("instanceof")
}

object StatusKeys {
    val DATA = booleanPreferencesKey("data")
}

object ConfigKeys {
    val NATIVE = booleanPreferencesKey("native")
    val FINAL = intPreferencesKey("final")
    val ABSTRACT = stringPreferencesKey("abstract")
}

/**
 * The names in this file are all distinct, so no two keys here address the same stored value.
 */
object AppPreferenceKeysA {
    val flagOne = booleanPreferencesKey("flag_one")
    val flagFour = booleanPreferencesKey("flag_four")
    val flagFive = booleanPreferencesKey("flag_five")
    val flagSix = booleanPreferencesKey("flag_six")
    val flagSeven = booleanPreferencesKey("flag_seven")
    val flagCatch = booleanPreferencesKey("flag_catch")
}

object AppPreferenceKeysB {
    val flagTwo = booleanPreferencesKey("flag_two")
    val flagThree = booleanPreferencesKey("flag_three")
}

object AppPreferenceKeysD {
    val flagStrict = booleanPreferencesKey("flag_strict")
}

object Node {
    val flagEight = booleanPreferencesKey("flag_eight")
}
