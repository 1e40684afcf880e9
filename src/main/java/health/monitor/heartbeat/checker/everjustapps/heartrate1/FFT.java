/*
 * Computes a discrete Fourier transform in place with an iterative Cooley-Tukey scheme. The
 * constructor tabulates the twiddle factors e^(-2πik/n) once for k below n/2. Each fft call
 * reorders both arrays by bit-reversed index, then combines pairs in passes of span 2, 4, up to n,
 * reading that table. Both arrays need at least n values, and one object serves any number of
 * calls of size n.
 */
package health.monitor.heartbeat.checker.everjustapps.heartrate1;

/**
 * Forward radix-2 transform of n points, n a power of two. fft works in place: afterwards re[f]
 * and im[f] hold bin f.
 */
public class FFT {
    private final int n;
    private final double[] cos;
    private final double[] sin;

    public FFT(int n) {
        this.n = n;
        // Only half the circle is stored, since butterflies read index k*step with k < size/2 and
        // step = n/size, so k*step < n/2.
        cos = new double[n / 2];
        sin = new double[n / 2];
        for (int i = 0; i < n / 2; i++) {
            cos[i] = Math.cos(-2 * Math.PI * i / n);
            sin[i] = Math.sin(-2 * Math.PI * i / n);
        }
    }

    public void fft(double[] re, double[] im) {
        // Bit-reversal permutation
        for (int i = 0, j = 0; i < n; i++) {
            // The i < j test swaps each pair once; swapping again at the mirrored index would undo
            // it.
            if (i < j) {
                double t = re[i];
                re[i] = re[j];
                re[j] = t;
                t = im[i];
                im[i] = im[j];
                im[j] = t;
            }
            int bit = n >> 1;
            // Advances j as a bit-reversed counter. For n=8, j=6 (110, the reverse of 3) clears 4
            // and 2, then sets 1, giving 1, the reverse of 4.
            while (bit > 0 && (j & bit) != 0) {
                j ^= bit;
                bit >>= 1;
            }
            j |= bit;
        }
        // Butterflies, the span doubling each pass
        for (int size = 2; size <= n; size <<= 1) {
            int half = size / 2;
            int step = n / size;
            for (int start = 0; start < n; start += size) {
                for (int k = 0; k < half; k++) {
                    int a = start + k;
                    int b = a + half;
                    double wr = cos[k * step];
                    double wi = sin[k * step];
                    // (tr, ti) is the twiddle times element b. b becomes a - w·b before a becomes
                    // a + w·b, because the b update must read the old a.
                    double tr = wr * re[b] - wi * im[b];
                    double ti = wr * im[b] + wi * re[b];
                    re[b] = re[a] - tr;
                    im[b] = im[a] - ti;
                    re[a] += tr;
                    im[a] += ti;
                }
            }
        }
    }
}
