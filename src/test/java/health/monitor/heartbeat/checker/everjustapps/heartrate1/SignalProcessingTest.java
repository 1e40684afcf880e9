/*
 * Checks FFT against a directly summed DFT. It also checks ImageProcessing's average red over NV21
 * frames that frame() builds. Expected reds are worked from the BT.601 coefficients 1.164 and
 * 1.596.
 */
package health.monitor.heartbeat.checker.everjustapps.heartrate1;

import static org.junit.Assert.assertEquals;

import java.util.Random;

import org.junit.Test;

public class SignalProcessingTest {

    @Test
    public void fftMatchesTheDefiningSumAndPeaksAtTheSignalsBin() {
        int n = 256;
        // A fixed seed keeps the noise, and so the expected sums, reproducible.
        Random random = new Random(7);
        double[] re = new double[n];
        double[] im = new double[n];
        for (int t = 0; t < n; t++) {
            // A level of 100, plus a sine of 10 cycles over 256 samples, plus noise below 1, so
            // bin 10 should carry the largest non-zero peak.
            re[t] = 100 + 5 * Math.sin(2 * Math.PI * 10 * t / n) + random.nextDouble();
        }
        // Cloned first because fft overwrites re and im in place.
        double[] input = re.clone();
        new FFT(n).fft(re, im);
        int peak = 1;
        for (int f = 0; f < n; f++) {
            double sumRe = 0, sumIm = 0;
            for (int t = 0; t < n; t++) {
                sumRe += input[t] * Math.cos(-2 * Math.PI * f * t / n);
                sumIm += input[t] * Math.sin(-2 * Math.PI * f * t / n);
            }
            assertEquals("re " + f, sumRe, re[f], 1e-6);
            assertEquals("im " + f, sumIm, im[f], 1e-6);
            // Bin 0 is skipped because the level of 100 puts 100 * 256 there. Bins from n / 2 up
            // are skipped because real input mirrors the lower half.
            if (f > 0 && f < n / 2 && Math.hypot(re[f], im[f]) > Math.hypot(re[peak], im[peak])) {
                peak = f;
            }
        }
        assertEquals(10, peak);
    }

    /** A width x height NV21 frame of one luma, whose left and right halves carry their own V. */
    private static byte[] frame(int width, int height, int luma, int leftV, int rightV) {
        // The Y plane of width * height bytes is followed by interleaved V,U pairs at half
        // resolution. A 4x2 frame is 8 + 4 = 12 bytes.
        byte[] data = new byte[width * height * 3 / 2];
        for (int i = 0; i < width * height; i++) {
            data[i] = (byte) luma;
        }
        for (int i = width * height; i < data.length; i += 2) {
            // The offset within a chroma row picks the half. In a 4-wide frame, the V at offset 0
            // covers pixels 0 and 1 (left), and offset 2 covers pixels 2 and 3 (right). U stays at
            // the neutral 128.
            data[i] = (byte) ((i - width * height) % width < width / 2 ? leftV : rightV);
            data[i + 1] = (byte) 128;
        }
        return data;
    }

    @Test
    public void redAverageDecodesEachBlocksChromaAndClamps() {
        // Y 100, V 128: 1.164 * 84 = 97; V 160 adds 1.596 * 32 = 51
        assertEquals(97, ImageProcessing.decodeYUV420SPtoRedAvg(frame(4, 2, 100, 128, 128), 2, 4));
        // V 160 on the left half gives 4 pixels of 148 and 4 of 97, averaging 122. The call passes
        // 2 then 4 for a frame 4 wide and 2 high.
        assertEquals((148 + 97) / 2, ImageProcessing.decodeYUV420SPtoRedAvg(frame(4, 2, 100, 160, 128), 2, 4));
        // Rows 2 and 3 read the second chroma row
        byte[] tall = frame(4, 4, 100, 128, 128);
        // Chroma starts at byte 16. Offsets 20 and 22 are the V bytes of the second chroma row,
        // covering all 8 pixels of rows 2 and 3.
        tall[4 * 4 + 4] = (byte) 160;
        tall[4 * 4 + 6] = (byte) 160;
        assertEquals((148 * 8 + 97 * 8) / 16, ImageProcessing.decodeYUV420SPtoRedAvg(tall, 4, 4));
        // Y 255 with V 255 goes over 255 and is clamped to 255. Y 10 with V 0 goes below zero and
        // is clamped to 0.
        assertEquals(255, ImageProcessing.decodeYUV420SPtoRedAvg(frame(4, 2, 255, 255, 255), 2, 4));
        assertEquals(0, ImageProcessing.decodeYUV420SPtoRedAvg(frame(4, 2, 10, 0, 0), 2, 4));
    }
}
