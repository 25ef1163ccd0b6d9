/*
 * Keeps a registry of numeric tag keys and builds tagInfoArray, a SparseIntArray that maps each
 * key to an int whose top byte is a bit mask of the IFD ids the tag may appear in.
 * populateTagTable fills that array one group at a time. It computes each group's mask with
 * buildIfdMask from the IFD ids listed in IfdTagTable.getIfdTypes(). isTagValidForIfd later tests
 * a stored entry against one IFD id, using the same index-to-bit mapping. Static helpers narrow
 * keys to shorts, test a short against a fixed set of narrowed keys, and turn an orientation value
 * into degrees, while each instance carries a byte-order holder and date formatters.
 */
package app.core;

import android.util.SparseIntArray;

import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.TimeZone;

public final class ExifTags {
    /**
     * Keys into tagInfoArray, read by populateTagTable. The keys below 65536 fit a short
     * unchanged, while the tagKey fields above it lose their upper bits when passed through
     * toShort.
     */
    private static int imageWidthTag = 256;
    private static int imageLengthTag = 257;
    private static int bitsPerSampleTag = 258;

    /**
     * Byte offset from the TIFF header to the strip.
     */
    public static final int stripOffsetsTag = 273;

    /**
     * Orientation of the image.
     */
    public static final int orientationTag = 274;

    private static int samplesPerPixelTag = 277;
    private static int rowsPerStripTag = 278;

    /**
     * Its 16-bit value, 279, is in extendedShortTags but not in knownShortTags, unlike
     * stripOffsetsTag's 273, which is in both sets.
     */
    public static final int stripByteCountsTag = 279;

    private static int xResolutionTag = 282;
    private static int yResolutionTag = 283;
    private static int planarConfigurationTag = 284;
    private static int resolutionUnitTag = 296;
    private static int transferFunctionTag = 301;
    private static int softwareTag = 305;
    private static int dateTimeTag = 306;
    private static int artistTag = 315;
    private static int whitePointTag = 318;
    private static int primaryChromaticitiesTag = 319;
    private static int yCbCrCoefficientsTag = 529;
    private static int yCbCrSubSamplingTag = 530;
    private static int yCbCrPositioningTag = 531;
    private static int referenceBlackWhiteTag = 532;
    private static int compressionTag = 259;
    private static int photometricInterpretationTag = 262;
    private static int imageDescriptionTag = 270;
    private static int makeTag = 271;
    private static int modelTag = 272;
    private static int copyrightTag = 33432;

    /**
     * Offset to the Exif IFD.
     */
    public static final int exifIfdPointerTag = 34665;

    /**
     * Offset to the GPS IFD.
     */
    public static final int gpsInfoIfdPointerTag = 34853;

    /**
     * toShort turns this key into 513 (66049 − 65536), one of the knownShortTags values;
     * populateTagTable registers it for IFD id 1 only.
     */
    public static final int tagKey66049 = 66049;

    /**
     * Narrows to 514, a value that only extendedShortTags holds.
     */
    public static final int tagKey66050 = 66050;

    /**
     * The keys from here through tagKey173088, plus tagKey172037, are registered for IFD id 2
     * alone; the keys from tagKey262144 on are registered for id 4, and tagKey196609 for id 3.
     */
    private static int tagKey164506 = 164506;
    private static int tagKey164509 = 164509;
    private static int tagKey165922 = 165922;
    private static int tagKey165924 = 165924;
    private static int tagKey165927 = 165927;
    private static int tagKey165928 = 165928;
    private static int tagKey167936 = 167936;
    private static int tagKey167939 = 167939;
    private static int tagKey167940 = 167940;
    private static int tagKey168193 = 168193;
    private static int tagKey168194 = 168194;
    private static int tagKey168449 = 168449;
    private static int tagKey168450 = 168450;
    private static int tagKey168451 = 168451;
    private static int tagKey168452 = 168452;
    private static int tagKey168453 = 168453;
    private static int tagKey168454 = 168454;
    private static int tagKey168455 = 168455;
    private static int tagKey168456 = 168456;
    private static int tagKey168457 = 168457;
    private static int tagKey168458 = 168458;
    private static int tagKey168468 = 168468;
    private static int tagKey168572 = 168572;
    private static int tagKey168582 = 168582;
    private static int tagKey168592 = 168592;
    private static int tagKey168593 = 168593;
    private static int tagKey168594 = 168594;
    private static int tagKey172032 = 172032;
    private static int tagKey172033 = 172033;
    private static int tagKey172034 = 172034;
    private static int tagKey172035 = 172035;
    private static int tagKey172036 = 172036;

