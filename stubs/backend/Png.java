// Stands in for the app's backend (see BackendServer): draws the PNG pictures it serves, the captcha
// of verify.png and the one placeholder for every picture its data names. Hand-made PNG encoder and
// 5x7 digit font, so nothing here needs java.awt or installed fonts.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Png {

    /** Rows of the digits 0-9, five pixels wide, the high bit on the left. */
    private static final int[][] DIGITS = {
        {0x0E, 0x11, 0x13, 0x15, 0x19, 0x11, 0x0E},
        {0x04, 0x0C, 0x04, 0x04, 0x04, 0x04, 0x0E},
        {0x0E, 0x11, 0x01, 0x02, 0x04, 0x08, 0x1F},
        {0x1E, 0x01, 0x01, 0x0E, 0x01, 0x01, 0x1E},
        {0x02, 0x06, 0x0A, 0x12, 0x1F, 0x02, 0x02},
        {0x1F, 0x10, 0x1E, 0x01, 0x01, 0x11, 0x0E},
        {0x06, 0x08, 0x10, 0x1E, 0x11, 0x11, 0x0E},
        {0x1F, 0x01, 0x02, 0x04, 0x08, 0x08, 0x08},
        {0x0E, 0x11, 0x11, 0x0E, 0x11, 0x11, 0x0E},
        {0x0E, 0x11, 0x11, 0x0F, 0x01, 0x02, 0x0C},
    };

    private Png() {
    }

    /** The digits of code, each scaled 5x, dark on a plain light ground. */
    static byte[] captcha(String code) {
        int scale = 5, cell = 6 * scale, width = 10 + cell * code.length(), height = 50;
        int[] rgb = new int[width * height];
        fill(rgb, width, 0, 0, width, height, 0xF2F4F8);
        for (int d = 0; d < code.length(); d++) {
            int[] glyph = DIGITS[code.charAt(d) - '0'];
            for (int row = 0; row < 7; row++) {
                for (int col = 0; col < 5; col++) {
                    if ((glyph[row] >> (4 - col) & 1) != 0) {
                        fill(rgb, width, 8 + d * cell + col * scale, 8 + row * scale, scale, scale, 0x1A3A8A);
                    }
                }
            }
        }
        return encode(width, height, rgb);
    }

    /** A light grey square with a darker frame, served for every picture path. */
    static byte[] placeholder() {
        int size = 210;
        int[] rgb = new int[size * size];
        fill(rgb, size, 0, 0, size, size, 0x7A8090);
        fill(rgb, size, 6, 6, size - 12, size - 12, 0xE4E6EA);
        return encode(size, size, rgb);
    }

    private static void fill(int[] rgb, int width, int x, int y, int w, int h, int color) {
        for (int j = y; j < y + h; j++) {
            for (int i = x; i < x + w; i++) {
                rgb[j * width + i] = color;
            }
        }
    }

    /** An 8-bit RGB PNG, no filtering, one IDAT chunk. */
    static byte[] encode(int width, int height, int[] rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            DeflaterOutputStream deflater = new DeflaterOutputStream(pixels);
            for (int y = 0; y < height; y++) {
                deflater.write(0);
                for (int x = 0; x < width; x++) {
                    int c = rgb[y * width + x];
                    deflater.write(c >> 16 & 0xFF);
                    deflater.write(c >> 8 & 0xFF);
                    deflater.write(c & 0xFF);
                }
            }
            deflater.close();

            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[] {8, 2, 0, 0, 0});

            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(png, "IHDR", header.toByteArray());
            chunk(png, "IDAT", pixels.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        byte[] name = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
