package io.mirilin.ecogenie.storage.preference

/**
 * A settings model stored by [Preference]: one SharedPreferences file per subclass, one key per
 * field. Subclasses give every field a default, so they can be built with no arguments.
 */
abstract class PreferenceModel
