package com.sydetia.standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The stand-in's TLS identity: a self-signed certificate made at start with the JDK's keytool
 * (nothing is committed), valid for the host names whose traffic a run points at this machine.
 * Its key store (a temp file, removed when the JVM exits) is also the clients' trust store.
 */
final class Tls {
    static final String PASSWORD = "changeit";

    private static Path keyStore;
    private static SSLContext serverContext;
    private static SSLContext clientContext;

    private Tls() {
    }

    static synchronized Path trustStore() throws IOException {
        create();
        return keyStore;
    }

    static synchronized SSLContext serverContext() throws IOException {
        create();
        return serverContext;
    }

    static synchronized SSLContext clientContext() throws IOException {
        create();
        return clientContext;
    }

    private static void create() throws IOException {
        if (keyStore != null) {
            return;
        }
        Path dir = Files.createTempDirectory("api-standin-tls");
        dir.toFile().deleteOnExit();
        Path file = dir.resolve("standin.p12");
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=API stand-in",
                "-ext", "SAN=dns:script.google.com,dns:api.crashbeacon.example,dns:localhost,ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", file.toString(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed: " + output);
            }
            file.toFile().deleteOnExit();
            KeyStore keys = KeyStore.getInstance(file.toFile(), PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASSWORD.toCharArray());
            serverContext = SSLContext.getInstance("TLS");
            serverContext.init(kmf.getKeyManagers(), null, null);
            // The JDK trusts the certificate of a key store's key entry.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keys);
            clientContext = SSLContext.getInstance("TLS");
            clientContext.init(null, tmf.getTrustManagers(), null);
        } catch (InterruptedException | GeneralSecurityException e) {
            throw new IOException("could not make the stand-in's certificate", e);
        }
        keyStore = file;
    }
}