    /**
     * Narrows to -24571 (172037 − 196608), a knownShortTags value; its table entry sits with the
     * other IFD id 2 keys.
     */
    public static final int tagKey172037 = 172037;

    private static int tagKey172555 = 172555;
    private static int tagKey172556 = 172556;
    private static int tagKey172558 = 172558;
    private static int tagKey172559 = 172559;
    private static int tagKey172560 = 172560;
    private static int tagKey172564 = 172564;
    private static int tagKey172565 = 172565;
    private static int tagKey172567 = 172567;
    private static int tagKey172800 = 172800;
    private static int tagKey172801 = 172801;
    private static int tagKey172802 = 172802;
    private static int tagKey173057 = 173057;
    private static int tagKey173058 = 173058;
    private static int tagKey173059 = 173059;
    private static int tagKey173060 = 173060;
    private static int tagKey173061 = 173061;
    private static int tagKey173062 = 173062;
    private static int tagKey173063 = 173063;
    private static int tagKey173064 = 173064;
    private static int tagKey173065 = 173065;
    private static int tagKey173066 = 173066;
    private static int tagKey173067 = 173067;
    private static int tagKey173068 = 173068;
    private static int tagKey173088 = 173088;
    private static int tagKey262144 = 262144;
    private static int tagKey262145 = 262145;
    private static int tagKey262146 = 262146;
    private static int tagKey262147 = 262147;
    private static int tagKey262148 = 262148;
    private static int tagKey262149 = 262149;
    private static int tagKey262150 = 262150;
    private static int tagKey262151 = 262151;
    private static int tagKey262152 = 262152;
    private static int tagKey262153 = 262153;
    private static int tagKey262154 = 262154;
    private static int tagKey262155 = 262155;
    private static int tagKey262156 = 262156;
    private static int tagKey262157 = 262157;
    private static int tagKey262158 = 262158;
    private static int tagKey262159 = 262159;
    private static int tagKey262160 = 262160;
    private static int tagKey262161 = 262161;
    private static int tagKey262162 = 262162;
    private static int tagKey262163 = 262163;
    private static int tagKey262164 = 262164;
    private static int tagKey262167 = 262167;
    private static int tagKey262168 = 262168;
    private static int tagKey262169 = 262169;
    private static int tagKey262170 = 262170;
    private static int tagKey262171 = 262171;
    private static int tagKey262172 = 262172;
    private static int tagKey262173 = 262173;
    private static int tagKey262174 = 262174;
    private static int tagKey196609 = 196609;

    /**
     * Holds the toShort forms of gpsInfoIfdPointerTag (-30683), exifIfdPointerTag (-30871),
     * tagKey66049 (513), tagKey172037 (-24571) and stripOffsetsTag (273), added by the static
     * block.
     */
    private static HashSet<Short> knownShortTags = new HashSet<>();
    /**
     * Starts as a copy of knownShortTags and then gains -1, 514 (tagKey66050) and 279
     * (stripByteCountsTag); because it is a separate set, those additions leave knownShortTags
     * unchanged.
     */
    private static HashSet<Short> extendedShortTags;
    /**
     * defaultByteOrder is static, so it already holds BIG_ENDIAN when this instance field is
     * initialized, even though it is declared further down.
     */
    public IfdByteOrderer byteOrderHolder = new IfdByteOrderer(defaultByteOrder);
    /**
     * The kk pattern prints hours 1 to 24, so midnight comes out as 24; unlike dateFormat, the
     * constructor leaves this formatter in the default time zone.
     */
    private final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy:MM:dd kk:mm:ss");
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd");
    private final Calendar utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    /**
     * Null until a caller assigns a SparseIntArray, which must happen before populateTagTable, or
     * its first put throws NullPointerException. The upper 8 bits of each value are an IFD mask;
     * the lower 24 bits are a per-tag value that this class stores but never reads.
     */
    public SparseIntArray tagInfoArray = null;
    private static ByteOrder defaultByteOrder = ByteOrder.BIG_ENDIAN;

    /**
     * Keeps only the low 16 bits, so keys at or above 32768 wrap: 34665 becomes -30871 and 66049
     * becomes 513.
     */
    public static short toShort(int value) {
        return (short) value;
    }

