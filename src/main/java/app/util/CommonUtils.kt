/*
 * Groups helpers with no shared state: number-to-name lookups, hash and string combinators, map
 * and list fillers, call sequences on a StepRunner, and routing of errors to Crashlytics, Logger,
 * Util.postError or zzea. As an object that implements OnFailureListener, CommonUtils can be
 * passed directly where a Play Services task needs a failure callback, and every failure is
 * recorded as a non-fatal exception.
 */
package app.util

import android.os.Parcel
import com.connectsdk.core.Util
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.webos.lgcast.common.utils.Logger
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.ads.zzea
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.protobuf.DescriptorProtos
import protocol.ProtocolException2
import wrapper.StringWrapper
import runner.StepRunner
import java.util.ArrayList
import java.util.HashMap

object CommonUtils : OnFailureListener {

    override fun onFailure(exception: Exception) {
        FirebaseCrashlytics.getInstance().recordException(exception)
    }

    /**
     * Each lookup returns the text "null" for any code it does not list, such as 0 or negative
     * values, rather than a null reference.
     */
    fun stageName(value: Int): String {
        return when (value) {
            1 -> "INITIALIZE"
            2 -> "RESOURCE_CACHE"
            3 -> "DATA_CACHE"
            4 -> "SOURCE"
            5 -> "ENCODE"
            6 -> "FINISHED"
            else -> "null"
        }
    }

    fun stateName(value: Int): String {
        return when (value) {
            1 -> "STOPPED"
            2 -> "STARTING"
            3 -> "RUNNING"
            else -> "null"
        }
    }

    fun eventName(value: Int): String {
        return when (value) {
            1 -> "SERVICE_UPDATE"
            2 -> "REFRESH_COMPLETE"
            else -> "null"
        }
    }

    fun eventNameFor(value: Int): String {
        return when (value) {
            1 -> "INITIALIZE"
            2 -> "SWITCH_TO_SOURCE_SERVICE"
            3 -> "DECODE_DATA"
            else -> "null"
        }
    }

    /**
     * Maps 1..5 to 0..4, for example 3 gives 2; any other index throws NullPointerException.
     */
    fun indexToLong(index: Int): Long {
        return when (index) {
            1 -> 0
            2 -> 1
            3 -> 2
            4 -> 3
            5 -> 4
            else -> throw NullPointerException()
        }
    }

    /**
     * For an Int, hashCode() is the value itself, so with result 7, blankHash 3 and prime 31 this
     * gives (7 + 3) * 31 = 310; overflow wraps silently.
     */
    fun combineHash(blankHash: Int, result: Int, prime: Int): Int {
        return (result + blankHash.hashCode()) * prime
    }

    fun combineStringHash(value: String, result: Int, prime: Int): Int {
        return (result + value.hashCode()) * prime
    }

    /**
     * Computes (prime * result + secondsHash) * nanosHash + hash; for example 31, 1, 2, 3, 4 gives
     * (31 + 2) * 3 + 4 = 103.
     */
    fun combineLongs(prime: Long, result: Long, secondsHash: Long, nanosHash: Long, hash: Long): Long {
        return (prime * result + secondsHash) * nanosHash + hash
    }

    fun readObjectWrapper(parcel: Parcel): IObjectWrapper {
        val wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
        // The parcel is recycled after the binder is read, so the caller must not use it again.
        parcel.recycle()
        return wrapper
    }

    fun getMessageType(messageType: Int): Any {
        val fileDescriptor = DescriptorProtos.getDescriptor()
        // Indexes the message types of descriptor.proto; an index out of range throws
        // IndexOutOfBoundsException.
        return fileDescriptor.getMessageTypes().get(messageType)
    }

    fun concatWith(k: StringWrapper, suffix: String): String {
        return k.toString() + suffix
    }

    fun appendLong(prefix: String, value: Long): String {
        return StringBuilder(prefix).append(value).toString()
    }

    fun placeholder(): Unit {
    }

    fun appendBuilder(prefix: String, builder: StringBuilder): String {
        return StringBuilder(prefix).append(builder).toString()
    }

    /**
     * Appends to and returns the caller's builder, so the builder itself is changed as well.
     */
    fun appendChar(builder: StringBuilder, middle: String, last: Char): String {
        builder.append(middle)
        builder.append(last)
        return builder.toString()
    }

    fun logErrorAndCreateBuilder(tag: String, args: Array<Any?>, prefix: String): StringBuilder {
        Logger.error(tag, *args)
        return StringBuilder(prefix)
    }

    fun logDebugAndCreateBuilder(tag: String, args: Array<Any?>, prefix: String): StringBuilder {
        Logger.debug(tag, *args)
        return StringBuilder(prefix)
    }

    fun mapOf(key: String, value: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        map[key] = value
        return map
    }

    @Throws(ProtocolException2::class)
    fun runThreeSteps(j: StepRunner): Unit {
        // The calls run in the order begin, end, close; if one throws, the calls after it are
        // skipped.
        j.begin()
        j.end()
        j.close()
    }

    fun checkNotZero(i: Int, message: String): Unit {
        if (i == 0) {
            throw NullPointerException(message)
        }
    }

    fun postServiceError(errorCode: Int, message: String?, data: Any?, listener: ResponseListener<*>?): Unit {
        val error = ServiceCommandError(errorCode, message, data)
        Util.postError(listener, error)
    }

    fun noOp(): Unit {
    }

    fun putAllValues(
        a: Int, map1: HashMap<String, Int>, key1: String,
        b: Int, key2: String,
        c: Int, key3: String,
        d: Int, key4: String
    ): Unit {
        // Puts run in order, so if two keys are equal the later value replaces the earlier one.
        map1[key1] = a
        map1[key2] = b
        map1[key3] = c
        map1[key4] = d
    }

    fun setFourStrings(
        k: StringWrapper, s1: String, s2: String, s3: String, s4: String
    ): Unit {
        k.write(s1)
        k.write(s2)
        k.write(s3)
        k.write(s4)
    }

    @Throws(ProtocolException2::class)
    fun runReversedSteps(j: StepRunner): Unit {
        // Runs prepare, begin and end, with no close, unlike runThreeSteps.
        j.prepare()
        j.begin()
        j.end()
    }

    fun sendFormatted(base: String, num: Int, channel: String): Unit {
        // The number is appended straight after base, so "id" and 5 give "id5".
        val data = StringBuilder(base).append(num).toString()
        zzea.zzf(channel, data)
    }

    fun sendConcat(message: String, event: String, channel: String): Unit {
        // The event comes before the message in the combined string.
        val data = event + message
        zzea.zzf(channel, data)
    }

    fun addAllStrings(
        list: ArrayList<String>,
        first: String,
        second: String,
        third: String,
        fourth: String
    ): Unit {
        list.add(first)
        list.add(second)
        list.add(third)
        list.add(fourth)
    }

    fun putAllValuesAgain(
        a: Int, map1: HashMap<String, Int>, key1: String,
        b: Int, key2: String,
        c: Int, key3: String,
        d: Int, key4: String
    ): Unit {
        // Does the same as putAllValues: later equal keys replace earlier values.
        map1[key1] = a
        map1[key2] = b
        map1[key3] = c
        map1[key4] = d
    }
}
