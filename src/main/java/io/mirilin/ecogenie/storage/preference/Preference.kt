/*
 * Persists PreferenceModel objects in SharedPreferences by reflection: each model class maps to a
 * private file named by its simple class name, and each declared field maps to a key equal to the
 * field name. read builds a new model and loads its supported fields, and write copies them into
 * an editor and commits it. Int, Long, String, Boolean and Float fields use the matching
 * SharedPreferences types. List fields are stored as one comma-joined string whose elements pass
 * through converters found lazily via the PrefConverters annotation on this object.
 */
package io.mirilin.ecogenie.storage.preference

import android.annotation.SuppressLint
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import android.content.SharedPreferences.Editor
import java.lang.reflect.Field
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.full.createType
import kotlin.reflect.full.findAnnotation

@PrefConverters(clazz = [PreferenceConverters::class])
object Preference {
    /**
     * Keyed by converter instance and built on the first list conversion, so a malformed converter
     * class throws there rather than at startup.
     */
    private val mPrefListConverters: Map<Any, List<KFunction<*>>> by lazy { prepareListConverters() }

    /**
     * Returns the result of the first converter whose value parameter type equals the runtime type
     * of from, else null. For a String input, to is ignored and a converter qualifies when its
     * return type, minus ?, names its annotation target. For other inputs its return type must
     * equal to.
     */
    private fun executeListConvert(from: Any, to: KClass<*>): Any? {
        for (entry in mPrefListConverters) {
            for (function in entry.value) {
                // parameters[0] is the converter instance, parameters[1] the value to convert
                if (from::class.createType() == function.parameters[1].type) {

                    if (from is String) {
                        val annotation = function.findAnnotation<PrefListConverter>()
                        val targetName = annotation?.target?.createType()?.toString()
                        if (function.returnType.toString().replace("?", "") == targetName) {
                            return function.call(entry.key, from)
                        }
                    } else {
                        if (to.createType() == function.returnType) {
                            return function.call(entry.key, from)
                        }
                    }
                }
            }
        }

        return null
    }

    /**
     * Uses the field's current value as the default, so a missing key keeps it. The when yields
     * null for unsupported types and for a List whose key is absent, and only a non-null result is
     * set on o.
     */
    private fun getValue(field: Field, o: Any, preferences: SharedPreferences) {
        field.isAccessible = true

        when(field.type.kotlin) {
            Int::class -> preferences.getInt(field.name, field.get(o) as Int)
            Long::class -> preferences.getLong(field.name, field.get(o) as Long)
            String::class -> preferences.getString(field.name, field.get(o) as String)
            Boolean::class -> preferences.getBoolean(field.name, field.get(o) as Boolean)
            Float::class -> preferences.getFloat(field.name, field.get(o) as Float)
            List::class -> {
                // For example, a stored "x,y" splits into "x" and "y", and each is passed to a
                // converter taking a String; elements yielding no value are dropped.
                preferences.getString(field.name, null)?.let {
                    it.split(",").toList().mapNotNull {
                        val execute = executeListConvert(it, field.type.kotlin)
                        execute ?: if (field.type.isPrimitive) return@mapNotNull toPrimitive(it, field.type.kotlin) else null
                    }
                }
            }
            else -> null
        }?.run {
            field.set(o, this)
        }

        field.isAccessible = false
    }

    /**
     * Instantiates each class named in this object's PrefConverters annotation through its single
     * constructor whose parameters are all optional, and groups its PrefListConverter functions
     * under that instance. Throws IllegalArgumentException if there is no single such constructor
     * or if a converter has other than one value parameter.
     */
    private fun prepareListConverters(): Map<Any, List<KFunction<*>>> {
        val convertClasses = mutableMapOf<Any, MutableList<KFunction<*>>>()
        this::class.findAnnotation<PrefConverters>()?.clazz?.map { clazz ->
            val noArgConstructor = clazz.constructors.singleOrNull { it.parameters.all(KParameter::isOptional) }
                ?: throw IllegalArgumentException("Class should have a single no-arg constructor: $clazz")
            val converter = noArgConstructor.callBy(emptyMap())

            clazz.members.filterIsInstance<KFunction<*>>().filter {
                it.findAnnotation<PrefListConverter>() != null
            }.forEach {
                // the instance parameter plus the single value parameter
                if (it.parameters.size == 2) {
                    val list = convertClasses.getOrPut(converter) {
                        mutableListOf()
                    }
                    list.add(it)
                } else {
                    throw IllegalArgumentException("PrefListConverter can only have 1 parameter: ${it.name}")
                }
            }
        }

        return convertClasses
    }

    /**
     * A List field is stored as its non-null elements converted to Strings and joined with commas,
     * so elements converted to "x" and "y" become "x,y". Unsupported types write nothing.
     */
    private fun <MODEL : PreferenceModel> setValue(editor: Editor?, field: Field, source: MODEL) {
        field.isAccessible = true

        when(field.type.kotlin) {
            Int::class -> editor?.putInt(field.name, field.get(source) as Int)
            Long::class -> editor?.putLong(field.name, field.get(source) as Long)
            String::class -> editor?.putString(field.name, field.get(source) as String)
            Boolean::class -> editor?.putBoolean(field.name, field.get(source) as Boolean)
            Float::class -> editor?.putFloat(field.name, field.get(source) as Float)
            List::class -> {
                (field.get(source) as List<*>).filterNotNull().mapNotNull {
                    val execute = executeListConvert(it, String::class)
                    execute ?: if (it.javaClass.isPrimitive) return@mapNotNull it.toString() else null
                }.joinToString(",").run {
                    editor?.putString(field.name, this)
                }
            }
            else -> null
        }

        field.isAccessible = false
    }

    private fun toPrimitive(value: String, kClass: KClass<*>): Any? {
        return when(kClass) {
            Int::class -> value.toInt()
            Long::class -> value.toLong()
            String::class -> value
            Boolean::class -> value.toBoolean()
            Float::class -> value.toFloat()
            else -> null
        }
    }

    /**
     * Only fields declared directly on the model class are read; locking on this object keeps a
     * read from running while write fills or commits an editor.
     */
    fun <MODEL : PreferenceModel> read(context: Context, modelClass: Class<MODEL>): MODEL = synchronized(this) {
        modelClass.newInstance().apply {
            getPreferenceSource(context, this.javaClass.simpleName).run {
                this@apply.javaClass.declaredFields.forEach {
                    getValue(it, this@apply, this@run)
                }
            }
        }
    }

    fun <MODEL : PreferenceModel> write(context: Context, source: MODEL) = synchronized(this) {
        val editor = getPreferenceEditor(getPreferenceSource(context, source.javaClass.simpleName))
        source.javaClass.declaredFields.forEach {
            setValue(editor, it, source)
        }

        apply(editor)
    }

    @SuppressLint("ApplySharedPref")
    private fun apply(editor: Editor?){
        // commit writes synchronously, so write returns only once the store attempt finishes; the
        // suppression covers the lint warning about commit.
        editor?.commit()
    }


    private fun getPreferenceEditor(preferenceSource: SharedPreferences): Editor? {
        return preferenceSource.edit()
    }

    private fun getPreferenceSource(context: Context, fileName: String, mode: Int = MODE_PRIVATE): SharedPreferences {
        return context.getSharedPreferences(fileName, mode)
    }

}
