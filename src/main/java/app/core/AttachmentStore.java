/*
 * Lists, downloads and decrypts files kept on the account's file service. Each method
 * Base64-decodes the session token and builds a FileApi client for the configured endpoint, using
 * a socket factory keyed by the account password and the holder's trust manager. Downloads fetch a
 * per-file key, pull the encrypted bytes, and stream them through a DecryptionStreamOpener into a
 * file in the app cache. listAttachments and downloadAttachment report failure by throwing through
 * Exceptions.propagate, while getAttachmentFile returns null.
 */
package app.core;

import android.text.TextUtils;

import com.renviro.ontalk.application.OnTalk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import rx.Scheduler;

public final class AttachmentStore {
   private final OnTalk app;
   private final TalkConfig accountStore;
   private final AccountManager settings;
   private final AccountService session;
   private final MediaManager httpClient;
   private final AppContextHolder cryptoKeys;
   private final ServiceFactory apiFactory;
   public final Scheduler scheduler;

   public AttachmentStore(OnTalk app, TalkConfig accountStore, AccountManager settings, AccountService session, MediaManager httpClient, AppContextHolder cryptoKeys, ServiceFactory apiFactory, Scheduler scheduler) {
      this.app = app;
      this.accountStore = accountStore;
      this.settings = settings;
      this.session = session;
      this.httpClient = httpClient;
      this.cryptoKeys = cryptoKeys;
      this.apiFactory = apiFactory;
      this.scheduler = scheduler;
   }

   /**
    * Fetches the user's file list and wraps each record in a SharedFile, keeping server order.
    * Every failure path ends in the outer catch, including an unavailable session, an empty token
    * or a null body. Callers therefore always see a propagated AttachmentException with the same
    * string resource, never the underlying cause.
    */
   final ArrayList listAttachments() {
      try {
         if(this.session.isAvailable() && this.settings.isSignedIn()) {
            String token = this.session.getToken();
            if(TextUtils.isEmpty(token)) {
               throw new AttachmentException(this.app.getString(2131362127));
            } else {
               String url = this.accountStore.config.serviceEndpoints.url;
               // The token is kept Base64-encoded, and its decoded text is what createService
               // receives.
               FileListResponse attachments = (FileListResponse)this.apiFactory.createService(url, FileApi.class, this.cryptoKeys.getSocketFactory(this.settings.password), this.cryptoKeys.getTrustManager(), new String(Base64Util.decode(token)), null).listFiles(this.settings.username).execute().body();
               if(attachments == null) {
                  throw new AttachmentException(this.app.getString(2131362127));
               } else {
                  ArrayList files = new ArrayList<>();
                  // A response with zero records yields an empty list, not an error.
                  for(FileEntry record : attachments.records) {
                     files.add(new SharedFile(record));
                  }

                  return files;
               }
            }
         } else {
            throw new AttachmentException(this.app.getString(2131362127));
         }
      } catch (Exception e) {
         throw rx.exceptions.Exceptions.propagate(new AttachmentException(this.app.getString(2131362127)));
      }
   }

