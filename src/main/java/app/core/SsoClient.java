/*
 * Talks to the enrollment and SSO endpoints through a Retrofit API and turns responses into
 * credentials, re-enrollment results or an SSO assertion. createSession followed by
 * fetchCredentials forms an OTP enrollment, in which the random temporary secret from the first
 * call keys the decryption of the key bundle in the second. prepare registers a device in one
 * call. requestChallenge and verifyChallenge call the re-enrollment endpoints and report failures
 * as ThrottledException. send runs a two-round SCRAM login, checks the server nonce and signature,
 * and maps the returned configuration into a ServerConfig.
 */
package app.core;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;
import app.core.MacCalculatorFactory.MacSource;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import com.google.gson.Gson;

public final class SsoClient implements ProtocolClient {
   /**
    * Retrofit proxy built once in the constructor; every request below calls execute() on it, so
    * each call blocks the calling thread.
    */
   public final EnrollmentApi api;
   private final ScramKeyCalculator scramKeys;
   private final String serviceName = "SsoServiceV6";
   private final HeaderParser headerParser = new HeaderParser();

   /**
    * Retrofit requires baseUrl to end in "/"; JSON bodies are mapped with Gson.
    */
   public SsoClient(OkHttpClient session, String baseUrl) {
      this.api = (new Retrofit.Builder()).baseUrl(baseUrl).client(session).addConverterFactory(GsonConverterFactory.create()).build().create(EnrollmentApi.class);
      this.scramKeys = new ScramKeyCalculator();
   }

   public final OtpChallenge createSession(String userName, String appVersion, String deviceModel, String deviceName, String deviceId) throws IOException, ApiException {
      try {
         try {
            // The 32-character secret is sent with the request and also stored on the returned
            // challenge, because fetchCredentials needs the same value to decrypt the key bundle.
            String tempSecret = RandomStrings.randomString(32);
            EnrollmentRequest2 request = new EnrollmentRequest2("r", userName, deviceId, "android", deviceName, deviceModel, ClientInfo.parseAppVersion(appVersion), tempSecret);
            retrofit2.Response response = this.api.enrollDeviceV2(request).execute();
            // Only 201 counts as success; any other status, 200 included, becomes ApiException
            // with the error body text or, without a body, the status message.
            if (response.code() != 201) {
               String message;
               if (response.errorBody() != null) {
                  message = response.errorBody().string();
               } else {
                  message = response.message();
               }

               throw new ApiException(response.code(), message);
            } else {
               // The session id is null if the TBS-SESSION header is absent; a null body makes the
               // next assignment throw NullPointerException.
               String sessionId = response.headers().get("TBS-SESSION");
               OtpChallenge challenge = (OtpChallenge)response.body();
               challenge.tempSecret = tempSecret;
               challenge.sessionId = sessionId;
               return challenge;
            }
         } catch (IOException e) {
            throw e;
         }
      } catch (Throwable undeclared) {
         // rethrow lets IOException and ApiException escape unchanged.
         throw rethrow(undeclared);
      }
   }

