// Part of the stand-in shop server (test side): draws the captcha image (VERIFYCODE_IMG) as a PNG
// with java.awt in headless mode; digits are drawn as segments, so no fonts are needed.
package com.garterex.tianshi.server;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

final class Captcha {

    /** Segments a-g of each digit, as bits 0..6: top, upper right, lower right, bottom, lower left, upper left, middle. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    private static final Random RANDOM = new Random();

    private Captcha() {
    }

    static String text() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            text.append(RANDOM.nextInt(10));
        }
        return text.toString();
    }

    static byte[] png(String text) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int w = 24, h = 36;
        BufferedImage image = new BufferedImage(w * text.length() + 16, h + 12, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setStroke(new BasicStroke(1f));
        for (int i = 0; i < 6; i++) { // noise
            g.setColor(new Color(RANDOM.nextInt(0xFFFFFF)));
            g.drawLine(RANDOM.nextInt(image.getWidth()), RANDOM.nextInt(image.getHeight()),
                    RANDOM.nextInt(image.getWidth()), RANDOM.nextInt(image.getHeight()));
        }
        g.setStroke(new BasicStroke(3f));
        for (int i = 0; i < text.length(); i++) {
            g.setColor(new Color(RANDOM.nextInt(0x80), RANDOM.nextInt(0x80), RANDOM.nextInt(0x80)));
            int x = 10 + i * w, y = 6 + RANDOM.nextInt(5), dw = w - 8, dh = (h - 6) / 2;
            int bits = SEGMENTS[text.charAt(i) - '0'];
            int[][] lines = {
                    {x, y, x + dw, y}, {x + dw, y, x + dw, y + dh}, {x + dw, y + dh, x + dw, y + 2 * dh},
                    {x, y + 2 * dh, x + dw, y + 2 * dh}, {x, y + dh, x, y + 2 * dh}, {x, y, x, y + dh},
                    {x, y + dh, x + dw, y + dh}};
            for (int s = 0; s < 7; s++) {
                if ((bits & (1 << s)) != 0) {
                    g.drawLine(lines[s][0], lines[s][1], lines[s][2], lines[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
