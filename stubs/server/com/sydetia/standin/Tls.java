package com.sydetia.standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Collections;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The stand-in's TLS identity: a self-signed certificate made at start with the JDK's keytool
 * (nothing is committed), valid for the host names whose traffic a run points at this machine.
 * A client trusts it through the trust store written beside it (the JDK's own cacerts plus this
 * certificate) or through {@link #clientContext()}.
 */
final class Tls {
    /** Names the certificate is valid for. */
    static final String SUBJECT_ALT_NAMES =
            "dns:script.google.com,dns:api.crashbeacon.example,dns:localhost,ip:127.0.0.1";
    static final String PASSWORD = "changeit";

    private static SSLContext serverContext;
    private static SSLContext clientContext;
    private static Path trustStore;

    private Tls() {
    }

    static synchronized SSLContext serverContext() throws IOException {
        if (serverContext == null) {
            create();
        }
        return serverContext;
    }

    static synchronized SSLContext clientContext() throws IOException {
        if (clientContext == null) {
            create();
        }
        return clientContext;
    }

    static synchronized Path trustStore() throws IOException {
        if (trustStore == null) {
            create();
        }
        return trustStore;
    }

    /**
     * Where the trust store goes: the system property standin.truststore, else
     * api-standin-truststore.p12 in the temp folder.
     */
    private static Path trustStoreTarget() {
        String wanted = System.getProperty("standin.truststore");
        if (wanted != null && !wanted.isEmpty()) {
            return Paths.get(wanted);
        }
        return Paths.get(System.getProperty("java.io.tmpdir"), "api-standin-truststore.p12");
    }

    private static void create() throws IOException {
        Path dir = Files.createTempDirectory("api-standin-tls");
        Path keyStoreFile = dir.resolve("standin.p12");
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        ProcessBuilder builder = new ProcessBuilder(keytool, "-genkeypair",
                "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=API stand-in, O=stand-in",
                "-ext", "SAN=" + SUBJECT_ALT_NAMES,
                "-storetype", "PKCS12", "-keystore", keyStoreFile.toString(),
                "-storepass", PASSWORD, "-keypass", PASSWORD);
        builder.redirectErrorStream(true);
        Process process = builder.start();
        String output;
        try (InputStream in = process.getInputStream()) {
            output = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        try {
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed: " + output);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted while waiting for keytool", e);
        }
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keyStoreFile)) {
                keys.load(in, PASSWORD.toCharArray());
            }
            Certificate certificate = keys.getCertificate("standin");

            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASSWORD.toCharArray());
            SSLContext server = SSLContext.getInstance("TLS");
            server.init(kmf.getKeyManagers(), null, null);

            // The written trust store keeps the JDK's authorities, so pointing a whole JVM at it
            // loses nothing.
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            File cacerts = Paths.get(System.getProperty("java.home"), "lib", "security", "cacerts").toFile();
            if (cacerts.isFile()) {
                KeyStore jdk = KeyStore.getInstance(cacerts, "changeit".toCharArray());
                for (String alias : Collections.list(jdk.aliases())) {
                    if (jdk.isCertificateEntry(alias)) {
                        trusted.setCertificateEntry(alias, jdk.getCertificate(alias));
                    }
                }
            }
            trusted.setCertificateEntry("api-standin", certificate);
            Path target = trustStoreTarget();
            try (OutputStream out = Files.newOutputStream(target)) {
                trusted.store(out, PASSWORD.toCharArray());
            }

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trusted);
            SSLContext client = SSLContext.getInstance("TLS");
            client.init(null, tmf.getTrustManagers(), null);

            serverContext = server;
            clientContext = client;
            trustStore = target;
        } catch (GeneralSecurityException e) {
            throw new IOException("could not set up the stand-in's certificate", e);
        } finally {
            Files.deleteIfExists(keyStoreFile);
            Files.deleteIfExists(dir);
        }
    }
}
