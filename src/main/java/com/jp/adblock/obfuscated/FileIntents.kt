/*
 * Declares an abstract base whose subclasses supply typeface, enabled, selected, transformation
 * and filter handling, plus a companion of static helpers for the rest of the app. The helpers
 * form mostly separate groups: JVM-to-Kotlin type name tables, lenient string formatting,
 * coroutine scope creation and cancellation, writing data URLs through a content resolver, file
 * and URI housekeeping, view lookup, size and MIME formatting, menu item construction and an
 * ObjectBox transaction wrapper. writeDataUrl gets its stream from openOutputStream2,
 * buildMenuItemDefault funnels into buildMenuItem, formatWithArgs passes every argument through
 * safeToString, and saveDataUrl calls closeQuietly on every exit path. Scopes from
 * newCoroutineScope always carry a Job, which is what cancelScope needs.
 */
package com.jp.adblock.obfuscated

import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.util.Base64
import android.util.Log
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import com.jp.commons.preference.MyPrefMgr
import com.oh.bro.R
import com.oh.bro.activity.MainActivity
import io.objectbox.BoxStore
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.ConcurrentModificationException
import java.util.Locale
import java.util.Objects
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import np.NPFog

/**
 * Subclasses implement the abstract setters and queries; only onCountChanged has a default body,
 * and postOnMainThread is the one concrete behaviour they all share.
 */
abstract class FileIntents {

    abstract fun setTypeface(typeface: Typeface)

    /**
     * Empty by default, so subclasses override it only when they need to react to count changes.
     */
    open fun onCountChanged(count: Int) {
    }

    abstract fun setEnabledState(enabled: Boolean)

    /**
     * Returns the method to use in place of the given one; both sides may be null, so callers must
     * handle a null result.
     */
    abstract fun applyTransformation(method: TransformationMethod?): TransformationMethod?

    abstract fun setSelectedState(selected: Boolean)

    /**
     * Receives the current filter array and returns the array to apply, which an implementation
     * may replace or extend.
     */
    abstract fun applyFilters(filters: Array<InputFilter>): Array<InputFilter>

    abstract fun isReady(): Boolean

    fun postOnMainThread(delayMs: Int) {
        // Always queues on the main looper, so the runnable runs later on the main thread even
        // when called from it; delayMs goes to the runnable rather than to the Handler, so the
        // Handler adds no delay of its own.
        Handler(Looper.getMainLooper()).post(DeferredActionRunnable(this, delayMs, 0.toByte()))
    }

