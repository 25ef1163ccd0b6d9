/*
 * Loads the bytes behind a media Uri as an InputStream. readPage takes the media id from the Uri
 * and looks up its TransferItem in the factory's MediaManager. It then either decrypts the full
 * local file or wraps the stored thumbnail bytes. open and close do nothing, since the stream is
 * built in memory on each read.
 */
package app.core;

import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

final class UriStreamFetcher implements ResourceLoader
{
    private Uri uri;
    private UriLoaderFactory loader;

    @Override
    public void open()
    {}

    @Override
    public void close()
    {}

    @Override
    public Object readPage(int pageNum) throws IOException, CryptoException4
    {
        InputStream inputStream;
        String mediaID = TalkContract.Medias.getMediaId(uri);
        // An empty or missing id stops the load with IllegalArgumentException before any lookup is
        // made.
        if (TextUtils.isEmpty(mediaID))
        {
            throw new IllegalArgumentException("invalid message id");
        }
        TransferItem transferItem = loader.resolver.getMedia(mediaID);
        // The full file is decrypted only when caching is off and the transfer is LOCAL; every
        // other case is served from the thumbnail.
        if (!loader.cacheEnabled && transferItem.getState() == TransferState.LOCAL)
        {
            MediaManager resolver = loader.resolver;
            String sender = transferItem.getDescription();
            String remoteUrl = transferItem.getRemoteUrl();
            // The file name joins the description and the remote URL with an underscore, e.g. a
            // and b give a_b, inside the storage directory's Media folder.
            String fileName = sender + "_" + remoteUrl;
            File storageDir = resolver.getStorageDir();
            File mediaDir = new File(storageDir, "Media");
            // Creates the Media folder if it is absent, before the file path is built.
            if (!mediaDir.exists()) mediaDir.mkdirs();
            File mediaFile = new File(mediaDir, fileName);
            byte[] data = loader.resolver.decryptFileToBytes(mediaFile);
            inputStream = new ByteArrayInputStream(data);
        }
        else
        {
            byte[] data = loader.resolver.getThumbnail(mediaID);
            // With no thumbnail bytes, the method returns null instead of a stream.
            if (data == null || data.length < 0)
            {
                return null;
            }
            inputStream = new ByteArrayInputStream(data);
        }
        return inputStream;
    }

    @Override
    public String getName()
    {
        return TalkContract.Medias.getMediaId(uri);
    }

    UriStreamFetcher(UriLoaderFactory loader, Uri uri)
    {
        this.loader = loader;
        this.uri = uri;
    }
}
