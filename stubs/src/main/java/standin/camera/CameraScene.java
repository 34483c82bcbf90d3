// Stand-in for what the device camera sees, used by the stand-in com.google.android.gms.vision
// CameraSource: an image file, named by show(file) (tests and the start command). writeQr makes
// such a file holding a QR code.
package standin.camera;

import com.google.android.gms.vision.Frame;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class CameraScene {

    private static volatile File image;

    private CameraScene() {
    }

    /** The camera sees this image file from now on (null: nothing). */
    public static void show(File imageFile) {
        image = imageFile;
    }

    /** Writes a PNG holding a QR code of the text, and returns the file. */
    public static File writeQr(String text, File file) throws IOException {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        BufferedImage picture = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                picture.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ImageIO.write(picture, "png", file);
        return file;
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
            int width = picture.getWidth();
            int height = picture.getHeight();
            int[] pixels = picture.getRGB(0, 0, width, height, null, 0, width);
            return new Frame(width, height, pixels);
        } catch (IOException e) {
            return null;
        }
    }
}
