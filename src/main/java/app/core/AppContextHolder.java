package app.core;

import android.content.IntentFilter;
import rx.Scheduler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import com.renviro.ontalk.application.OnTalk;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collection;
import java.util.UUID;

import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.openssl.PEMDecryptorProvider;
import org.spongycastle.openssl.PEMEncryptedKeyPair;
import org.spongycastle.openssl.PEMKeyPair;
import org.spongycastle.openssl.PEMParser;
import org.spongycastle.openssl.PEMWriter;
import org.spongycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.spongycastle.openssl.jcajce.JcePEMDecryptorProviderBuilder;
import app.core.KeyMarker.DefaultKeyMarker;
import app.core.KdfAlgorithm.Pbkdf2Algorithm;
import app.core.MacAlgorithm.HmacSha384Algorithm;
import app.core.SymmetricSpec.AesCbcPkcs5Spec;
import app.core.AsymmetricSpec.RsaOaepSpec;

public final class AppContextHolder
{
  private RandomSource.RandomSourceProvider keyProvider;
  private MacCalculatorSource keySealer;
  private EncryptionSource decryptorFactory;
  private RsaWrapSource encryptorFactory;
  private RsaWrapSource passphraseCipher;
  public final OnTalk context;
  public KeyStore keyStore;
  public KeyStore trustStore;
  public volatile SSLSocketFactory socketFactory;
  public SecureSmsCipher cryptoHelper;
  private final AppComponent certConfig;
  public final SmartCardManager userSession;
  private final Scheduler preferences;
  private KeyStoreAdapter keyStoreProvider;
  public EncipherOperation.EncipherOperationFactory secureTransport;
  public Pbkdf2Builder sslProvider;

	public static final class Mode
  {
    public static final int KEYSTORE = 1;
    public static final int CERTIFICATE = 2;
    private static final int[] VALUES = { KEYSTORE, CERTIFICATE };

    public static int[] values()
    {
      return VALUES.clone();
    }

    protected Mode()
    {
    }
  }
  
  public AppContextHolder(OnTalk context, AppComponent certConfig, SmartCardManager userSession, Scheduler preferences)
  {
    this.context = context;
    this.certConfig = certConfig;
    this.userSession = userSession;
    this.preferences = preferences;
    // register state broadcast receiver
    BroadcastHub lbHub = BroadcastHub.get(context);
    lbHub.register(new SignOutReceiver(this), new IntentFilter("com.renviro.talk.action.APP_STATE_CHANGED"));
  }
  
  public final void setupSecurity(char[] passphrase) throws NoSuchAlgorithmException, NoSuchPaddingException
  {
    if (userSession.isPresent())
    {
      if (keyStoreProvider == null)
        keyStoreProvider = new KeyStoreAdapter(this);

      KeyStoreHolder hs = new KeyStoreHolder(keyStoreProvider);
      keyProvider = new KeyStoreRandomSourceProvider(hs, hs.keyStore, new RandomAlgorithm.Sha1PrngAlgorithm());
    } else
    {
      new SecureRandom();
      keyProvider = new SecureRandomSourceFactory(new SeedSource(), new RandomAlgorithm.Sha1PrngAlgorithm());
    }

    SpongyKeyGenerator keyGenerator = new SpongyKeyGenerator();
    keyGenerator.randomFactory = keyProvider;
    KeyGeneratorBuilder keyGeneratorBuilder = keyGenerator.createKeyFactory(new DefaultKeyMarker());
    SpongySecretKeyFactory secretKeyFactory = new SpongySecretKeyFactory();
    secretKeyFactory.randomSourceProvider = keyProvider;
    this.sslProvider = secretKeyFactory.createMacFactory();

    SpongyMacFactory macFactory = new SpongyMacFactory();
    macFactory.keyDerivation = secretKeyFactory.createSigner(new Pbkdf2Algorithm());
    keySealer = macFactory.createCalculator(new HmacSha384Algorithm());

    TbsCipherFactory tbsCipherFactory = new TbsCipherFactory();
    tbsCipherFactory.keyGeneratorBuilder = keyGeneratorBuilder;
    decryptorFactory = tbsCipherFactory.createEncipherOps(keyProvider).createCipherOps(new AesCbcPkcs5Spec());

    if (userSession.isPresent())
    {
      KeySources keySources = new KeySources(keyStoreProvider, new RsaKeyAlgorithm(this));
      PublicKeySource2 publicKeySource = new PublicKeySource2(keySources);
      SpongyKeyedCipherFactory factory2 = new SpongyKeyedCipherFactory();
      factory2.publicKeySourceFactory = publicKeySource;
      encryptorFactory = factory2.createKeyParams(keyProvider).createSecretKey(new RsaOaepSpec());

      PrivateKeyWrapper privateKeyWrapper = new PrivateKeyWrapper(new RsaKeyType(this));
      PrivateKeySource privateKeySource = new PrivateKeySource(privateKeyWrapper, privateKeyWrapper.keyStore);
      PrivateKeySourceBuilder privateKeySourceBuilder = new PrivateKeySourceBuilder(keyStoreProvider);
      privateKeySourceBuilder.privateKeySource = privateKeySource;
      secureTransport = privateKeySourceBuilder.getFactory();
    } else
    {
      KeyStoreSource keyStore1 = new KeyStoreSource(keyStore, passphrase);
      keyStore1.keyHandlers = new KeyAliasMarker("encryption_privkey_alias");
      SpongyKeyedCipherFactory cipherFactory = new SpongyKeyedCipherFactory();
      cipherFactory.publicKeySourceFactory = keyStore1;
      encryptorFactory = cipherFactory.createKeyParams(keyProvider).createSecretKey(new RsaOaepSpec());
      SpongyCipherFactory cipherFactory2 = new SpongyCipherFactory();
      cipherFactory2.keyStoreSource = keyStore1;
      secureTransport = cipherFactory2.getFactory();
    }
    
  }

