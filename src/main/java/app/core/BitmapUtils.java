/*
 * Reads image sizes and EXIF orientation and decodes downscaled bitmaps from content URIs.
 * getImageSize and the first pass of decodeScaledBitmap both decode bounds only, so they learn the
 * dimensions without allocating pixels. decodeScaledBitmap then reopens the URI for a subsampled
 * decode and rescales exactly when sampling alone leaves the bitmap too large. getExifRotation
 * detects the file type, sends the stream to a matching metadata-extractor reader, and maps the
 * orientation tag of the first EXIF IFD0 directory to degrees, falling back to 0. rethrow lets any
 * throwable leave decodeScaledBitmap unwrapped.
 */
package app.core;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import com.drew.metadata.webp.WebpRiffHandler;
import android.util.Pair;

import com.drew.imaging.FileType;
import com.drew.imaging.FileTypeDetector;
import com.drew.imaging.jpeg.JpegMetadataReader;
import com.drew.imaging.png.PngMetadataReader;
import com.drew.imaging.riff.RiffReader;
import com.drew.imaging.tiff.TiffReader;
import com.drew.lang.RandomAccessStreamReader;
import com.drew.lang.SequentialReader;
import com.drew.lang.StreamReader;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.MetadataException;
import com.drew.metadata.bmp.BmpHeaderDirectory;
import com.drew.metadata.exif.ExifIFD0Directory;
import com.drew.metadata.exif.ExifTiffHandler;
import com.drew.metadata.gif.GifHeaderDirectory;
import com.drew.metadata.ico.IcoReader;
import com.drew.metadata.pcx.PcxReader;
import com.drew.metadata.photoshop.PsdReader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {

  /**
   * Plain public fields that only the two-argument constructor sets; no method in this class reads
   * them.
   */
  public String key;
  public String value;

public  BitmapUtils() {
  }

  /**
   * Returns null for null or empty input. Otherwise only the header is parsed, so no pixel memory
   * is allocated. When the bytes cannot be decoded, BitmapFactory leaves outWidth and outHeight at
   * -1, so the result is (-1, -1) rather than null.
   */
  public static Pair<Integer, Integer> getImageSize(byte[] data) {
    if (data != null && data.length != 0) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeByteArray(data, 0, data.length, options);
      return Pair.create(Integer.valueOf(options.outWidth), Integer.valueOf(options.outHeight));
    } else {
      return null;
    }
  }

  /**
   * Two passes are needed because the bounds-only decode consumes its stream, so the URI is opened
   * again for the pixel decode. Example: a 4000x3000 image with both limits at 1000 gives scale 4,
   * inSampleSize 4 and a 1000x750 bitmap. A failed decode returns null, and any throwable,
   * including a failure to open the URI, propagates unchanged.
   */
  public static Bitmap decodeScaledBitmap(Application app, Uri uri, int maxSize, int maxDimensionSize) {
    Bitmap bitmap = null;
    try {
      BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
      boundsOptions.inJustDecodeBounds = true;
      BitmapFactory.decodeStream(app.getContentResolver().openInputStream(uri), null, boundsOptions);
      // maxDimensionSize limits the width, maxSize the height
      float scale = Math.max(
          (float) (boundsOptions.outWidth / maxDimensionSize),
          (float) (boundsOptions.outHeight / maxSize));
      // A scale of 1 or less means the image already fits, so no sampling is done; larger scales
      // are rounded up so that sampling shrinks the image at least enough.
      int inSampleSize = scale > 1.0f ? (int) Math.ceil((double) scale) : 1;
      BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
      decodeOptions.inSampleSize = inSampleSize;
      bitmap = BitmapFactory.decodeStream(app.getContentResolver().openInputStream(uri), null, decodeOptions);
      // This corrects for BitmapFactory rounding inSampleSize down to a power of two. For a
      // 3000x2250 image with 1000x1000 limits, scale 3 samples by 2 and gives 1500x1125. The
      // smaller ratio, min(1000/1125, 1000/1500), is applied to both sides, so both fit and the
      // aspect ratio holds: 1000x750.
      if (bitmap != null && (bitmap.getWidth() > maxDimensionSize || bitmap.getHeight() > maxSize)) {
        scale = Math.min((float) maxSize / ((float) bitmap.getHeight()), (float) maxDimensionSize / ((float) bitmap.getWidth()));
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) (((float) bitmap.getWidth()) * scale), (int) (((float) bitmap.getHeight()) * scale), true);
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
    return bitmap;
  }

  /**
   * Orientation values 1, 3, 6 and 8 map to 0, 180, 90 and 270 degrees. A null stream, a missing
   * IFD0 directory or tag, any other orientation value, and any exception caught below all yield
   * 0, so callers cannot tell an upright image from an unreadable one.
   */
  public static int getExifRotation(Application app, Uri uri) {
    Metadata metadata;
    Directory directory;
    try {
      InputStream inputStream = app.getContentResolver().openInputStream(uri);
      if (inputStream != null) {
        // FileTypeDetector needs a stream that supports mark/reset, so it can peek at the leading
        // bytes and rewind; each reader below then starts from the beginning.
        BufferedInputStream bufferedStream;
        if (inputStream instanceof BufferedInputStream) {
          bufferedStream = (BufferedInputStream) inputStream;
        } else {
          bufferedStream = new BufferedInputStream(inputStream);
        }

        FileType imageType = FileTypeDetector.detectFileType(bufferedStream);
        if (imageType == FileType.Jpeg) {
          metadata = JpegMetadataReader.readMetadata(bufferedStream);
        } else if (imageType != FileType.Tiff && imageType != FileType.Arw && imageType != FileType.Cr2
            && imageType != FileType.Nef && imageType != FileType.Orf && imageType != FileType.Rw2) {
          if (imageType == FileType.Psd) {
            metadata = new Metadata();
            new PsdReader().extract(new StreamReader(bufferedStream), metadata);
          } else if (imageType == FileType.Png) {
            metadata = PngMetadataReader.readMetadata(bufferedStream);
          } else if (imageType == FileType.Bmp) {
            metadata = new Metadata();
            SequentialReader reader = new StreamReader(bufferedStream);
            Directory headerDirectory = new BmpHeaderDirectory();
            metadata.addDirectory(headerDirectory);
            // BMP header fields are little-endian, which is why Motorola (big-endian) order is
            // turned off.
            reader.setMotorolaByteOrder(false);
            try {
              // A wrong magic value is recorded as a directory error rather than thrown, so the
              // method carries on and ends with 0.
              if (reader.getUInt16() != 19778) {
                headerDirectory.addError("Invalid BMP magic number");
              } else {
                // Skipping the remaining 12 bytes of the 14-byte file header leaves the reader at
                // the DIB header size.
                reader.skip(12L);
                int headerSize = reader.getInt32();
                headerDirectory.setObject(-1, Integer.valueOf(headerSize));
                // Only 40-byte and 12-byte DIB headers are parsed. The 40-byte layout reads its
                // width and height as 32-bit values, the 12-byte layout as 16-bit values. Any
                // other size is recorded as an error.
                if (headerSize == 40) {
                  headerDirectory.setObject(2, Integer.valueOf(reader.getInt32()));
                  headerDirectory.setObject(1, Integer.valueOf(reader.getInt32()));
                  headerDirectory.setObject(3, Integer.valueOf(reader.getInt16()));
                  headerDirectory.setObject(4, Integer.valueOf(reader.getInt16()));
                  headerDirectory.setObject(5, Integer.valueOf(reader.getInt32()));
                  reader.skip(4L);
                  headerDirectory.setObject(6, Integer.valueOf(reader.getInt32()));
                  headerDirectory.setObject(7, Integer.valueOf(reader.getInt32()));
                  headerDirectory.setObject(8, Integer.valueOf(reader.getInt32()));
                  headerDirectory.setObject(9, Integer.valueOf(reader.getInt32()));
                } else if (headerSize == 12) {
                  headerDirectory.setObject(2, Integer.valueOf(reader.getInt16()));
                  headerDirectory.setObject(1, Integer.valueOf(reader.getInt16()));
                  headerDirectory.setObject(3, Integer.valueOf(reader.getInt16()));
                  headerDirectory.setObject(4, Integer.valueOf(reader.getInt16()));
                } else {
                  String error = "Unexpected DIB header size: " + headerSize;
                  headerDirectory.addError(error);
                }
              }
            } catch (IOException e) {
              headerDirectory.addError("Unable to read BMP header");
            }
          } else if (imageType == FileType.Gif) {
            metadata = new Metadata();
            SequentialReader reader = new StreamReader(bufferedStream);
            Directory headerDirectory = new GifHeaderDirectory();
            metadata.addDirectory(headerDirectory);
            // GIF screen fields are little-endian too. The signature must read exactly "GIF",
            // followed by version "87a" or "89a".
            reader.setMotorolaByteOrder(false);
            try {
              if (!new String(reader.getBytes(3)).equals("GIF")) {
                headerDirectory.addError("Invalid GIF file signature");
              } else {
                String version = new String(reader.getBytes(3));
                if (!version.equals("87a") && !version.equals("89a")) {
                  headerDirectory.addError("Unexpected GIF version");
                } else {
                  headerDirectory.setObject(1, version);
                  headerDirectory.setObject(2, Integer.valueOf(reader.getUInt16()));
                  headerDirectory.setObject(3, Integer.valueOf(reader.getUInt16()));
                  short flags = reader.getUInt8();
                  // The shift binds after the addition, so the low three bits n give a colour
                  // table of 2^(n+1) entries; n = 7 gives 256.
                  headerDirectory.setObject(4, Integer.valueOf(1 << (flags & 7) + 1));
                  if (version.equals("89a")) {
                    headerDirectory.setObject(5, Boolean.valueOf((flags & 8) != 0));
                  }
                  // Bits 4 to 6 hold the colour resolution minus one, so a field with all of 0x70
                  // set yields 8.
                  headerDirectory.setObject(6, Integer.valueOf(((flags & 0x70) >> 4) + 1));
                  headerDirectory.setObject(7, Boolean.valueOf((flags & 0xf) != 0));
                  headerDirectory.setObject(8, Integer.valueOf(reader.getUInt8()));
                  short aspectRatio = reader.getUInt8();
                  // A zero byte means no ratio is given. Otherwise ratio = (value + 15) / 64, so
                  // 49 gives 1.0.
                  if (aspectRatio != 0) {
                    headerDirectory.setObject(9, Float.valueOf((float) ((aspectRatio + 15.0) / 64.0)));
                  }
                }
              }
            } catch (IOException e) {
              headerDirectory.addError("Unable to read BMP header");
            }
          } else if (imageType == FileType.Ico) {
            metadata = new Metadata();
            new IcoReader().extract(new StreamReader(bufferedStream), metadata);
          } else if (imageType == FileType.Pcx) {
            metadata = new Metadata();
            new PcxReader().extract(new StreamReader(bufferedStream), metadata);
          } else {
            // RIFF containers are read with the WebP handler; any other detected type ends in
            // DataException.
            if (imageType != FileType.Riff) {
              throw new DataException("File format is not supported");
            }
            metadata = new Metadata();
            new RiffReader().processRiff(new StreamReader(bufferedStream), new WebpRiffHandler(metadata));
          }
        } else {
          // TIFF based formats
          metadata = new Metadata();
          ExifTiffHandler handler = new ExifTiffHandler(metadata, null, 0);
          // TIFF-based files place their directories at arbitrary offsets, so they need a
          // random-access reader rather than the sequential StreamReader the other formats use.
          new TiffReader().processTiff(new RandomAccessStreamReader(bufferedStream), handler, 0);
        }

        // Only the first IFD0 directory is consulted, whichever reader produced the metadata.
        directory = metadata.getFirstDirectoryOfType(ExifIFD0Directory.class);
        // 274 is the EXIF orientation tag
        if (directory != null && directory.containsTag(274)) {
          Integer orientationTagValue = directory.getInteger(274);
          // getInteger returns null both when the tag holds nothing and when its value cannot be
          // converted to an int. Both MetadataExceptions thrown here land in the outer catch, so
          // the method returns 0.
          if (orientationTagValue == null) {
            Object objectTagValue = directory.getObject(274);
            if (objectTagValue == null) {
              throw new MetadataException("Tag '" + directory.getTagName(274) + "' has not been set -- check using containsTag() first");
            }

            throw new MetadataException("Tag '274' cannot be converted to int.  It is of type '" + objectTagValue.getClass() + "'.");
          }

          switch (orientationTagValue) {
            case 1:
              return 0;
            case 3:
              return 180;
            case 6:
              return 90;
            case 8:
              return 270;
            default:
              break;
          }
        }
      }
    } catch (Exception ignored) {
      return 0;
    }

    return 0;
  }

  public BitmapUtils(String key, String value) {
    this.key = key;
    this.value = value;
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
    throw (T) x;
  }
}