    companion object {
        /**
         * Three EasingFunction constants built with the same byte argument; they differ only by
         * name.
         */
        @Suppress("unused")
        val REMOVED_TASK: EasingFunction = EasingFunction("REMOVED_TASK", 9.toByte())

        @Suppress("unused")
        val CLOSED_EMPTY: EasingFunction = EasingFunction("CLOSED_EMPTY", 9.toByte())

        @Suppress("unused")
        val NULL_VALUE: EasingFunction = EasingFunction("NULL", 9.toByte())

        /**
         * Mutable state held in the companion, so one copy is shared by every instance of every
         * subclass.
         */
        var initialized: Boolean = false
        var pendingCount = 0
        val lock = Any()

        @Suppress("unused")
        fun setBit(bitMask: Byte, index: Int): Byte {
            // ORs in the bit at index, e.g. setBit(1, 2) gives 5; an index of 8 or more shifts
            // past the byte and the result equals the input after truncation.
            return (bitMask.toInt() or (1 shl index)).toByte()
        }

        @Suppress("unused")
        fun isBitSet(bitMask: Byte, index: Int): Boolean {
            // The byte is widened with sign extension, so for a negative mask every index from 7
            // up to 63 reads as set, e.g. isBitSet(-128, 10) is true.
            return (bitMask.toLong() and (1L shl index)) != 0L
        }

        @Suppress("unused")
        fun getKotlinSimpleName(name: String): String? {
            // Each check is an exact, case-sensitive match; a primitive name such as int and its
            // boxed class java.lang.Integer give the same Kotlin name, and every
            // kotlin.jvm.internal CompanionObject name gives Companion.
            if (name == "kotlin.jvm.internal.DoubleCompanionObject") return "Companion"
            if (name == "java.lang.Integer") return "Int"
            if (name == "java.lang.Cloneable") return "Cloneable"
            if (name == "java.lang.annotation.Annotation") return "Annotation"
            if (name == "java.lang.Comparable") return "Comparable"
            if (name == "java.util.Map") return "Map"
            if (name == "java.util.Set") return "Set"
            if (name == "double") return "Double"
            if (name == "kotlin.jvm.internal.ByteCompanionObject") return "Companion"
            if (name == "java.lang.CharSequence") return "CharSequence"
            if (name == "java.util.Collection") return "Collection"
            if (name == "java.lang.Float") return "Float"
            if (name == "java.lang.Short") return "Short"
            if (name == "kotlin.jvm.internal.CharCompanionObject") return "Companion"
            if (name == "kotlin.jvm.internal.LongCompanionObject") return "Companion"
            if (name == "java.util.Map\$Entry") return "Entry"
            if (name == "int") return "Int"
            if (name == "byte") return "Byte"
            if (name == "char") return "Char"
            if (name == "long") return "Long"
            if (name == "boolean" || name == "java.lang.Boolean") return "Boolean"
            if (name == "java.util.List") return "List"
            if (name == "kotlin.jvm.internal.ShortCompanionObject") return "Companion"
            if (name == "float") return "Float"
            if (name == "short") return "Short"
            if (name == "java.lang.Character") return "Char"
            if (name == "kotlin.jvm.internal.EnumCompanionObject") return "Companion"
            if (name == "java.lang.Byte") return "Byte"
            if (name == "java.lang.Enum") return "Enum"
            if (name == "java.lang.Long") return "Long"
            if (name == "kotlin.jvm.internal.FloatCompanionObject") return "Companion"
            if (name == "java.util.Iterator") return "Iterator"
            if (name == "java.util.ListIterator") return "ListIterator"
            if (name == "kotlin.jvm.internal.StringCompanionObject") return "Companion"
            if (name == "java.lang.Double") return "Double"
            if (name == "java.lang.Number") return "Number"
            if (name == "java.lang.Object") return "Any"
            if (name == "java.lang.String") return "String"
            if (name == "java.lang.Iterable") return "Iterable"
            if (name == "kotlin.jvm.internal.BooleanCompanionObject") return "Companion"
            if (name == "java.lang.Throwable") return "Throwable"
            if (name == "kotlin.jvm.internal.IntCompanionObject") return "Companion"
            if (name == "kotlin.jvm.functions.Function10") return "Function10"
            if (name == "kotlin.jvm.functions.Function11") return "Function11"
            if (name == "kotlin.jvm.functions.Function12") return "Function12"
            if (name == "kotlin.jvm.functions.Function13") return "Function13"
            if (name == "kotlin.jvm.functions.Function14") return "Function14"
            if (name == "kotlin.jvm.functions.Function15") return "Function15"
            if (name == "kotlin.jvm.functions.Function16") return "Function16"
            if (name == "kotlin.jvm.functions.Function17") return "Function17"
            if (name == "kotlin.jvm.functions.Function18") return "Function18"
            if (name == "kotlin.jvm.functions.Function19") return "Function19"
            if (name == "kotlin.jvm.functions.Function20") return "Function20"
            if (name == "kotlin.jvm.functions.Function21") return "Function21"
            if (name == "kotlin.jvm.functions.Function22") return "Function22"
            if (name == "kotlin.jvm.functions.Function0") return "Function0"
            if (name == "kotlin.jvm.functions.Function1") return "Function1"
            if (name == "kotlin.jvm.functions.Function2") return "Function2"
            if (name == "kotlin.jvm.functions.Function3") return "Function3"
            if (name == "kotlin.jvm.functions.Function4") return "Function4"
            if (name == "kotlin.jvm.functions.Function5") return "Function5"
            if (name == "kotlin.jvm.functions.Function6") return "Function6"
            if (name == "kotlin.jvm.functions.Function7") return "Function7"
            if (name == "kotlin.jvm.functions.Function8") return "Function8"
            // Any name not in the table, such as an array or an app class, yields null; Function0
            // through Function22 are the only function arities recognised.
            return if (name == "kotlin.jvm.functions.Function9") "Function9" else null
        }

        @Suppress("unused")
        fun getKotlinQualifiedName(name: String): String? {
            if (name == "kotlin.jvm.internal.DoubleCompanionObject") return "kotlin.Double.Companion"
            if (name == "java.lang.Integer") return "kotlin.Int"
            if (name == "java.lang.Cloneable") return "kotlin.Cloneable"
            if (name == "java.lang.annotation.Annotation") return "kotlin.Annotation"
            if (name == "java.lang.Comparable") return "kotlin.Comparable"
            if (name == "java.util.Map") return "kotlin.collections.Map"
            if (name == "java.util.Set") return "kotlin.collections.Set"
            if (name == "double") return "kotlin.Double"
            if (name == "kotlin.jvm.internal.ByteCompanionObject") return "kotlin.Byte.Companion"
            if (name == "java.lang.CharSequence") return "kotlin.CharSequence"
            if (name == "java.util.Collection") return "kotlin.collections.Collection"
            if (name == "java.lang.Float") return "kotlin.Float"
            if (name == "java.lang.Short") return "kotlin.Short"
            if (name == "kotlin.jvm.internal.CharCompanionObject") return "kotlin.Char.Companion"
            if (name == "kotlin.jvm.internal.LongCompanionObject") return "kotlin.Long.Companion"
            if (name == "java.util.Map\$Entry") return "kotlin.collections.Map.Entry"
            if (name == "int") return "kotlin.Int"
            if (name == "byte") return "kotlin.Byte"
            if (name == "char") return "kotlin.Char"
            if (name == "long") return "kotlin.Long"
            if (name == "boolean" || name == "java.lang.Boolean") return "kotlin.Boolean"
            if (name == "java.util.List") return "kotlin.collections.List"
            if (name == "kotlin.jvm.internal.ShortCompanionObject") return "kotlin.Short.Companion"
            if (name == "float") return "kotlin.Float"
            if (name == "short") return "kotlin.Short"
            if (name == "java.lang.Character") return "kotlin.Char"
            if (name == "kotlin.jvm.internal.EnumCompanionObject") return "kotlin.Enum.Companion"
            if (name == "java.lang.Byte") return "kotlin.Byte"
            if (name == "java.lang.Enum") return "kotlin.Enum"
            if (name == "java.lang.Long") return "kotlin.Long"
            if (name == "kotlin.jvm.internal.FloatCompanionObject") return "kotlin.Float.Companion"
            if (name == "java.util.Iterator") return "kotlin.collections.Iterator"
            if (name == "java.util.ListIterator") return "kotlin.collections.ListIterator"
            if (name == "kotlin.jvm.internal.StringCompanionObject") return "kotlin.String.Companion"
            if (name == "java.lang.Double") return "kotlin.Double"
            if (name == "java.lang.Number") return "kotlin.Number"
            if (name == "java.lang.Object") return "kotlin.Any"
            if (name == "java.lang.String") return "kotlin.String"
            if (name == "java.lang.Iterable") return "kotlin.collections.Iterable"
            if (name == "kotlin.jvm.internal.BooleanCompanionObject") return "kotlin.Boolean.Companion"
            if (name == "java.lang.Throwable") return "kotlin.Throwable"
            if (name == "kotlin.jvm.internal.IntCompanionObject") return "kotlin.Int.Companion"
            if (name == "kotlin.jvm.functions.Function10") return "kotlin.Function10"
            if (name == "kotlin.jvm.functions.Function11") return "kotlin.Function11"
            if (name == "kotlin.jvm.functions.Function12") return "kotlin.Function12"
            if (name == "kotlin.jvm.functions.Function13") return "kotlin.Function13"
            if (name == "kotlin.jvm.functions.Function14") return "kotlin.Function14"
            if (name == "kotlin.jvm.functions.Function15") return "kotlin.Function15"
            if (name == "kotlin.jvm.functions.Function16") return "kotlin.Function16"
            if (name == "kotlin.jvm.functions.Function17") return "kotlin.Function17"
            if (name == "kotlin.jvm.functions.Function18") return "kotlin.Function18"
            if (name == "kotlin.jvm.functions.Function19") return "kotlin.Function19"
            if (name == "kotlin.jvm.functions.Function20") return "kotlin.Function20"
            if (name == "kotlin.jvm.functions.Function21") return "kotlin.Function21"
            if (name == "kotlin.jvm.functions.Function22") return "kotlin.Function22"
            if (name == "kotlin.jvm.functions.Function0") return "kotlin.Function0"
            if (name == "kotlin.jvm.functions.Function1") return "kotlin.Function1"
            if (name == "kotlin.jvm.functions.Function2") return "kotlin.Function2"
            if (name == "kotlin.jvm.functions.Function3") return "kotlin.Function3"
            if (name == "kotlin.jvm.functions.Function4") return "kotlin.Function4"
            if (name == "kotlin.jvm.functions.Function5") return "kotlin.Function5"
            if (name == "kotlin.jvm.functions.Function6") return "kotlin.Function6"
            if (name == "kotlin.jvm.functions.Function7") return "kotlin.Function7"
            if (name == "kotlin.jvm.functions.Function8") return "kotlin.Function8"
            return if (name == "kotlin.jvm.functions.Function9") "kotlin.Function9" else null
        }

        @JvmStatic
        fun getSuggestionLayoutLabel(context: MainActivity): String? {
            // Reading the preferences or parsing them can throw; any Exception swaps in
            // SuggestionList.fallback, so a label is still chosen from the fallback's style.
            val layout = try {
                val allItems = SuggestionList.all
                val groups = MyPrefMgr.suggestionGroups
                val style = MyPrefMgr.suggestionsLayout
                Closeables.parseCookiePolicy(groups, style)
            } catch (e: Exception) {
                SuggestionList.fallback
            }
            // Only ordinals 0 and 1 have labels; any other style is reported through
            // Errors.unexpectedBranch and null is returned if that call comes back, so callers
            // must accept a null label.
            return when (layout.style.ordinal) {
                0 -> context.getString(NPFog.d(2139270719))
                1 -> context.getString(R.string.suggestion_layout_chips)
                else -> {
                    Errors.unexpectedBranch()
                    null
                }
            }
        }

        @Suppress("unused")
        fun hsvToArgb(h: Float, s: Float, v: Float, alpha: Int): Int = FileUtils.hsvToArgb(h, s, v, alpha)

        @JvmStatic
        suspend fun delay(timeMillis: Long, block: Function2<Any?, Any?, Any?>?): Any? {
            // A zero or negative timeout returns null at once without invoking block, so a null
            // block is tolerated only then; with a positive timeout a null block throws
            // NullPointerException inside the timed scope.
            if (timeMillis <= 0L) return null
            // block runs in a child scope; when the time runs out first it is cancelled and the
            // result is null. Timeouts raised by anything else inside block propagate.
            return kotlinx.coroutines.withTimeoutOrNull(timeMillis) {
                // block is called as a raw suspend function with the scope as receiver and the
                // continuation; it either returns its value directly or the suspension marker, in
                // which case the value arrives later through the continuation.
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> block!!.invoke(this, continuation) }
            }
        }

