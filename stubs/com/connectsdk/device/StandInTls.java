// Part of the stand-in TVs (see StandInTv): the certificate of their HTTPS ports. Samsung's port 8002 and
// the Fire TV's remote API serve a self-signed certificate, as the real TVs do (the app trusts any), so
// the stand-ins make one at start, for the TV's loopback address, with Bouncy Castle.
package com.connectsdk.device;

import org.bouncycastle.x509.X509V3CertificateGenerator;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.security.auth.x500.X500Principal;

final class StandInTls {
    private StandInTls() {
    }

    /** A server socket factory whose certificate names the TV and is signed by itself. */
    @SuppressWarnings("deprecation")
    static SSLSocketFactory selfSigned(String name) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        X500Principal subject = new X500Principal("CN=" + name.replaceAll("[,=+<>#;\"\\\\]", " "));
        X509V3CertificateGenerator certificate = new X509V3CertificateGenerator();
        certificate.setSerialNumber(BigInteger.valueOf(System.currentTimeMillis()));
        certificate.setIssuerDN(subject);
        certificate.setSubjectDN(subject);
        certificate.setNotBefore(new Date(System.currentTimeMillis() - 86_400_000L));
        certificate.setNotAfter(new Date(System.currentTimeMillis() + 365 * 86_400_000L));
        certificate.setPublicKey(pair.getPublic());
        certificate.setSignatureAlgorithm("SHA256WithRSAEncryption");
        X509Certificate signed = certificate.generate(pair.getPrivate());

        char[] password = "stand-in".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("tv", pair.getPrivate(), password, new Certificate[]{signed});
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context.getSocketFactory();
    }
}
