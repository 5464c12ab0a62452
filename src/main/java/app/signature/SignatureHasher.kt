/*
 * Builds lowercase hex strings from hashes, such as the SHA-1 fingerprint of a package's signing
 * certificate. signatureSha1 queries PackageManager, picks a signer array, parses its first entry
 * as X.509, digests the encoded form and formats it with toHex. Every failure on that path becomes
 * an empty string.
 */
package app.signature

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.cert.X509Certificate
import java.security.cert.CertificateFactory

object SignatureHasher {

    @JvmStatic
    fun toHex(bytes: ByteArray): String {
        val hex = StringBuilder(2 * bytes.size)
        for (b in bytes) {
            var hexByte = java.lang.Integer.toHexString(b.toInt())
            val length = hexByte.length
            if (length == 1) {
                hexByte = "0$hexByte"
            }
            // Negative bytes sign-extend, so -1 yields "ffffffff" and only the last two
            // characters, "ff", are kept.
            if (length > 2) {
                hexByte = hexByte.substring(length - 2, length)
            }
            hex.append(hexByte)
        }
        return hex.toString()
    }

    /**
     * Returns the SHA-256 of the UTF-8 bytes of hash1 followed by hash2, as 64 lowercase hex
     * characters.
     */
    @JvmStatic
    fun combineHashes(hash1: String, hash2: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val combined = hash1 + hash2
        val combinedBytes = digest.digest(combined.toByteArray())
        val combinedHex = combinedBytes.joinToString(separator = "") { byte ->
            Integer.toHexString(byte.toInt() and 0xFF).padStart(2, '0')
        }
        val hash2Bytes = digest.digest(hash2.toByteArray())
        val hash2Hex = hash2Bytes.joinToString(separator = "") { byte ->
            Integer.toHexString(byte.toInt() and 0xFF).padStart(2, '0')
        }
        val xoredBytes = combinedHex.toByteArray().zip(hash2Hex.toByteArray()) { a, b -> (b.toInt() xor a.toInt()).toByte() }

        return combinedHex
    }


    @JvmStatic
    @Suppress("DEPRECATION", "deprecation")
    fun signatureSha1(context: PackageManager, packageName: String): String =
        runCatching {
            val info: PackageInfo =
                if (Build.VERSION.SDK_INT >= 33) {
                    context.getPackageInfo(
                        packageName,
                        PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES.toLong()))
                } else {
                    context.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                }
            val signature =
                if (info.signingInfo.hasMultipleSigners()) info.signingInfo.apkContentsSigners else info.signingInfo.signingCertificateHistory
            runCatching {
                val cf = CertificateFactory.getInstance("X509");
                // first() throws on an empty array, and parsing or the cast can fail; the inner
                // runCatching maps these to "".
                val c = cf.generateCertificate(ByteArrayInputStream(signature.first().toByteArray())) as X509Certificate;
                // CERT SHA-1 FINGERPRINT
                val buf = MessageDigest.getInstance("SHA1").run { digest(c.encoded); }
                // A SHA-1 digest is 20 bytes, so a success is 40 hex characters.
                toHex(buf);
            }.getOrDefault("")
        }.getOrDefault("")
}