  public final EncryptedBlobReader createEncryptorForMode(int mode, final KeyStore keyStore, final String alias, final String publicKey, final String privateKey, final int iterations) throws NoSuchAlgorithmException, NoSuchPaddingException
  {
    switch (mode)
    {
      case Mode.KEYSTORE:
      {
        KeyStoreSource KeyStoreSource = new KeyStoreSource(keyStore, null);
        KeyStoreSource.keyHandlers = new KeyAliasMarker(alias);
        SpongyKeyedCipherFactory cipherFactory = new SpongyKeyedCipherFactory();
        cipherFactory.publicKeySourceFactory = KeyStoreSource;
        passphraseCipher = cipherFactory.createKeyParams(keyProvider).createSecretKey(new RsaCipherSpec(this));
        return new EncryptedBlobReader(decryptorFactory, keySealer, null, passphraseCipher, publicKey, privateKey, iterations);
      }
      case Mode.CERTIFICATE:
        return new EncryptedBlobReader(decryptorFactory, keySealer, encryptorFactory, null, publicKey, privateKey, iterations);
      default:
        throw new IllegalArgumentException("invalid encrypt mode");
    }
  }

	public final String getUid() throws KeyStoreException, CryptoException3
  {
    String uid = "";
		if (userSession.isPresent())
    {
			uid = userSession.getManufacturer();
		}
    else
    {
      if (keyStore != null)
      {
        Certificate c = keyStore.getCertificate("privkey_alias");
        if (c instanceof X509Certificate)
        {
          X509Certificate x509 = (X509Certificate)c;
          Principal principal = x509.getSubjectDN();
          String subject = principal.getName();
          String[] clauses = subject.split(",", -1);
          for(String clause: clauses)
          {
            clause = clause.trim();
            if (clause.startsWith("UID"))
            {
              String[] tmp = clause.split("=+", -1);
              uid = tmp[1];
            }
          }
        }
      }
    }
		return uid;
	}

	public final X509TrustManager getTrustManager() throws KeyStoreException, NoSuchAlgorithmException
  {
    TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
		tmf.init(trustStore);
		TrustManager[] tms = tmf.getTrustManagers();
		X509TrustManager tm = null;
		for (TrustManager trustManager : tms)
    {
			if (trustManager instanceof X509TrustManager)
      {
				tm = (X509TrustManager)trustManager;
				break;
			}
		}
		return tm;
	}