        @Suppress("unused")
        fun toWrapperClass(clazz: Class<*>): Class<*> {
            // Maps each of the eight primitive classes and void to its boxed class, e.g. int to
            // java.lang.Integer; any other class, including one already boxed, comes back
            // unchanged.
            return if (clazz == Int::class.javaPrimitiveType) {
                Int::class.javaObjectType
            } else if (clazz == Float::class.javaPrimitiveType) {
                Float::class.javaObjectType
            } else if (clazz == Byte::class.javaPrimitiveType) {
                Byte::class.javaObjectType
            } else if (clazz == Double::class.javaPrimitiveType) {
                Double::class.javaObjectType
            } else if (clazz == Long::class.javaPrimitiveType) {
                Long::class.javaObjectType
            } else if (clazz == Char::class.javaPrimitiveType) {
                Char::class.javaObjectType
            } else if (clazz == Boolean::class.javaPrimitiveType) {
                Boolean::class.javaObjectType
            } else if (clazz == Short::class.javaPrimitiveType) {
                Short::class.javaObjectType
            } else if (clazz == Void.TYPE) {
                Void::class.java
            } else {
                clazz
            }
        }

        @JvmStatic
        fun formatWithArgs(template: String, vararg args: Any?): String {
            // The buffer starts at the template length plus 16 characters per argument, e.g. 32
            // extra for two arguments; it still grows if the text runs longer.
            val argCount = args.size
            // Estimate capacity.
            val builder = StringBuilder(template.length + (argCount shl 4))
            var i = 0
            var last = 0
            // The loop stops at whichever runs out first, placeholders or arguments; leftover %s
            // markers stay literal, e.g. x=%s y=%s with the single argument 5 gives x=5 y=%s.
            while (i < args.size) {
                val indexOf = template.indexOf("%s", last)
                if (indexOf == -1) break
                builder.append(template, last, indexOf)
                builder.append(safeToString(args[i]))
                last = indexOf + 2
                i++
            }
            // last is the index just past the last consumed %s, or 0 when none was used, so the
            // whole remaining tail is copied.
            builder.append(template, last, template.length)
            // Arguments without a placeholder are appended in brackets, e.g. a %s b with (1, 2)
            // gives a 1 b [2]; when every argument was used nothing is added.
            if (i < argCount) {
                var separator = " ["
                while (i < args.size) {
                    builder.append(separator)
                    builder.append(safeToString(args[i]))
                    separator = ", "
                    i++
                }
                builder.append(']')
            }
            return builder.toString()
        }

