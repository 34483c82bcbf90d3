// Stand-in for what the device camera sees, used by the stand-in com.google.android.gms.vision
// CameraSource: an image file, named by show(file) (tests and the start command). writeQr makes
// such a file holding a QR code.
package standin.camera;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Collections;

import javax.imageio.ImageIO;

public final class CameraScene {

    private static volatile File image;

    private CameraScene() {
    }

    /** The camera sees this image file from now on (null: nothing). */
    public static void show(File imageFile) {
        image = imageFile;
    }

    /**
     * Writes a PNG holding a QR code of the text, and returns the file. ZXing's detector misses about
     * one code in fifty, whatever its module size, and which ones depends on the mask pattern: the
     * image is written with the first mask whose picture the stand-in BarcodeDetector decodes.
     */
    public static File writeQr(String text, File file) throws IOException {
        for (int mask = 0; mask < 8; mask++) {
            BitMatrix matrix;
            try {
                matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400,
                        Collections.singletonMap(EncodeHintType.QR_MASK_PATTERN, mask));
            } catch (WriterException e) {
                throw new IOException(e);
            }
            BufferedImage picture = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    picture.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            if (new BarcodeDetector.Builder(null).build().detect(frameOf(picture)).size() > 0) {
                ImageIO.write(picture, "png", file);
                return file;
            }
        }
        throw new IOException("no mask pattern gives a QR image that decodes");
    }

    /** One frame of the current image, or null when there is none to see. */
    public static Frame grabFrame() {
        File file = image;
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            BufferedImage picture = ImageIO.read(file);
            if (picture == null) {
                return null;
            }
            return frameOf(picture);
        } catch (IOException e) {
            return null;
        }
    }

    private static Frame frameOf(BufferedImage picture) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        return new Frame(width, height, picture.getRGB(0, 0, width, height, null, 0, width));
    }
}
