package health.monitor.heartbeat.checker.everjustapps.heartrate1;

/**
 * Reads camera preview frames.
 */
public class ImageProcessing {

    /**
     * Decodes an NV21 (YUV420SP) frame to RGB and returns the average red, 0 to 255. The frame
     * holds height rows of width luma bytes, then one interleaved V,U pair per 2 x 2 block.
     */
    public static int decodeYUV420SPtoRedAvg(byte[] yuv420sp, int height, int width) {
        int frameSize = width * height;
        long sum = 0;
        for (int j = 0, yp = 0; j < height; j++) {
            int uvp = frameSize + (j >> 1) * width, v = 0;
            for (int i = 0; i < width; i++, yp++) {
                int y = (0xff & yuv420sp[yp]) - 16;
                if (y < 0) y = 0;
                if ((i & 1) == 0) {
                    // Red takes only V; U, the next byte, is skipped
                    v = (0xff & yuv420sp[uvp]) - 128;
                    uvp += 2;
                }
                // Red in 10-bit fixed point: 1.164 (Y - 16) + 1.596 (V - 128)
                int r = 1192 * y + 1634 * v;
                if (r < 0) r = 0;
                else if (r > 262143) r = 262143;
                sum += r >> 10;
            }
        }
        return (int) (sum / frameSize);
    }
}
