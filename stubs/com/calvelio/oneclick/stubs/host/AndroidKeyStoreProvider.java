/*
 * Registers a JCA provider named "AndroidKeyStore" whose KeyStore, RSA KeyPairGenerator and AES
 * KeyGenerator share one static in-memory alias map. The generators read the alias and key size
 * from the spec by reflection, create real keys through the SunRsaSign and SunJCE providers and
 * store them under that alias, where the Store reads them back. The install method clears the map
 * and registers the provider again, so keys never outlast the test process.
 */
package com.calvelio.oneclick.stubs.host;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

import okhttp3.tls.HeldCertificate;

/**
 * Stands in for the device's key store: a JCA provider registered under the name "AndroidKeyStore"
 * (Robolectric has none) with KeyStore "AndroidKeyStore", KeyPairGenerator "RSA" and KeyGenerator
 * "AES", as common/keystore and the master key of SecureStorage's encrypted preferences use them.
 * Generating with a KeyGenParameterSpec/KeyPairGeneratorSpec stores the pair (with a self-signed
 * certificate), or the AES key, under the spec's alias. Keys live in memory; {@link #install}
 * starts with an empty store, as a freshly installed app has.
 */
public final class AndroidKeyStoreProvider extends Provider {

    private static final long serialVersionUID = 1L;
    public static final String NAME = "AndroidKeyStore";

    private static final class Entry {
        final Key key;
        final Certificate[] chain;
        final Date created = new Date();

        Entry(Key key, Certificate[] chain) {
            this.key = key;
            this.chain = chain;
        }
    }

    private static final Map<String, Entry> ENTRIES = new ConcurrentHashMap<>();

    public AndroidKeyStoreProvider() {
        super(NAME, "1.0", "Stand-in for the Android key store");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.RSA", RsaGenerator.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    /** Registers the provider (replacing an earlier one) with an empty store. */
    public static synchronized void install() {
        ENTRIES.clear();
        Security.removeProvider(NAME);
        Security.addProvider(new AndroidKeyStoreProvider());
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            // Returns the generated key object itself, so its encoded bytes can be read, whereas
            // keys from Android's key store cannot be exported and give null from getEncoded.
            Entry e = ENTRIES.get(alias);
            return e == null ? null : e.key;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            Entry e = ENTRIES.get(alias);
            return e == null ? null : e.chain.clone();
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            Entry e = ENTRIES.get(alias);
            return e == null || e.chain.length == 0 ? null : e.chain[0];
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            Entry e = ENTRIES.get(alias);
            return e == null ? null : e.created;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            ENTRIES.put(alias, new Entry(key, chain == null ? new Certificate[0] : chain.clone()));
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("encoded keys are not supported");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            ENTRIES.put(alias, new Entry(null, new Certificate[]{cert}));
        }

        @Override
        public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(ENTRIES.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return ENTRIES.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            Entry e = ENTRIES.get(alias);
            return e != null && e.key != null;
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            Entry e = ENTRIES.get(alias);
            return e != null && e.key == null;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            for (Map.Entry<String, Entry> e : ENTRIES.entrySet()) {
                if (e.getValue().chain.length > 0 && e.getValue().chain[0].equals(cert)) {
                    return e.getKey();
                }
            }
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("the device key store cannot be exported");
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
            // nothing to load: the entries live in this process
        }
    }

    private static Object call(Object target, String method) {
        try {
            Method m = target.getClass().getMethod(method);
            return m.invoke(target);
        } catch (Exception e) {
            return null;
        }
    }

    /** The spec's key size where it gives one, else {@code keySize}. */
    private static int keySize(AlgorithmParameterSpec params, int keySize) {
        Object size = call(params, "getKeySize");
        return size instanceof Integer && (Integer) size > 0 ? (Integer) size : keySize;
    }

    /** RSA pairs bound to an alias from the Android key generation spec. */
    public static final class RsaGenerator extends KeyPairGeneratorSpi {
        private String mAlias;
        private int mKeySize = 2048;
        private SecureRandom mRandom;

        @Override
        public void initialize(int keysize, SecureRandom random) {
            mKeySize = keysize;
            mRandom = random;
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            // Only the alias and key size are read from the spec; purposes, block modes and
            // user-authentication settings are not kept, so nothing limits how the key is used,
            // unlike on Android.
            mAlias = (String) call(params, "getKeystoreAlias");
            mKeySize = keySize(params, mKeySize);
            mRandom = random;
        }

        @Override
        public KeyPair generateKeyPair() {
            if (mAlias == null) {
                throw new IllegalStateException("not initialised with a key store spec (alias)");
            }
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                if (mRandom != null) {
                    generator.initialize(mKeySize, mRandom);
                } else {
                    generator.initialize(mKeySize);
                }
                KeyPair pair = generator.generateKeyPair();
                // The certificate's subject is the alias and it is valid for twenty years from
                // now; the spec's certificate subject, serial number and dates are not read,
                // unlike on Android.
                Certificate certificate = new HeldCertificate.Builder()
                        .keyPair(pair)
                        .commonName(mAlias)
                        .duration(20L * 365, java.util.concurrent.TimeUnit.DAYS)
                        .build()
                        .certificate();
                ENTRIES.put(mAlias, new Entry(pair.getPrivate(), new Certificate[]{certificate}));
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException("key generation failed", e);
            }
        }
    }

    /** AES keys bound to an alias from the Android key generation spec. */
    public static final class AesGenerator extends KeyGeneratorSpi {
        private String mAlias;
        private int mKeySize = 256;
        private SecureRandom mRandom;

        @Override
        protected void engineInit(SecureRandom random) {
            mRandom = random;
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            mKeySize = keysize;
            mRandom = random;
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            mAlias = (String) call(params, "getKeystoreAlias");
            mKeySize = keySize(params, mKeySize);
            mRandom = random;
        }

        @Override
        protected SecretKey engineGenerateKey() {
            if (mAlias == null) {
                throw new IllegalStateException("not initialised with a key store spec (alias)");
            }
            try {
                KeyGenerator generator = KeyGenerator.getInstance("AES", "SunJCE");
                if (mRandom != null) {
                    generator.init(mKeySize, mRandom);
                } else {
                    generator.init(mKeySize);
                }
                SecretKey key = generator.generateKey();
                ENTRIES.put(mAlias, new Entry(key, new Certificate[0]));
                return key;
            } catch (Exception e) {
                throw new IllegalStateException("key generation failed", e);
            }
        }
    }
}
