/*
 * Converts between Java Class and Kotlin KClass objects as static methods for Java callers,
 * mapping primitive types to their wrapper classes when a boxed form is needed.
 */
package app.reflect

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

object TypeUtils {
    @JvmStatic
    fun fromClass(c: Class<*>): KClass<*> = c.kotlin

    /**
     * The cast holds for KClass instances backed by a Java class; primitives are kept, so
     * Int::class gives int.
     */
    @JvmStatic
    fun toClass(kx: KClass<*>): Class<*> = (kx as ClassBasedDeclarationContainer).jClass

    // Primitive classes are mapped to their boxed wrapper types.
    @JvmStatic
    fun toBoxedClass(kx: KClass<*>): Class<*> {
        var c = (kx as ClassBasedDeclarationContainer).jClass
        // For example Int::class yields java.lang.Integer instead of int, and void maps to Void;
        // non-primitive classes pass through unchanged.
        if (c.isPrimitive) {
            c =
                when (c.name) {
                    "int" -> Int::class.javaObjectType
                    "long" -> Long::class.javaObjectType
                    "boolean" -> Boolean::class.javaObjectType
                    "void" -> Void::class.javaObjectType
                    "char" -> Char::class.javaObjectType
                    "byte" -> Byte::class.javaObjectType
                    "double" -> Double::class.javaObjectType
                    "float" -> Float::class.javaObjectType
                    "short" -> Short::class.javaObjectType
                    else -> c
                }
        }
        return c
    }
}