   /**
    * Downloads one attachment, decrypts it into a new cache file and returns the same object with
    * its local path set. Unlike listAttachments, this method propagates caught exceptions as they
    * are, so network and I/O errors reach the caller unwrapped. Failed checks throw
    * AttachmentException with a second string resource.
    */
   final AttachmentItem downloadAttachment(AttachmentItem attachment) {
      try {
         if(this.session.isAvailable() && this.settings.isSignedIn()) {
            String token = this.session.getToken();
            if(TextUtils.isEmpty(token)) {
               throw new AttachmentException(this.app.getString(2131362126));
            }

            String url = this.accountStore.config.serviceEndpoints.url;
            FileApi api = this.apiFactory.createService(url, FileApi.class, this.cryptoKeys.getSocketFactory(this.settings.password), this.cryptoKeys.getTrustManager(), new String(Base64Util.decode(token)), null);
            FileOutputStream output = null;
            InputStream encrypted = null;
            InputStream decrypted = null;

            try {
               String uuid = attachment.getUuid();
               String username = this.settings.username;
               // The decryption key comes from a separate credential call keyed by username, uuid
               // and the holder's uid, and it must succeed before the file body is requested.
               FileCredential credential = (FileCredential)api.getFileCredential(username, uuid, this.cryptoKeys.getUid()).execute().body();
               if(credential == null) {
                  throw new AttachmentException(this.app.getString(2131362126));
               }

               String key = credential.key;
               okhttp3.ResponseBody body = (okhttp3.ResponseBody)api.getEncryptedFile(username, uuid).execute().body();
               if(body == null) {
                  throw new AttachmentException(this.app.getString(2131362126));
               }

               encrypted = body.byteStream();
               // setupSecurity has to run with the password before secureTransport and sslProvider
               // are read for the decryption stream.
               this.cryptoKeys.setupSecurity(this.settings.password);
               AppContextHolder keys = this.cryptoKeys;
               decrypted = new DecryptionStreamOpener(keys.secureTransport, keys.sslProvider).openDecryptionStream(encrypted, key);
               // The timestamp suffix stops repeated downloads of one uuid from sharing a file;
               // for example, uuid "f1" at time 52 gives "f1_52".
               File file = new File(this.app.getCacheDir(), attachment.getUuid() + "_" + System.currentTimeMillis());
               output = new FileOutputStream(file);
               // The path is recorded before any bytes are written, so if copying fails the
               // attachment still points at the partial file.
               attachment.setLocalPath(file.getAbsolutePath());
               // Copies in 4096-byte chunks until read returns -1.
               byte[] buffer = new byte[4096];

               int read;
               while((read = decrypted.read(buffer)) != -1) {
                  output.write(buffer, 0, read);
               }
            } catch (Throwable e) {
               // On any failure the streams opened so far are closed, output first, and the
               // original throwable is rethrown.
               if(output != null) {
                  output.close();
               }

               if(encrypted != null) {
                  encrypted.close();
               }

               if(decrypted != null) {
                  decrypted.close();
               }

               throw e;
            }

            output.close();
            encrypted.close();
            decrypted.close();
            return attachment;
         } else {
            throw new AttachmentException(this.app.getString(2131362126));
         }
      } catch (Exception e) {
         throw rx.exceptions.Exceptions.propagate(e);
      }
   }

   /**
    * Fetches the thumbnail for uuid, decrypts it, and writes it into the cache's onbox directory
    * under the uuid alone, so a later call for the same uuid overwrites it. Returns null when the
    * token is empty or when anything throws, such as a null body or a missing onbox directory that
    * makes FileOutputStream fail.
    */
   public final File getAttachmentFile(String uuid) {
      try {
         String url = this.accountStore.config.serviceEndpoints.url;
         String token = this.session.getToken();
         if(!TextUtils.isEmpty(token)) {
            FileApi api = this.apiFactory.createService(url, FileApi.class, this.cryptoKeys.getSocketFactory(this.settings.password), this.cryptoKeys.getTrustManager(), new String(Base64Util.decode(token)), null);
            // The thumbnail body is requested before the key, and both requests use the same
            // decoded token.
            InputStream encrypted = ((okhttp3.ResponseBody)api.getEncryptedThumbnail(this.settings.username, uuid).execute().body()).byteStream();
            String uid = this.cryptoKeys.getUid();
            String key = ((FileCredential)api.getFileCredential(this.settings.username, uuid, uid).execute().body()).key;
            AppContextHolder keys = this.cryptoKeys;
            InputStream decrypted = new DecryptionStreamOpener(keys.secureTransport, keys.sslProvider).openDecryptionStream(encrypted, key);
            File file = new File(new File(this.app.getCacheDir(), "onbox"), uuid);
            FileOutputStream output = new FileOutputStream(file);
            // Copies in 1024-byte chunks.
            byte[] buffer = new byte[1024];

            int read;
            while((read = decrypted.read(buffer)) != -1) {
               output.write(buffer, 0, read);
            }

            output.close();
            encrypted.close();
            decrypted.close();
            return file;
         }

         this.app.getString(2131362127);
         return null;
      } catch (Exception e) {
         return null;
      }
   }
}