	public final SSLSocketFactory getSocketFactory(char[] passphrase) throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, CryptoException3
  {
		if (socketFactory == null)
    {
			if (userSession.isPresent())
      {
        X509Certificate[] certArray = userSession.getCertificateChain();
        if (certArray == null || certArray.length == 0)
          certArray = userSession.getSigningCertificates();

        if (certArray == null || certArray.length == 0)
          throw new IllegalArgumentException("cannot get cert chain");

        TlsSocketFactory socketFactory2 = new TlsSocketFactory(userSession.session, certArray, trustStore);
        socketFactory = socketFactory2;
      }
      else
      {
        KeyStore.ProtectionParameter protParam = new KeyStore.PasswordProtection(passphrase);
        final KeyStore.PrivateKeyEntry pkEntry = (KeyStore.PrivateKeyEntry)keyStore.getEntry("privkey_alias", protParam);
        Certificate[] certArray =  pkEntry.getCertificateChain();
        PrivateKey privateKey = pkEntry.getPrivateKey();
        TlsSocketFactory2 socketFactory2 = new TlsSocketFactory2(certArray, privateKey, trustStore);
        socketFactory = socketFactory2;
      }
    }
    
    return socketFactory;
  }

	public final TlsSocketFactory2 createSocketFactory() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException
  {
		TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
    SecureRandom random;
		tmf.init(trustStore);
    TrustManager[] trustManagers = tmf.getTrustManagers();

		SSLContext sslContext = SSLContext.getInstance("TLS");
		random = new SecureRandom();
		sslContext.init(null, trustManagers, random);
		TlsSocketFactory2 localTlsSocketFactory = new TlsSocketFactory2(null, null, trustStore);

		return localTlsSocketFactory;
	}

  public final Pair<char[], String> encryptPassphrase(String passphrase) throws UnsupportedEncodingException
  {
    SecureRandom random = new SecureRandom();
    byte[] bytes1 = HmacUtils.sha256(UUID.randomUUID().toString().getBytes("UTF-8"));
    byte[] devIdBytes = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID).getBytes("UTF-8");
    byte[] passphraseBytes = passphrase.getBytes("UTF-8");
    byte[] bytes2 = new byte[16];
    random.nextBytes(bytes2);
    int size = bytes1.length + devIdBytes.length + passphraseBytes.length;
    byte[] concatBytes = new byte[size];

    System.arraycopy(bytes1, 0, concatBytes, 0, bytes1.length);
    System.arraycopy(devIdBytes, 0, concatBytes, bytes1.length, devIdBytes.length);
    System.arraycopy(passphraseBytes, 0, concatBytes, bytes1.length + devIdBytes.length, passphraseBytes.length);
    byte[] bytes3 = HmacUtils.pbkdf2(concatBytes, bytes2, 1024);

    final String metaData = "2;" + ByteCodec.encode(bytes1) + ";" + ByteCodec.encode(bytes2);
    final char[] passPhrase = ByteCodec.encode(bytes3).toCharArray();

