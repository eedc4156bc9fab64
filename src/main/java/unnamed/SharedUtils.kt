/*
 * Collects static helpers of three kinds: list and collection shortcuts, a Koin startup routine,
 * and index checks that raise exceptions with formatted messages. The startup reuses or creates
 * the global Koin instance under a lock. It then registers the Android context, adds properties
 * from an optional asset file and from a map, and loads the modules. The index checks build their
 * messages through lenientFormat, which first turns every argument into a string with
 * lenientToString and then fills the `%s` placeholders.
 */
package unnamed

import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import java.util.Properties
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.logger.EmptyLogger
import org.koin.core.logger.Logger
import org.koin.core.module.Module

@Deprecated("")
object SharedUtils {


    @JvmStatic
    fun <T> collectionSizeOrDefault(iterable: Iterable<T>, default: Int): Int {
        // Only a Collection reports its size without iteration; any other Iterable yields default
        // instead of being counted.
        return if (iterable is Collection<*>) iterable.size else default
    }

    fun equalsNullable(obj1: Any?, obj2: Any?): Boolean {
        // The identity check covers both-null and same-object; otherwise obj1's equals decides, so
        // a null obj1 with a non-null obj2 gives false without calling equals.
        return (obj1 === obj2 || (obj1 != null && obj1 == obj2))
    }


    /**
     * The receiver is unused; the result is the global Koin instance, and the call throws
     * IllegalStateException when no global instance has been started yet.
     */
    fun getKoin(receiver: ComponentCallbacks): Koin {
        val app = GlobalContext.getOrNull()
                ?: throw IllegalStateException("StandAloneContext Koin instance is null")

        return app
    }



    fun <T> singletonList(element: T): List<T> = kotlin.collections.listOf(element)

    @JvmStatic
    fun <T> listOf(vararg elements: T) : List<T> = if (elements.isNotEmpty()) elements.asList() else emptyList()



    /**
     * Sizes 0 and 1 get a new read-only list, while two or more elements return the same receiver
     * object unchanged.
     */
    fun <T : Any?> toSingleOrEmptyList(receiver: List<T>): List<T> {
        return when (receiver.size) {
            0 -> emptyList()
            1 -> singletonList(receiver[0])
            else -> receiver
        }
    }


    @JvmStatic
    @JvmOverloads
    fun startKoin(
            receiver: ComponentCallbacks,
            context: Context,
            modules: List<Module>,
            extraProperties: Map<String, Any> = HashMap(),
            useAndroidProperties: Boolean = false,
            logger: Logger = EmptyLogger()
    ) {
        // modules is copied into a new list before it is loaded.
        val moduleList = modules.toTypedArray().toList()
        val koinApplication: Koin

        // Locking on GlobalContext makes the null check and the start one step for callers of this
        // method, so two simultaneous calls start only one instance.
        synchronized(GlobalContext) {
            if (GlobalContext.getOrNull() == null) {
                // The logger is set first so that every log call below goes through it.
                startKoin(GlobalContext, KoinApplication.init().logger(logger))
            }
            // Read back under the lock, this is either the instance started just now or one
            // started earlier.
            koinApplication = GlobalContext.getOrNull()
                    ?: throw IllegalStateException("StandAloneContext Koin instance is null")
        }

        //Context injection
        logger.info("[init] declare Android Context")
        koinApplication.declare<Context>(context, override = true)
        // The context is registered as both Context and Application; the cast throws
        // ClassCastException for a context that is not an Application, and override = true
        // replaces any registration from an earlier call.
        koinApplication.declare(context as Application, override = true)

        //Android properties file
        if (useAndroidProperties) {
            val properties = Properties()
            try {
                // A failure while listing assets lands in the outer catch and is logged as an error.
                // A failure while reading or binding the file is logged as info.
                val isAndroidPropertiesFile = context.assets?.list("")?.contains("koin.properties") ?: false
                // The flag is also false when assets or its listing is null, so that case is
                // logged as a missing file.
                if (!isAndroidPropertiesFile) {
                    logger.info("[Android-Properties] no assets/koin.properties file to load")
                } else {
                    try {
                        // use closes the stream even when load throws.
                        context.assets.open("koin.properties").use { stream ->
                            properties.load(stream)
                        }
                        val loader = PropertiesLoader()
                        // count is whatever loadProperties returns; only the entries left in
                        // loader.values afterwards are set on Koin.
                        val count = loader.loadProperties(properties)
                        loader.values.forEach { (key, value) -> koinApplication.setProperty(key, value) }
                        logger.info("[Android-Properties] loaded $count properties from assets/koin.properties")
                    } catch (e: Exception) {
                        logger.info("[Android-Properties] error for binding properties : $e")
                    }
                }
            } catch (e: Exception) {
                logger.error("[Android-Properties] error while loading properties from assets/koin.properties : $e")
            }

        }


        if (!extraProperties.isEmpty() && !extraProperties.isEmpty()) {

            // These are set after the asset properties, so for a key present in both, the extra
            // value is the later setProperty call.
            extraProperties.forEach { (key, value) -> koinApplication.setProperty(key, value) }
        }

        //Create eager instances
        // Modules are loaded on every call, including when the instance already existed.
        logger.info("Creating instances ...")
        // createEagerInstances = true has Koin build the modules' eager singletons during this
        // call rather than on first lookup.
        koinApplication.loadModules(moduleList, createEagerInstances = true)
    }


