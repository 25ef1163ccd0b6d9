package app.start;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The device's PDF renderer, which Robolectric lacks (its PdfRenderer fails on the file
 * descriptor): the document's pages and each page's size in points are read from the file's
 * page tree, from the catalog's /Pages through each node's /Kids, a page's /MediaBox inherited
 * from its parents where it has none (objects packed in object streams are not read). A file that
 * is not a PDF throws the IOException the renderer throws. A page's render draws nothing: the
 * bitmap stays as the caller prepared it. Registered for every test in robolectric.properties.
 */
@Implements(PdfRenderer.class)
public class HostPdfRenderer {
    private static final String NOT_PDF = "file not in PDF format or corrupted";
    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b(.*?)endobj", Pattern.DOTALL);
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+\\d+\\s+R\\b");
    private static final Pattern KIDS = Pattern.compile("/Kids\\s*\\[([^\\]]*)\\]");
    private static final Pattern BOX = Pattern.compile("/MediaBox\\s*\\[([^\\]]*)\\]");

    @RealObject
    private PdfRenderer realRenderer;
    private ParcelFileDescriptor input;
    /** Each page's width and height in points, in the document's order. */
    private final List<int[]> sizes = new ArrayList<>();

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        this.input = input;
        // read from the descriptor, which the renderer owns and closes with close()
        String pdf = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(),
                StandardCharsets.ISO_8859_1);
        if (!pdf.startsWith("%PDF-"))
            throw new IOException(NOT_PDF);
        Map<String, String> objects = new HashMap<>();
        Matcher m = OBJECT.matcher(pdf);
        while (m.find())
            objects.put(m.group(1), m.group(2).split("\\bstream\\b")[0]);
        try {
            String catalog = objects.values().stream().filter(o -> o.matches("(?s).*/Type\\s*/Catalog\\b.*"))
                    .findFirst().get();
            Matcher pages = Pattern.compile("/Pages\\s+" + REF.pattern()).matcher(catalog);
            pages.find();
            addPages(objects, pages.group(1), null);
        } catch (RuntimeException e) {
            throw new IOException(NOT_PDF, e);
        }
    }

    /** Adds the pages under the page tree node numbered number, whose parents give box. */
    private void addPages(Map<String, String> objects, String number, String box) {
        String node = objects.get(number);
        Matcher own = BOX.matcher(node);
        if (own.find())
            box = own.group(1);
        Matcher kids = KIDS.matcher(node);
        if (!node.matches("(?s).*/Type\\s*/Pages\\b.*")) {
            String[] c = box.trim().split("\\s+");
            sizes.add(new int[] {(int) (Double.parseDouble(c[2]) - Double.parseDouble(c[0])),
                    (int) (Double.parseDouble(c[3]) - Double.parseDouble(c[1]))});
        } else if (kids.find()) {
            for (Matcher kid = REF.matcher(kids.group(1)); kid.find();)
                addPages(objects, kid.group(1), box);
        }
    }

    @Implementation
    protected int getPageCount() {
        return sizes.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
        try {
            input.close();
        } catch (IOException ignored) {
        }
    }

    /** One page of the document: its size, and a render that draws nothing. */
    @Implements(PdfRenderer.Page.class)
    public static class Page {
        private int[] size;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            size = ((HostPdfRenderer) Shadow.extract(renderer)).sizes.get(index);
        }

        @Implementation
        protected int getWidth() {
            return size[0];
        }

        @Implementation
        protected int getHeight() {
            return size[1];
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