   /**
    * Expects the sessionId and tempSecret stored on the OtpChallenge returned by createSession.
    */
   public final StoredCredentials fetchCredentials(String sessionId, String code, String userName, String deviceName, String deviceId, String tempSecret) throws IOException, ApiException {
      try {
         try {
            EnrollmentOtp otp = new EnrollmentOtp("a", userName, code, deviceName);
            retrofit2.Response response = this.api.submitOtp(sessionId, otp).execute();
            // Success here is 200, unlike the 201 of createSession.
            if (response.code() != 200) {
               String message;
               if (response.errorBody() != null) {
                  message = response.errorBody().string();
               } else {
                  message = response.message();
               }

               throw new ApiException(response.code(), message);
            }

            KeyBundle bundle = (KeyBundle)response.body();
            String jidText = bundle.jid;
            // The JID is parsed before decryption, so a malformed JID fails early as ApiException
            // with code 0.
            Jid2 jid = Jid2.parse(jidText);
            byte[] encrypted = Base64Util.decode(bundle.keyBundle);
            SpongySecretKeyFactory keyFactory = new SpongySecretKeyFactory();
            Pbkdf2Builder pbkdf2 = new Pbkdf2Builder(keyFactory);
            SpongyMacFactory macFactory = new SpongyMacFactory();
            // The MAC and the cipher are both keyed from the bytes of tempSecret in the platform
            // default charset; PBKDF2 is handed to the stream as well.
            MacCalculatorFactory.MacSource signature = new MacBuilderFactory(macFactory).createBuilder(tempSecret.getBytes());
            SpongyCastleProvider cipherProvider = new SpongyCastleProvider();
            byte[] secretBytes = tempSecret.getBytes();
            DecryptionSourceBase.DecryptionSource header = new CipherSourceProvider(cipherProvider).createKey(secretBytes);
            ByteArrayInputStream stream = new ByteArrayInputStream(encrypted);
            BlobDecryptInputStream decrypted = new BlobDecryptInputStream(stream, header, signature, pbkdf2);
            // the stream reports its crypto failures as IOException; keeps the handlers below reachable
            if (false) {
               throw (Exception) null;
            }
            // Reading the stream to its end performs the decryption; the plaintext is then parsed
            // as JSON into the certificate bundle.
            String json = new String(StreamUtils.readBytes(decrypted));
            CertificateBundle certificates = (CertificateBundle)(new Gson()).fromJson(json, CertificateBundle.class);
            // The four PEM fields arrive Base64-encoded and are stored as decoded text; the shared
            // secret is taken from the bundle as is.
            return new StoredCredentials(jidText, jid.userId, jid.getBareJid(), deviceId, certificates.sharedSecret, new String(Base64Util.decode(certificates.signingPrivateKeyPem)), new String(Base64Util.decode(certificates.signingCertificatePem)), new String(Base64Util.decode(certificates.encryptionPrivateKeyPem)), new String(Base64Util.decode(certificates.encryptionCertificatePem)));
         } catch (IOException e) {
            throw e;
         } catch (JidFormatException e) {
            throw new ApiException(0, e.getMessage());
         } catch (CryptoException e) {
            throw new ApiException(0, e.getMessage());
         } catch (InvalidKeySpecException e) {
            throw new ApiException(0, e.getMessage());
         } catch (NoSuchAlgorithmException e) {
            throw new ApiException(0, e.getMessage());
         } catch (BadPaddingException e) {
            throw new ApiException(0, e.getMessage());
         } catch (InvalidKeyException e) {
            throw new ApiException(0, e.getMessage());
         } catch (InvalidAlgorithmParameterException e) {
            throw new ApiException(0, e.getMessage());
         } catch (NoSuchPaddingException e) {
            throw new ApiException(0, e.getMessage());
         } catch (IllegalBlockSizeException e) {
            throw new ApiException(0, e.getMessage());
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * userName, deviceId and token must be non-empty, with null counting as empty; otherwise
    * ThrottledException with code 0 is thrown before any request. A 200 reply yields the JID and
    * delivery from the body, and a 200 without a body throws with code 0.
    */
   public final AppResources.EnrollmentResponse requestChallenge(String userName, String deviceId, String token) throws Exception {
      if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(token)) {
         ClientInfo2 info = new ClientInfo2(userName, deviceId, token);
         retrofit2.Response response = this.api.completeReEnroll(info).execute();
         if (response.code() == 200) {
            PushMessage message = (PushMessage)response.body();
            if (message == null) {
               throw new ThrottledException(0, "Empty body");
            } else {
               return new AppResources.EnrollmentResponse(message.jid, message.delivery);
            }
         } else {
            ThrottledException error;
            // Non-429 errors carry the status and error text. A 429 needs a JSON body with
            // throttled_until, scaled by 1000 (e.g. 90 becomes 90000). A missing or unparsable
            // body still throws, with throttledUntil left at 0.
            if (response.code() != 429) {
               String text;
               if (response.errorBody() != null) {
                  text = response.errorBody().string();
               } else {
                  text = response.message();
               }

               error = new ThrottledException(response.code(), text);
            } else {
               if (response.errorBody() == null) {
                  throw new ThrottledException(response.code(), "Request throttled without body");
               }

               String body = response.errorBody().string();

               long throttledUntil;
               try {
                  throttledUntil = (new JSONObject(body)).getLong("throttled_until");
               } catch (JSONException e) {
                  throw new ThrottledException(response.code(), "Request throttled malformed body");
               }

               error = new ThrottledException(response.code(), "Request throttled", throttledUntil * 1000L);
            }

            throw error;
         }
      } else {
         throw new ThrottledException(0, "Missing parameter");
      }
   }

   /**
    * Same checks and error mapping as requestChallenge, but posts to startReEnroll and also sends
    * code, which is not checked for emptiness.
    */
   public final AppResources.EnrollmentResponse verifyChallenge(String userName, String deviceId, String token, String code) throws Exception {
      if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(token)) {
         SessionInfo info = new SessionInfo(userName, deviceId, token, code);
         retrofit2.Response response = this.api.startReEnroll(info).execute();
         if (response.code() == 200) {
            PushMessage message = (PushMessage)response.body();
            if (message == null) {
               throw new ThrottledException(0, "Empty body");
            } else {
               return new AppResources.EnrollmentResponse(message.jid, message.delivery);
            }
         } else {
            ThrottledException error;
            if (response.code() != 429) {
               String text;
               if (response.errorBody() != null) {
                  text = response.errorBody().string();
               } else {
                  text = response.message();
               }

               error = new ThrottledException(response.code(), text);
            } else {
               if (response.errorBody() == null) {
                  throw new ThrottledException(response.code(), "Request throttled without body");
               }

               String body = response.errorBody().string();

               long throttledUntil;
               try {
                  throttledUntil = (new JSONObject(body)).getLong("throttled_until");
               } catch (JSONException e) {
                  throw new ThrottledException(response.code(), "Request throttled malformed body");
               }

               error = new ThrottledException(response.code(), "Request throttled", throttledUntil * 1000L);
            }

            throw error;
         }
      } else {
         throw new ThrottledException(0, "Missing parameter");
      }
   }

   @Override
   public final StoredCredentials prepare(RegistrationParams params) throws IOException, ApiException {
      try {
         try {
            String deviceName = params.getDeviceName();
            // This secret goes both into the request and into the shared-secret slot of the
            // returned credentials, where fetchCredentials puts the bundle's sharedSecret.
            String clientSecret = RandomStrings.randomString(32);
            String deviceId = params.getDeviceId();
            // The registration type must be numeric; otherwise Integer.parseInt throws
            // NumberFormatException, which leaves the method unwrapped.
            RegistrationRequest request = new RegistrationRequest("r", params.getUserName(), params.getActivationCode(), Integer.parseInt(params.getRegistrationType()), params.getPushToken(), deviceId, deviceName, "android", clientSecret, params.getDeviceModel(), ClientInfo.parseAppVersion(params.getAppVersion()));
            retrofit2.Response response = this.api.enrollDevice(request).execute();
            if (response.code() != 200) {
               String message;
               if (response.errorBody() != null) {
                  message = response.errorBody().string();
               } else {
                  message = response.message();
               }

               throw new ApiException(response.code(), message);
            }

            KeyPairBundle bundle = (KeyPairBundle)response.body();
            String jidText = bundle.jid;
            Jid2 jid = Jid2.parse(jidText);
            // Keys and certificate chains arrive Base64-encoded and are stored as decoded text.
            return new StoredCredentials(jidText, jid.userId, jid.getBareJid(), deviceId, clientSecret, new String(Base64Util.decode(bundle.signingPrivateKeyPem)), new String(Base64Util.decode(bundle.signingCertificateChainPem)), new String(Base64Util.decode(bundle.encryptionPrivateKeyPem)), new String(Base64Util.decode(bundle.encryptionCertificateChainPem)));
         } catch (IOException e) {
            throw e;
         } catch (JidFormatException e) {
            throw new ApiException(0, "Unable to parse JID format");
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * Runs SCRAM in two round trips: a client-first message to get the challenge, then a
    * client-final message with the proof. The login succeeds only if the server nonce extends the
    * client nonce and the returned signature matches the one computed locally.
    */
   @Override
   public final SsoAssertion send(LoginRequest request) throws ApiException {
      try {
         // keeps the NoSuchAlgorithmException handler below reachable
         if (false) {
            throw (NoSuchAlgorithmException) null;
         }

         String userName = request.getUserName();
         String clientNonce = request.getClientNonce();
         // The gs2 header comes out as "n,,", with no authorization identity between the commas.
         String gs2Header = new StringBuilder().append("").append("n").append(",").toString() + ",";
         // The user name is escaped by ScramUtils before it goes into "n=<name>,r=<nonce>".
         String bareMessage = "n=" + ScramUtils.escapeUserName(userName) + ",r=" + clientNonce;
         ScramClientMessage clientFirst = new ScramClientMessage(userName, clientNonce, gs2Header, bareMessage);
         ScramChallenge challenge = this.exchangeClientFirst(clientFirst, new DeviceInfo(request.getDeviceId(), ClientInfo.parseAppVersion(request.getAppVersion()), request.getDeviceModel(), request.getOsVersion(), "android"));
         String sentNonce = clientFirst.nonce;
         String serverNonce = challenge.label;
         // the server nonce has to extend the nonce sent by the client
         boolean nonceValid;
         // E.g. with sent "abc", "abcXYZ" passes, while "abc" (nothing added) and "abdXYZ" fail.
         if (serverNonce.length() > sentNonce.length() && serverNonce.substring(0, sentNonce.length()).equals(sentNonce)) {
            nonceValid = true;
         } else {
            nonceValid = false;
         }

         if (!nonceValid) {
            throw new ApiException(0, "failed verifying client nonce");
         }

         ScramClientFinal clientFinal = this.scramKeys.computeClientFinal(clientFirst, challenge, request.getPassword());
         // The sid from the first reply's header ties the final request to the same exchange.
         ScramServerFinal serverFinal = this.exchangeClientFinal(clientFinal, challenge.header.getSid());
         byte[] expectedSignature = clientFinal.serverSignature;
         // The v= text is Base64-decoded with flag 0 and compared byte for byte with the signature
         // from computeClientFinal.
         if (!Arrays.equals(Base64Util.decode(serverFinal.appName, 0), expectedSignature)) {
            throw new ApiException(0, "server signature not matched");
         }

         ServiceSettings settings = serverFinal.response;
         ServiceSettings.AssertionToken assertion = settings.assertion;
         long validity = assertion.validityTimeInMs;
         // The issue time is moved back by half the round trip: with 4 s it is now minus 2000 ms.
         // Expiry then adds the server's validity in ms.
         long issuedAt = System.currentTimeMillis() - request.getRoundTripSeconds() * 1000 / 2;
         long expiresAt = issuedAt + validity;
         ServiceSettings.Configuration2 config = settings.configuration;
         // Addresses are joined as "host:port". custom, broadcast, video and secure SMS count as
         // off when absent. The other sections are read without null checks.
         ServerConfig serverConfig = new ServerConfig();
         serverConfig.upgradeRequired = config.clientUpgrade.hasUpgrade;
         serverConfig.upgradeUrl = config.clientUpgrade.upgradeUrl;
         serverConfig.xmppServer = config.messaging.messagingEndpointHost + ":" + config.messaging.messagingEndpointPort;
         serverConfig.voipServer = config.voice.voiceEndpointHost + ":" + config.voice.voiceEndpointPort;
         serverConfig.enableMessaging = config.messaging.enabled;
         serverConfig.enableVoice = config.voice.enabled;
         serverConfig.enableConferenceCall = config.voice.conferencingEnabled;
         serverConfig.enableCallRecord = config.voice.callRecordingEnabled;
         serverConfig.enableSecureSms = config.secureSms != null && config.secureSms.enabled;
         serverConfig.secureSmsMode = config.secureSms != null ? config.secureSms.smsMode : 0;
         serverConfig.guiIdleTimeout = config.timeouts.signedInInactivityTimeoutInSec;
         serverConfig.xmppIdleTimeout = config.timeouts.xmppIdleTimeoutInSec;
         serverConfig.messageExpiry = config.timeouts.messageLifespanInDays;
         serverConfig.enableSendToSelf = config.custom != null && config.custom.sendToSelfEnabled;
         serverConfig.enableAdminBroadcast = config.broadcast != null && config.broadcast.enabled;
         serverConfig.enableVideoCall = config.video != null && config.video.enabled;
         String jwt;
         // The JWT section is optional; without it the assertion carries a null token.
         if (settings.jwt != null) {
            jwt = settings.jwt.token;
         } else {
            jwt = null;
         }

         return new SsoAssertion(assertion.assertion, issuedAt, expiresAt, serverConfig, jwt);
      } catch (IOException e) {
         throw new ApiException(0, e.getMessage());
      } catch (NoSuchAlgorithmException e) {
         throw new ApiException(0, e.getMessage());
      } catch (MalformedHeaderException e) {
         throw new ApiException(0, e.getMessage());
      }
   }

   /**
    * Sends the Base64 of the gs2 header plus the bare message, e.g. "n,,n=user,r=abc", as
    * "TBS-SCRAM-SHA-256 data=<b64>".
    */
   private ScramChallenge exchangeClientFirst(ScramClientMessage clientFirst, DeviceInfo deviceInfo) throws IOException, ApiException, MalformedHeaderException {
      String message = clientFirst.gs2Header + clientFirst.bareMessage;

      byte[] bytes;
      try {
         bytes = message.getBytes("UTF-8");
      } catch (UnsupportedEncodingException e) {
         throw new ScramException("SCRAM: Cannot get UTF-8 encoding of client first message bytes", e);
      }

      String encoded = Base64Util.encode(bytes);
      StringBuilder builder = (new StringBuilder()).append("TBS-SCRAM-SHA-256").append(" ");
      builder.append("data=");
      builder.append(encoded);
      String authorization = builder.toString();
      retrofit2.Response response = this.api.authenticateSso(authorization, deviceInfo).execute();
      // Any status other than 200 fails with the status and reason phrase; the error body is not
      // read here.
      if (response.code() != 200) {
         throw new ApiException(response.code(), response.message());
      } else {
         String headerValue = response.headers().get("WWW-Authenticate");
         // A 200 reply without WWW-Authenticate fails with code -1. The header is parsed with its
         // scheme, its decoded data is parsed again into the challenge, and the header is kept on
         // the challenge for its sid.
         if (headerValue == null) {
            throw new ApiException(-1, "Empty authentication header");
         } else {
            AppResources.AuthHeader header = HeaderParser.parse(headerValue, true);
            ScramChallenge challenge = HeaderParser.parse(header.getData());
            challenge.header = header;
            return challenge;
         }
      }
   }

   /**
    * Second round: the client-final text is Base64-encoded and sent as "TBS-SCRAM-SHA-256
    * sid=<sid>, data=<b64>"; the reply body holds the settings.
    */
   private ScramServerFinal exchangeClientFinal(ScramClientFinal clientFinal, String sid) throws IOException, ApiException, MalformedHeaderException {
      byte[] bytes;
      try {
         bytes = clientFinal.clientFinalMessage.getBytes("UTF-8");
      } catch (UnsupportedEncodingException e) {
         throw new ScramException("SCRAM: Cannot get UTF-8 encoding of client first message bytes", e);
      }

      String encoded = Base64Util.encode(bytes);
      StringBuilder builder = (new StringBuilder()).append("TBS-SCRAM-SHA-256").append(" ");
      builder.append("sid=");
      builder.append(sid);
      builder.append(", ");
      builder.append("data=");
      builder.append(encoded);
      String authorization = builder.toString();
      retrofit2.Response response = this.api.getSsoAuthentication(authorization).execute();
      if (response.code() != 200) {
         throw new ApiException(response.code(), response.message());
      } else {
         String headerValue = response.headers().get("Authentication-Info");
         if (headerValue == null) {
            throw new ApiException(-1, "Empty authentication header");
         } else {
            // Authentication-Info has no scheme but must still carry sid and data. Its decoded
            // data must read "v=<signature>": e.g. "v=abc" gives "abc", and anything else throws
            // MalformedHeaderException.
            AppResources.AuthHeader header = HeaderParser.parse(headerValue, false);
            ServiceSettings settings = (ServiceSettings)response.body();
            String data = header.getData();
            int separator = data.indexOf("=");
            if (separator > 0) {
               String key = data.substring(0, separator).trim();
               if (key.equals("v")) {
                  String signature = data.substring(separator + 1).trim();
                  return new ScramServerFinal(signature, settings);
               } else {
                  throw new MalformedHeaderException("F4 response expects v value");
               }
            } else {
               throw new MalformedHeaderException("F4 response should contain signature");
            }
         }
      }
   }

   // rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The unchecked cast lets T be inferred as RuntimeException at each "throw rethrow(...)"
      // site, so checked exceptions pass through without being declared; the method always throws
      // and never returns.
      throw (T) thrown;
   }
}