    @JvmStatic
    fun throwIndexOverflow() : Nothing {

        // The Nothing return type lets callers use this call in expression position, for example
        // after `?:`.
        throw ArithmeticException("Index overflow has happened.")
    }



    fun setHashCode(elements: Set<*>): Int {
        // Summing makes the result independent of iteration order, and a null counts as 0: {"a",
        // null} gives 97; Int addition wraps on overflow.
        return  elements.fold(0) { hash, element -> hash + (element?.hashCode() ?: 0) }
    }




    /**
     * Only builds the message, and the caller throws it; a negative index is reported before size
     * is checked, and badPositionIndexes(7, 5, "end index") gives "end index (7) must not be
     * greater than size (5)".
     */
    fun badPositionIndexes(index: Int, size: Int, desc: String?): String {
        if (index < 0) {
            return lenientFormat("%s (%s) must not be negative", *arrayOf(desc, java.lang.Integer.valueOf(index)))
        } else if (size < 0) {
            throw java.lang.IllegalArgumentException("negative size: $size")
        } else {
            return lenientFormat("%s (%s) must not be greater than size (%s)", *arrayOf(desc, java.lang.Integer.valueOf(index), java.lang.Integer.valueOf(size)))
        }
    }

    /**
     * Replaces each `%s` in the template with the next argument; arguments left over
     * are appended in square brackets.
     */
    fun lenientFormat(template: String?, vararg args: Any?): String {
        var template = template
        // The cast allows the vararg array to be overwritten in place with each argument's string
        // form.
        val args = args as Array<Any?>
        var argIndex = 0
        while (argIndex < args.size) {
            args[argIndex] = lenientToString(args[argIndex])
            ++argIndex
        }

        var i = 0
        // The capacity guesses 16 characters per argument; a null template throws
        // NullPointerException at the `!!`.
        val builder = StringBuilder(template!!.length + 16 * args.size)
        var templateStart = 0



        // Stops when either all arguments are used or no `%s` remains after templateStart.
        while (i < args.size) {
            val placeholderStart = template.indexOf("%s", templateStart)
            if (placeholderStart == -1) {
                break
            }

            builder.append(template, templateStart, placeholderStart)
            builder.append(args[i++])
            // Skips the two characters of `%s`.
            templateStart = placeholderStart + 2
        }

        // Copies the rest of the template, so unfilled placeholders stay literal:
        // lenientFormat("%s and %s", 1) gives "1 and %s".
        builder.append(template, templateStart, template.length)
        // Leftover arguments are appended in brackets: lenientFormat("a %s", 1, 2) gives "a 1
        // [2]".
        if (i < args.size) {
            builder.append(" [")
            builder.append(args[i++])

            while (i < args.size) {
                builder.append(", ")
                builder.append(args[i++])
            }

            builder.append(']')
        }

        return builder.toString()
    }

    private fun lenientToString(o: Any?): String {
        try {
            // For null this yields "null", because Kotlin's toString on a nullable receiver never
            // throws.
            return o.toString()
        } catch (e: Exception) {
            // A throwing toString is replaced by the class name plus the identity hash in hex, so
            // formatting continues after the warning is logged.
            val objectToString = o!!.javaClass.name + '@'.toString() + Integer.toHexString(System.identityHashCode(o))
            java.util.logging.Logger.getLogger("com.google.common.base.Strings").logp(java.util.logging.Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for $objectToString", e)
            return "<$objectToString threw " + e.javaClass.name + ">"
        }

    }

    /**
     * Ensures that `start` and `end` specify valid positions in a sequence of size `size`
     * and are in order.
     *
     * @throws IndexOutOfBoundsException if either index is negative or is greater than `size`,
     * or if `end` is less than `start`
     */
    fun checkPositionIndexes(start: Int, end: Int, size: Int) {
        if (start < 0 || end < start || end > size) {
            // The message names the first bad bound: start outside 0..size, else end < start when
            // end is in range, else end itself; start 3, end 2, size 5 gives "end index (2) must
            // not be less than start index (3)".
            throw IndexOutOfBoundsException(if (start < 0 || start > size) badPositionIndexes(start, size, "start index") else if (end >= 0 && end <= size) lenientFormat("end index (%s) must not be less than start index (%s)", *arrayOf(end, start)) else badPositionIndexes(end, size, "end index"))
        }
    }


    fun checkElementIndex(index: Int, size: Int): Int {
        // The valid range excludes size, unlike checkPositionIndex; with size 0 every index fails,
        // and index 0 yields "index (0) must be less than size (0)".
        if (index >= 0 && index < size) {
            return index
        } else {
            val message: String
            if (index < 0) {
                message = lenientFormat("%s (%s) must not be negative", *arrayOf("index", index))
            } else {
                // A negative size is only detected for a non-negative index; a negative index is
                // reported first.
                if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                }

                message = lenientFormat("%s (%s) must be less than size (%s)", *arrayOf("index", index, size))
            }

            throw IndexOutOfBoundsException(message)
        }
    }


    fun checkPositionIndex(index: Int, size: Int): Int {
        // index == size is allowed, so size 5 accepts 0 to 5; a non-negative index with a negative
        // size ends in IllegalArgumentException from badPositionIndexes.
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException(badPositionIndexes(index, size, "index"))
        } else {
            return index
        }
    }



}