    public ExifTags() {
        // Only dateFormat is switched to UTC here.
        this.dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    static {
        // Each literal equals toShort of one of the public keys; the order of these adds is free,
        // because only set membership is checked.
        knownShortTags.add((short) -30683);
        knownShortTags.add((short) -30871);
        knownShortTags.add((short) 513);
        knownShortTags.add((short) -24571);
        knownShortTags.add((short) 273);
        // The copy must come after the five adds above so that extendedShortTags starts from the
        // full known set.
        extendedShortTags = new HashSet<>(knownShortTags);
        extendedShortTags.add((short) -1);
        extendedShortTags.add((short) 514);
        extendedShortTags.add((short) 279);
    }

    /**
     * Boxes through Short.valueOf so the lookup compares against the boxed values stored by the
     * static block; for example, 273 gives true and 279 gives false.
     */
    protected static boolean isKnownShortTag(short s) {
        return knownShortTags.contains(Short.valueOf(s));
    }

    /**
     * Maps 1→0, 3→180, 6→90 and 8→270; any other value, including 0 or a negative short, returns 0
     * and is treated as no rotation.
     */
    public static int rotationDegrees(short s) {
        switch (s) {
            case (short) 1:
                return 0;
            case (short) 3:
                return 180;
            case (short) 6:
                return 90;
            case (short) 8:
                return 270;
            default:
                return 0;
        }
    }

    // The top byte of each entry holds the mask of IFDs the tag may appear in.
    public final void populateTagTable() {
        // Mask for IFD ids 0 and 1, shifted into bits 24–31 so that OR-ing it with each entry's
        // lower value keeps both. If getIfdTypes() returned {0,1,2,3,4}, the mask would be 0b11
        // and i would be 0x03000000.
        int buildIfdMask = buildIfdMask(new int[]{0, 1});
        int i = buildIfdMask << 24;
        this.tagInfoArray.put(makeTag, i | 131072);
        this.tagInfoArray.put(imageWidthTag, i | 262145);
        this.tagInfoArray.put(imageLengthTag, i | 262145);
        this.tagInfoArray.put(bitsPerSampleTag, i | 196611);
        this.tagInfoArray.put(compressionTag, i | 196609);
        this.tagInfoArray.put(photometricInterpretationTag, i | 196609);
        this.tagInfoArray.put(orientationTag, i | 196609);
        this.tagInfoArray.put(samplesPerPixelTag, i | 196609);
        this.tagInfoArray.put(planarConfigurationTag, i | 196609);
        this.tagInfoArray.put(yCbCrSubSamplingTag, i | 196610);
        this.tagInfoArray.put(yCbCrPositioningTag, i | 196609);
        this.tagInfoArray.put(xResolutionTag, i | 327681);
        this.tagInfoArray.put(yResolutionTag, i | 327681);
        this.tagInfoArray.put(resolutionUnitTag, i | 196609);
        this.tagInfoArray.put(stripOffsetsTag, i | 262144);
        this.tagInfoArray.put(rowsPerStripTag, i | 262145);
        this.tagInfoArray.put(stripByteCountsTag, i | 262144);
        this.tagInfoArray.put(transferFunctionTag, i | 197376);
        this.tagInfoArray.put(whitePointTag, i | 327682);
        this.tagInfoArray.put(primaryChromaticitiesTag, i | 327686);
        this.tagInfoArray.put(yCbCrCoefficientsTag, i | 327683);
        this.tagInfoArray.put(referenceBlackWhiteTag, i | 327686);
        this.tagInfoArray.put(dateTimeTag, i | 131092);
        this.tagInfoArray.put(imageDescriptionTag, i | 131072);
        this.tagInfoArray.put(makeTag, i | 131072);
        this.tagInfoArray.put(modelTag, i | 131072);
        this.tagInfoArray.put(softwareTag, i | 131072);
        this.tagInfoArray.put(artistTag, i | 131072);
        this.tagInfoArray.put(copyrightTag, i | 131072);
        this.tagInfoArray.put(exifIfdPointerTag, i | 262145);
        this.tagInfoArray.put(gpsInfoIfdPointerTag, i | 262145);
        // Mask for IFD id 1 alone, applied only to tagKey66049 and tagKey66050.
        int buildIfdMask2 = buildIfdMask(new int[]{1});
        int i2 = buildIfdMask2 << 24;
        this.tagInfoArray.put(tagKey66049, i2 | 262145);
        this.tagInfoArray.put(tagKey66050, i2 | 262145);
        // Mask for IFD id 2; every key from here through tagKey172037 shares it.
        int buildIfdMask3 = buildIfdMask(new int[]{2});
        int i3 = buildIfdMask3 << 24;
        this.tagInfoArray.put(tagKey167936, i3 | 458756);
        this.tagInfoArray.put(tagKey172032, i3 | 458756);
        this.tagInfoArray.put(tagKey172033, i3 | 196609);
        this.tagInfoArray.put(tagKey168193, i3 | 458756);
        this.tagInfoArray.put(tagKey168194, i3 | 327681);
        this.tagInfoArray.put(tagKey172034, i3 | 262145);
        this.tagInfoArray.put(tagKey172035, i3 | 262145);
        this.tagInfoArray.put(tagKey168572, i3 | 458752);
        this.tagInfoArray.put(tagKey168582, i3 | 458752);
        this.tagInfoArray.put(tagKey172036, i3 | 131085);
        this.tagInfoArray.put(tagKey167939, i3 | 131092);
        this.tagInfoArray.put(tagKey167940, i3 | 131092);
        this.tagInfoArray.put(tagKey168592, i3 | 131072);
        this.tagInfoArray.put(tagKey168593, i3 | 131072);
        this.tagInfoArray.put(tagKey168594, i3 | 131072);
        this.tagInfoArray.put(tagKey173088, i3 | 131105);
        this.tagInfoArray.put(tagKey164506, i3 | 327681);
        this.tagInfoArray.put(tagKey164509, i3 | 327681);
        this.tagInfoArray.put(tagKey165922, i3 | 196609);
        this.tagInfoArray.put(tagKey165924, i3 | 131072);
        this.tagInfoArray.put(tagKey165927, i3 | 196608);
        this.tagInfoArray.put(tagKey165928, i3 | 458752);
        this.tagInfoArray.put(tagKey168449, i3 | 655361);
        this.tagInfoArray.put(tagKey168450, i3 | 327681);
        this.tagInfoArray.put(tagKey168451, i3 | 655361);
        this.tagInfoArray.put(tagKey168452, i3 | 655361);
        this.tagInfoArray.put(tagKey168453, i3 | 327681);
        this.tagInfoArray.put(tagKey168454, i3 | 327681);
        this.tagInfoArray.put(tagKey168455, i3 | 196609);
        this.tagInfoArray.put(tagKey168456, i3 | 196609);
        this.tagInfoArray.put(tagKey168457, i3 | 196609);
        this.tagInfoArray.put(tagKey168458, i3 | 327681);
        this.tagInfoArray.put(tagKey168468, i3 | 196608);
        this.tagInfoArray.put(tagKey172555, i3 | 327681);
        this.tagInfoArray.put(tagKey172556, i3 | 458752);
        this.tagInfoArray.put(tagKey172558, i3 | 327681);
        this.tagInfoArray.put(tagKey172559, i3 | 327681);
        this.tagInfoArray.put(tagKey172560, i3 | 196609);
        this.tagInfoArray.put(tagKey172564, i3 | 196610);
        this.tagInfoArray.put(tagKey172565, i3 | 327681);
        this.tagInfoArray.put(tagKey172567, i3 | 196609);
        this.tagInfoArray.put(tagKey172800, i3 | 458753);
        this.tagInfoArray.put(tagKey172801, i3 | 458753);
        this.tagInfoArray.put(tagKey172802, i3 | 458752);
        this.tagInfoArray.put(tagKey173057, i3 | 196609);
        this.tagInfoArray.put(tagKey173058, i3 | 196609);
        this.tagInfoArray.put(tagKey173059, i3 | 196609);
        this.tagInfoArray.put(tagKey173060, i3 | 327681);
        this.tagInfoArray.put(tagKey173061, i3 | 196609);
        this.tagInfoArray.put(tagKey173062, i3 | 196609);
        this.tagInfoArray.put(tagKey173063, i3 | 327681);
        this.tagInfoArray.put(tagKey173064, i3 | 196609);
        this.tagInfoArray.put(tagKey173065, i3 | 196609);
        this.tagInfoArray.put(tagKey173066, i3 | 196609);
        this.tagInfoArray.put(tagKey173067, i3 | 458752);
        this.tagInfoArray.put(tagKey173068, i3 | 196609);
        this.tagInfoArray.put(tagKey172037, i3 | 262145);
        // Mask for IFD id 4, covering the keys from tagKey262144 to tagKey262174.
        int buildIfdMask4 = buildIfdMask(new int[]{4});
        int i4 = buildIfdMask4 << 24;
        this.tagInfoArray.put(tagKey262144, i4 | 65540);
        this.tagInfoArray.put(tagKey262145, i4 | 131074);
        this.tagInfoArray.put(tagKey262147, i4 | 131074);
        this.tagInfoArray.put(tagKey262146, i4 | 655363);
        this.tagInfoArray.put(tagKey262148, i4 | 655363);
        this.tagInfoArray.put(tagKey262149, i4 | 65537);
        this.tagInfoArray.put(tagKey262150, i4 | 327681);
        this.tagInfoArray.put(tagKey262151, i4 | 327683);
        this.tagInfoArray.put(tagKey262152, i4 | 131072);
        this.tagInfoArray.put(tagKey262153, i4 | 131074);
        this.tagInfoArray.put(tagKey262154, i4 | 131074);
        this.tagInfoArray.put(tagKey262155, i4 | 327681);
        this.tagInfoArray.put(tagKey262156, i4 | 131074);
        this.tagInfoArray.put(tagKey262157, i4 | 327681);
        this.tagInfoArray.put(tagKey262158, i4 | 131074);
        this.tagInfoArray.put(tagKey262159, i4 | 327681);
        this.tagInfoArray.put(tagKey262160, i4 | 131074);
        this.tagInfoArray.put(tagKey262161, i4 | 327681);
        this.tagInfoArray.put(tagKey262162, i4 | 131072);
        this.tagInfoArray.put(tagKey262163, i4 | 131074);
        this.tagInfoArray.put(tagKey262164, i4 | 327681);
        this.tagInfoArray.put(tagKey262167, i4 | 131074);
        this.tagInfoArray.put(tagKey262168, i4 | 327681);
        this.tagInfoArray.put(tagKey262169, i4 | 131074);
        this.tagInfoArray.put(tagKey262170, i4 | 327681);
        this.tagInfoArray.put(tagKey262171, i4 | 458752);
        this.tagInfoArray.put(tagKey262172, i4 | 458752);
        this.tagInfoArray.put(tagKey262173, i4 | 131083);
        this.tagInfoArray.put(tagKey262174, i4 | 196619);
        int buildIfdMask5 = buildIfdMask(new int[]{3});
        // Mask for IFD id 3, used only by tagKey196609, shifted inline rather than through a
        // local.
        this.tagInfoArray.put(tagKey196609, (buildIfdMask5 << 24) | 131072);
    }

    /**
     * Here tag is a tagInfoArray value, not a key. Its top byte is read with >>>, so a mask with
     * bit 7 set does not sign-extend into the result. For example, entry 0x03000000 with types
     * {0,1,2,3,4} gives true for ifd 1 and false for ifd 2, and an ifd absent from the types
     * always gives false.
     */
    protected static boolean isTagValidForIfd(int tag, int ifd) {
        int[] ifdTypes = IfdTagTable.getIfdTypes();
        int ifdMask = tag >>> 24;
        for (int index = 0; index < ifdTypes.length; index++) {
            // Bit positions match array indexes in getIfdTypes(), the same mapping that
            // buildIfdMask used to set them.
            if (ifd == ifdTypes[index] && ((ifdMask >> index) & 1) == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit k when getIfdTypes()[k] equals any requested id, so a duplicate id sets the same
     * bit only once, and an id outside the first five entries is ignored. The loop reads exactly
     * five entries, so getIfdTypes() must have at least five or it throws
     * ArrayIndexOutOfBoundsException.
     */
    private static int buildIfdMask(int[] ifds) {
        // Empty input yields mask 0, which no IFD test can match, and getIfdTypes() is not
        // consulted.
        if (ifds.length == 0) {
            return 0;
        }
        int mask = 0;
        int[] ifdTypes = IfdTagTable.getIfdTypes();
        for (int ifdIndex = 0; ifdIndex < 5; ifdIndex++) {
            for (int j = 0; j < ifds.length; j++) {
                if (ifdTypes[ifdIndex] == ifds[j]) {
                    mask |= 1 << ifdIndex;
                    break;
                }
            }
        }
        return mask;
    }
}