        /**
         * null becomes the text null; an Exception from toString is absorbed, while an Error still
         * propagates.
         */
        fun safeToString(obj: Any?): String {
            if (obj == null) return "null"
            return try {
                obj.toString()
            } catch (e: Exception) {
                // The fallback text uses only the class name and the identity hash in hex, which
                // never call the object's own methods, so the result looks like <Foo@1b6d3586
                // threw java.lang.IllegalStateException> after a warning with the exception is
                // logged through java.util.logging.
                val className = obj.javaClass.name
                val hash = Integer.toHexString(System.identityHashCode(obj))
                val stringBuilder = StringBuilderUtils.concat(className, "@", hash)
                Logger.getLogger("com.google.common.base.Strings")
                    .logp(Level.WARNING,
                        "com.google.common.base.Strings",
                        "lenientToString",
                        "Exception during lenientFormat for $stringBuilder",
                        e)
                "<$stringBuilder threw ${e.javaClass.name}>"
            }
        }

        @JvmStatic
        fun newCoroutineScope(context: kotlin.coroutines.CoroutineContext): kotlinx.coroutines.CoroutineScope {
            // A fresh Job is added only when the context lacks one, so the returned scope can
            // always be cancelled through cancelScope; an existing Job is kept and becomes the
            // scope's job.
            val wrappedContext = if (context.get(kotlinx.coroutines.Job) == null) {
                context.plus(kotlinx.coroutines.Job(null))
            } else {
                context
            }
            return kotlinx.coroutines.CoroutineScope(wrappedContext)
        }