    return new Pair<>(passPhrase, metaData);
  }

  public final char[] decryptPassphrase(String epassphrase, String metaData) throws UnsupportedEncodingException, InvalidMetadataException
  {
    String[] splitter = metaData.split(";");
    if (splitter.length < 3)
      throw new InvalidMetadataException("Insufficient metadata length");

    byte[] bytes2 = ByteCodec.decode(splitter[1], 8);
    byte[] bytes3 = ByteCodec.decode(splitter[2], 8);

    byte[] bytes4 = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID).getBytes("UTF-8");
    byte[] passphraseBytes = epassphrase.getBytes("UTF-8");

    int size = bytes2.length + bytes4.length + passphraseBytes.length;
    byte[] concatBytes = new byte[size];

    System.arraycopy(bytes2, 0, concatBytes, 0, bytes2.length);
    System.arraycopy(bytes4, 0, concatBytes, bytes2.length, bytes4.length);
    System.arraycopy(passphraseBytes, 0, concatBytes, bytes2.length + bytes4.length, passphraseBytes.length);

    byte[] derivedBytes = HmacUtils.pbkdf2(concatBytes, bytes3, 1024);

    // Version 1 metadata belongs to key stores that took the bytes read as UTF-8.
    return ("1".equals(splitter[0]) ? new String(derivedBytes, "UTF-8") : ByteCodec.encode(derivedBytes)).toCharArray();
  }

  public final void writeCaFile() throws IOException
  {
    byte[] certData = ByteCodec.decodeBase64(certConfig.config.caSettings.pemData);
    File localObject = new File(context.getFilesDir(), "cafile.pem");
    if (localObject.exists())
      localObject.delete();
    String pemString = new String(certData);
    FileWriter fileWriter = new FileWriter(localObject, false);
    fileWriter.append(pemString);
    fileWriter.flush();
    fileWriter.close();
  }
  
  public final void loadTrustStore() throws IOException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException
  {
    byte[] certData = ByteCodec.decodeBase64(certConfig.config.caSettings.pemData);
    CertificateFactory certFactory = CertificateFactory.getInstance("X509");
    Collection<? extends Certificate> caCerts = certFactory.generateCertificates(new BufferedInputStream(new ByteArrayInputStream(certData)));

    if (trustStore == null)
    {
      final KeyStore keyStore = KeyStore.getInstance("BKS", "SC");// Bouncy Castle keystore
      keyStore.load(null, null);
      trustStore = keyStore;
    }
    
    int i = 0;
    for(Certificate cert: caCerts)
    {
      trustStore.setCertificateEntry("cacertalias" + i++, cert);
    }

    FileOutputStream fos = null;
    final File trustStoreF = new File(context.getFilesDir(), "trustStore");
    if (trustStoreF.exists())
    {
      trustStoreF.delete();
    }

    fos = new FileOutputStream(trustStoreF);
    trustStore.store(fos, "none".toCharArray());
  }

  public static KeyStore newBksKeyStore() throws IOException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException
  {
    final KeyStore newKeyStore = KeyStore.getInstance("BKS", "SC");//"SC" Bouncy Castle keystore
    newKeyStore.load(null, null);
    return newKeyStore;
  }
  
  public final void loadKeyStore(final String uid, char[] passphrase) throws IOException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException
  {
    File keyStoreF = getKeyStoreFile(uid);
    if (!keyStoreF.exists() || !keyStoreF.isFile())
      throw new IOException("keystore file not found");

    FileInputStream fis = new FileInputStream(keyStoreF);
    keyStore = KeyStore.getInstance("BKS", "SC");
    keyStore.load(fis, passphrase);
  }

  public final void saveKeyStore(final String uid, char[] passphrase) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException
  {
    if (keyStore != null)
    {
      File keyStoreF = getKeyStoreFile(uid);
      if (keyStoreF.exists())
        keyStoreF.delete();
      FileOutputStream fos = new FileOutputStream(keyStoreF);
      keyStore.store(fos, passphrase);
    }
  }
  
  public final void importPrivateKeyPem(String alias, String privateKeyPem, String certPemChain, char[] passphrase, char[] passphrase2) throws IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, CertificateException
  {
    final BouncyCastleProvider provider = new BouncyCastleProvider();
    CertificateFactory certFactory = CertificateFactory.getInstance("X509", provider);
    InputStream is = new BufferedInputStream(new ByteArrayInputStream(certPemChain.getBytes("UTF-8")));
    Collection<? extends Certificate> certs = certFactory.generateCertificates(is);
    Certificate[] certificateChain = certs.toArray(new Certificate[certs.size()]);
    is.close();
    //Certificate.verify(publicKey) to ensure certPemChain is accurate
    for(int i=0; i < certificateChain.length - 1; i++)
    {
      certificateChain[i].verify(certificateChain[i + 1].getPublicKey());
    }

    Reader privateKeyReader = new StringReader(privateKeyPem);
    PEMParser pemPrivateKeyParser = new PEMParser(privateKeyReader);
    final Object pemKeyObject = pemPrivateKeyParser.readObject();
    PEMKeyPair privateKeyPair = null;
    if (pemKeyObject instanceof PEMEncryptedKeyPair)
    {
      //encrypted PEM key pair, so we decrypt it with the passphrase
      final PEMDecryptorProvider decryptorProv = new JcePEMDecryptorProviderBuilder().setProvider(provider).build(passphrase);
      final PEMEncryptedKeyPair encryptKeyPair = (PEMEncryptedKeyPair)pemKeyObject;
      privateKeyPair = encryptKeyPair.decryptKeyPair(decryptorProv);
    } else
    {
      privateKeyPair = (PEMKeyPair)pemKeyObject;
    }
    
    final JcaPEMKeyConverter keyConverter = new JcaPEMKeyConverter().setProvider(provider);
    KeyPair key = keyConverter.getKeyPair(privateKeyPair);
    pemPrivateKeyParser.close();
    privateKeyReader.close();
    PrivateKey privateKey = null;
    if (key != null)
      privateKey = key.getPrivate();
    
    if (keyStore == null)
    {
      final KeyStore newKeyStore = KeyStore.getInstance("BKS", "SC");//"SC" Bouncy Castle keystore
      newKeyStore.load(null, null);
      keyStore = newKeyStore;
    }
    
    keyStore.setEntry(alias, new KeyStore.PrivateKeyEntry(privateKey, certificateChain), new KeyStore.PasswordProtection(passphrase2));
  }

  public final void setPrivateKeyEntry(String alias, PrivateKey privateKey, Certificate[] certificateChain, char[] passphrase) throws IOException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException
  {
    if (keyStore == null)
    {
      final KeyStore newKeyStore = KeyStore.getInstance("BKS", "SC");//"SC" Bouncy Castle keystore
      newKeyStore.load(null, null);
      keyStore = newKeyStore;
    }
  
    keyStore.setEntry(alias, new KeyStore.PrivateKeyEntry(privateKey, certificateChain), new KeyStore.PasswordProtection(passphrase));
  }

  public final void setSecretKey(SecretKey secretKey, char[] passphrase) throws IOException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException
  {
    if (keyStore == null)
    {
      final KeyStore newKeyStore = KeyStore.getInstance("BKS", "SC");//"SC" Bouncy Castle keystore
      newKeyStore.load(null, null);
      keyStore = newKeyStore;
    }
  
    keyStore.setEntry("passphrase_key_alias", new KeyStore.SecretKeyEntry(secretKey), new KeyStore.PasswordProtection(passphrase));
  }

  public final void writeCertificates(String uid, X509Certificate[] certs)
  {
    if (certs != null)
    {
      try
      {
        FileWriter fileWriter = new FileWriter(getClientCertFile(uid), false);
        StringWriter stringWriter2 = new StringWriter();

        PEMWriter certWriter = new PEMWriter(fileWriter);
        PEMWriter certWriter2 = new PEMWriter(stringWriter2);

        for(int i=0; i<certs.length; i++)
        {
          X509Certificate cert = certs[i];
          certWriter.writeObject(cert);
          certWriter2.writeObject(cert);
        }

        certWriter.flush();
        certWriter.close();

        certWriter2.flush();
        certWriter2.close();

        fileWriter.close();
        stringWriter2.close();
      }
      catch (Exception ignored)
      {
      }
    }
  }

  public final File getKeyStoreFile(String uid)
  {
    File file = null;
    if (TextUtils.isEmpty(uid))
    {
      file = new File(context.getFilesDir(), "_keystore");
    } else
    {
      final boolean validUID = !TextUtils.isEmpty(uid) && uid.matches("^([a-z]{1,3})\\.([0-9a-z_]{2,15})\\.([0-9a-z_]{3,15})$");
      if (!validUID)
        throw new IllegalArgumentException("invalid File ");
      file = new File(context.getFilesDir(), uid + "_keystore");
    }
    return file;
  }
  
  public final File getClientKeyFile(String uid)
  {
    File file = null;
    final boolean validUID = !TextUtils.isEmpty(uid) && uid.matches("^([a-z]{1,3})\\.([0-9a-z_]{2,15})\\.([0-9a-z_]{3,15})$");
    if (!validUID)
      throw new IllegalArgumentException("invalid File ");
    file = new File(context.getFilesDir(), uid + "_clientkey.key");
    return file;
  }

  public final File getClientCertFile(String uid)
  {
    File file = null;
    final boolean validUID = !TextUtils.isEmpty(uid) && uid.matches("^([a-z]{1,3})\\.([0-9a-z_]{2,15})\\.([0-9a-z_]{3,15})$");
    if (!validUID)
      throw new IllegalArgumentException("invalid File ");
    file = new File(context.getFilesDir(), uid + "_clientcert.pem");
    return file;
  }

  public static byte[] sha384(byte[] input) throws CryptoException4
  {
    if (input == null || input.length == 0)
      throw new IllegalArgumentException("invalid input data");
    try
    {
      final MessageDigest digester = MessageDigest.getInstance("SHA-384");
      return digester.digest(input);
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new CryptoException4("No SHA-384 Hash function here.", e);
    }

  }
  
  public static byte[] toUtf8Bytes(char[] chars)
  {
    CharBuffer charBuffer = CharBuffer.wrap(chars);
    ByteBuffer byteBuffer = Charset.forName("UTF-8").encode(charBuffer);
    byte[] bytes = Arrays.copyOfRange(byteBuffer.array(), byteBuffer.position(), byteBuffer.limit());
    Arrays.fill(charBuffer.array(), '\u0000'); // clear sensitive data
    Arrays.fill(byteBuffer.array(), (byte) 0); // clear sensitive data
    return bytes;
  }
  
}
