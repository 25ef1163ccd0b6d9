package app.core;

/**
 * The Exif image file directories, in the order of the bits of a tag's directory mask: IFD0,
 * IFD1, Exif, Interoperability and GPS.
 */
final class IfdTagTable {

    static final int IFD_0 = 0;
    static final int IFD_1 = 1;
    static final int IFD_EXIF = 2;
    static final int IFD_INTEROPERABILITY = 3;
    static final int IFD_GPS = 4;

    private IfdTagTable() {
    }

    static int[] getIfdTypes() {
        return new int[]{IFD_0, IFD_1, IFD_EXIF, IFD_INTEROPERABILITY, IFD_GPS};
    }
}