        @JvmStatic
        fun cancelScope(scope: kotlinx.coroutines.CoroutineScope) {
            // Cancelling the Job also cancels every child coroutine; a scope without a Job makes
            // error throw IllegalStateException instead.
            val frame = scope.coroutineContext.get(kotlinx.coroutines.Job)
            if (frame != null) {
                frame.cancel(null)
                return
            }
            error("Scope cannot be cancelled because it does not have a job: $scope")
        }

        /** Runs block in a new scope that completes when block and all its children have. */
        @Suppress("unused")
        suspend fun executeSuspend(block: Function2<Any?, Any?, Any?>): Any? = kotlinx.coroutines.coroutineScope {
            // Uses the same raw call as delay: block either returns its value or the suspension
            // marker.
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> block.invoke(this, continuation) }
        }

        @JvmStatic
        fun clampInt(value: Int, min: Int, max: Int): Int {
            // min is checked first, so when min exceeds max every value below min returns min;
            // with a normal range, clampInt(15, 0, 10) is 10 and clampInt(-3, 0, 10) is 0.
            return if (value < min) min else if (value > max) max else value
        }

        @Suppress("unused")
        fun clampFloat(value: Float, min: Float, max: Float): Float {
            // Same order as clampInt; a NaN value fails both comparisons and is returned
            // unchanged.
            return if (value < min) min else if (value > max) max else value
        }

        @Suppress("unused")
        fun getFaviconCacheDir(context: Application): File {
            // Only builds the path under the cache directory; the directory is not created here,
            // so callers must create it before writing.
            return File(context.cacheDir, "favicons")
        }

        @Suppress("unused")
        @JvmStatic
        fun deleteSavedTabs(context: Application) {
            val file = File(context.filesDir, "SAVED_TABS.parcel")
            if (file.exists()) {
                // The result of delete is ignored, so a file that cannot be removed stays without
                // any signal to the caller.
                file.delete()
            }
        }

        @Suppress("unused")
        @Throws(IOException::class)
        fun writeDataUrl(context: Context, uri: Uri, dataUrl: String): Long {
            // Returns the number of decoded bytes written to uri, or 0 when the string does not
            // parse and Errors.fail comes back.
            val parsed = ClampUtils.parseDataUrl(dataUrl)
            if (parsed != null) {
                // The parsed data is cast to ByteArray; any other type fails with
                // ClassCastException.
                val bytes = parsed.data as ByteArray
                // use closes the stream even when write or flush throws; a null stream from
                // openOutputStream2 throws NullPointerException here.
                openOutputStream2(context, uri)!!.use { stream ->
                    stream.write(bytes)
                    stream.flush()
                }
                return bytes.size.toLong()
            }
            Errors.fail("Malformed data URL")
            return 0L
        }

        /** Closes each of the given resources, ignoring null ones and any failure to close. */
        private fun closeQuietly(vararg closeables: java.io.Closeable?) {
            for (closeable in closeables) {
                try {
                    closeable?.close()
                } catch (_: Exception) {
                }
            }
        }

        @Suppress("unused")
        fun saveDataUrl(context: Context, uri: Uri?, dataUrl: String) {
            var stream: FileOutputStream? = null
            var fileDescriptor: ParcelFileDescriptor? = null
            try {
                var bytes: ByteArray? = null
                if (!dataUrl.isBlank()) {
                    try {
                        // Decodes only the text after the first comma, e.g. for
                        // data:image/png;base64,AAAA just AAAA is decoded; without a comma the
                        // whole string is decoded, and a decode error leaves bytes null so nothing
                        // is opened.
                        bytes = Base64.decode(dataUrl.substringAfter(',', dataUrl), 0)
                    } catch (_: Exception) {
                    }
                }
                if (bytes != null) {
                    // A null uri throws here and is handled by the catch below like any other
                    // Exception.
                    fileDescriptor = context.contentResolver.openFileDescriptor(uri!!, "w")
                    if (fileDescriptor != null) {
                        stream = FileOutputStream(fileDescriptor.fileDescriptor)
                        stream.write(bytes)
                    }
                }
            } catch (_: Exception) {
                // After an Exception only the descriptor is closed and the method returns quietly.
                closeQuietly(null, fileDescriptor)
                return
            } catch (th: Throwable) {
                // Non-Exception throwables such as Errors close the descriptor too but are
                // rethrown.
                closeQuietly(null, fileDescriptor)
                throw th
            }
            // Normal exit closes the stream before its descriptor; both are null when nothing was
            // decoded, and the stream is null when openFileDescriptor returned null.
            closeQuietly(stream, fileDescriptor)
        }

        @Suppress("unused")
        fun deleteUri(context: Context, uri: Uri?) {
            try {
                // A null uri throws inside the try, so it is logged like any other failure; no
                // Exception ever leaves this method.
                val authority = uri!!.authority
                // URIs with authority media go to ContentResolver.delete, whose row count is not
                // checked; all others go to DocumentsContract.deleteDocument, where a false result
                // is turned into an exception so it reaches the same log.
                if ("media" == authority) {
                    context.contentResolver.delete(uri, null, null)
                } else if (!DocumentsContract.deleteDocument(context.contentResolver, uri)) {
                    error("Could not delete $uri")
                }
            } catch (e: Exception) {
                Log.w("MyFileUtils", "Could not delete $uri", e)
            }
        }

        @JvmStatic
        fun findDescendantView(root: View, id: Int): View? {
            // Searches only below root: root itself is never matched, and a plain View has no
            // children, so the result is null.
            if (root !is ViewGroup) return null
            for (i in 0 until root.childCount) {
                // findViewById on each child checks that child and its whole subtree, so the first
                // child in index order that holds the id wins.
                val found = root.getChildAt(i).findViewById<View?>(id)
                if (found != null) return found
            }
            return null
        }

        @JvmStatic
        fun formatFileSize(context: Context, size: Long): String {
            // Sizes below 1, including 0 and negatives, give an empty string; below 1024 the exact
            // count is printed with a suffix from a string resource.
            return if (size < 1) {
                ""
            } else if (size < 1024) {
                val suffix = context.getString(NPFog.d(2139269813))
                String.format(Locale.getDefault(), "%1\$d $suffix", size)
            } else {
                // 6.931471805599453 is the natural log of 1024, so exp is the power of 1024 the
                // size reaches; e.g. 1536 gives exp 1, 1536 / 1024 = 1.5, printed as 1.50 KB with
                // the default locale's decimal sign.
                val exp = (Math.log(size.toDouble()) / 6.931471805599453).toInt()
                String.format(Locale.getDefault(),
                    "%.2f %sB",
                    size.toDouble() / Math.pow(1024.0, exp.toDouble()),
                    "KMGTPE"[exp - 1])
            }
        }

        @Suppress("unused")
        fun getMimeType(extension: String): String {
            // Matching is exact and case-sensitive; js, json, mht and mhtml are fixed before the
            // platform MimeTypeMap is asked, and a null or empty answer falls back to
            // application/octet-stream.
            return when (extension) {
                "js" -> "application/javascript"
                "json" -> "application/json"
                "mht", "mhtml" -> "multipart/related"
                else -> {
                    val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                    if (mime.isNullOrEmpty()) "application/octet-stream" else mime
                }
            }
        }

        fun getRoundedCornerInfo(display: Display, id: Int): RoundedCornerInfo? {
            // Display.getRoundedCorner exists only from API 31; older devices and displays without
            // that corner give null.
            if (Build.VERSION.SDK_INT >= 31) {
                val corner = display.getRoundedCorner(id)
                if (corner != null) {
                    val position = corner.position
                    // Positions 0 to 3 are the four corner constants of RoundedCorner and keep the
                    // same index; any other value goes to Errors.illegalArgument, and null is
                    // returned if that call comes back.
                    val index = when (position) {
                        0 -> 0
                        1 -> 1
                        2 -> 2
                        3 -> 3
                        else -> {
                            Errors.illegalArgument("Invalid position: $position")
                            return null
                        }
                    }
                    return RoundedCornerInfo(index,
                        corner.radius,
                        corner.center)
                }
            }
            return null
        }


        @Suppress("unused")
        fun findHashIndex(obj: WeakRefList, value: Any?, i: Int): Int {
            // Looks up value with hash i in the parallel hashes and array of obj; the scans below
            // require equal hashes to sit next to each other in hashes.
            val size = obj.size
            // An empty list gives -1, which is the bitwise inverse of position 0.
            if (size == 0) return -1

            val index = try {
                ClampUtils.binarySearch(size, i, obj.hashes)
            } catch (_: IndexOutOfBoundsException) {
                // An IndexOutOfBoundsException during the search is rethrown as
                // ConcurrentModificationException.
                throw ConcurrentModificationException()
            }

            return when {
                // A negative search result is passed through unchanged.
                index < 0 -> index
                ObjectUtils.areEqual(value, obj.array[index]) -> index
                else -> {
                    // Check forward duplicates
                    var end = index + 1
                    // Equal hashes are scanned forward, then backward; e.g. hashes [3, 5, 5, 7]
                    // with i = 5, a non-matching hit at 1, checks 2, stops at 3 going forward,
                    // stops at 0 going back and returns 3.inv(), which is -4.
                    while (end < size && obj.hashes[end] == i) {
                        if (ObjectUtils.areEqual(value, obj.array[end])) return end
                        end++
                    }

                    // Check backward duplicates
                    for (j in (index - 1) downTo 0) {
                        if (obj.hashes[j] != i) break
                        if (ObjectUtils.areEqual(value, obj.array[j])) return j
                    }

                    // end is one past the last equal hash, so its inverse encodes the position
                    // right after that run.
                    end.inv()
                }
            }
        }

        // --- Helper Functions ---
        @Suppress("unused")
        fun packArgb(a: Int, r: Int, g: Int, b: Int): Int = FileUtils.packArgb(a, r, g, b)

        /**
         * Fills gaps from the LINK menu configuration entry for key: flags of 0 take the entry's
         * iconRes, and a null label takes the entry's title string, or the key itself when no
         * entry exists.
         */
        fun buildMenuItem(
            context: Context,
            key: String,
            runnable: Runnable?,
            supplier: (() -> Any?)?,
            label: String?,
            flags: Int,
        ): MenuItem2 {
            var title = label
            val information = MenuConfigFactory.createMenuConfig(MainMenuStyle.LINK).items[key]

            var actualFlags = flags
            // With no entry and flags 0 the icon value stays 0.
            if (actualFlags == 0) {
                actualFlags = information?.iconRes ?: 0
            }
            if (title == null) {
                title = information?.let { context.getString(it.titleRes) } ?: key
            }
            // The three trailing booleans are false, true, false for every item built here.
            return MenuItem2(key, actualFlags, title, runnable, supplier, false, true, false)
        }

        fun buildMenuItemDefault(
            context: Context,
            key: String,
            runnable: Runnable,
            block: ImageMenuAction?,
            flags: Int,
        ): MenuItem2 {
            var block2 = block
            // Bit value 8 in flags drops block, so the item has no supplier; flags itself is not
            // forwarded and label is null, so buildMenuItem always takes icon and title from the
            // configuration.
            if ((flags and 8) != 0) {
                block2 = null
            }
            return buildMenuItem(context, key, runnable, block2, null, 0)
        }

        fun openOutputStream2(context: Context, fileUri: Uri): OutputStream? {
            var outputStream: OutputStream?
            try {
                // Mode wt opens for writing with truncation, so shorter content leaves no old
                // bytes at the end.
                outputStream = context.contentResolver.openOutputStream(fileUri, "wt")
            } catch (e: Exception) {
                // Only these four exception types trigger the fallback to mode w; anything else
                // propagates unchanged.
                when (e) {
                    is IllegalArgumentException, is UnsupportedOperationException, is IOException, is SecurityException -> {
                        Log.w("MyFileUtils", "\"wt\" not supported for $fileUri, using \"w\"", e)
                        outputStream = null
                    }
                    else -> throw e
                }
            }

            if (outputStream == null) {
                // Also reached when wt returned null; exceptions from the w attempt are not caught
                // and reach the caller.
                outputStream = context.contentResolver.openOutputStream(fileUri, "w")
            }

            if (outputStream != null) {
                return outputStream
            } else {
                // Both attempts gave null; the failure goes to Errors.fail, and null is returned
                // if that call comes back.
                Errors.fail(fileUri,
                    "openOutputStream() returned null for ")
                return null
            }
        }

        /**
         * store!! throws before any transaction opens when store is null; the box and both
         * functions are handed to Action unchanged, and Action runs inside runInTx.
         */
        @Suppress("unused")
        fun runInTransaction(store: BoxStore?, runnable: io.objectbox.Box<*>?, runnable2: ((Any?) -> Any?)?, obj: ((Any?) -> Any?)?) {
            // runInTx opens a write transaction only for the outermost call; a nested call runs
            // the task inside the one already open on this thread.
            store!!.runInTx(Action(runnable, runnable2, obj, 27.toByte()))
        }
    }
}
