/*
 * Builds the 44-byte header of a PCM WAV file with 16-bit samples from a sample rate, a channel
 * count and a frame count. The constructor stores the three values, derives bytesPerFrame and
 * calls buildHeader, which fills header. createHeader wraps that in one call, and toString renders
 * the bytes as hex. The fields are public and can be changed later, but header is only refreshed
 * when buildHeader is called again.
 */
package com.mp3.mp3cutter.Ringdroid.soundfile;

/**
 * WavHeader builds a WAV header
 */
public class WavHeader {
    public int sampleRate;
    public int channelCount;
    public int frameCount;
    public int bytesPerFrame;
    public byte[] header;

    public WavHeader(int sample_rate, int channels, int n_frames) {
        sampleRate = sample_rate;
        channelCount = channels;
        frameCount = n_frames;
        // Two bytes per channel per frame, which matches the 16 bits per sample written near the
        // end of the fmt chunk.
        bytesPerFrame = channels * 2;
        header = null;
        buildHeader();
    }

    public final void buildHeader() {
        byte[] buffer = new byte[44];
        byte[] tag;
        int pos = 0;

        tag = "RIFF".getBytes();
        System.arraycopy(tag, 0, buffer, pos, 4);
        pos += 4;

        // The RIFF chunk size is the data length plus the 36 header bytes that follow this field;
        // for example, 1000 stereo frames give 4000 + 36 = 4036.
        int dword = frameCount * bytesPerFrame + 36;
        // Multi-byte fields are written little-endian, lowest byte first, so 4036 (0x0FC4) is
        // stored as C4 0F 00 00.
        buffer[pos++] = (byte) (dword & 255);
        buffer[pos++] = (byte) ((dword >> 8) & 255);
        buffer[pos++] = (byte) ((dword >> 16) & 255);
        buffer[pos++] = (byte) ((dword >> 24) & 255);

        tag = "WAVE".getBytes();
        System.arraycopy(tag, 0, buffer, pos, 4);
        pos += 4;

        tag = "fmt ".getBytes();
        System.arraycopy(tag, 0, buffer, pos, 4);
        pos += 4;

        // This is the fmt chunk length of 16, followed by format code 1 for uncompressed PCM.
        tag = new byte[]{16, 0, 0, 0};
        System.arraycopy(tag, 0, buffer, pos, 4);
        pos += 4;

        tag = new byte[]{1, 0};
        System.arraycopy(tag, 0, buffer, pos, 2);
        pos += 2;

        int word = channelCount;
        buffer[pos++] = (byte) (word & 255);
        buffer[pos++] = (byte) ((word >> 8) & 255);

        dword = sampleRate;
        buffer[pos++] = (byte) (dword & 255);
        buffer[pos++] = (byte) ((dword >> 8) & 255);
        buffer[pos++] = (byte) ((dword >> 16) & 255);
        buffer[pos++] = (byte) ((dword >> 24) & 255);

        // Byte rate: 44100 Hz stereo gives 44100 * 4 = 176400 bytes per second.
        dword = sampleRate * bytesPerFrame;
        buffer[pos++] = (byte) (dword & 255);
        buffer[pos++] = (byte) ((dword >> 8) & 255);
        buffer[pos++] = (byte) ((dword >> 16) & 255);
        buffer[pos++] = (byte) ((dword >> 24) & 255);

        word = bytesPerFrame;
        buffer[pos++] = (byte) (word & 255);
        buffer[pos++] = (byte) ((word >> 8) & 255);

        tag = new byte[]{16, 0};
        System.arraycopy(tag, 0, buffer, pos, 2);
        pos += 2;

        tag = "data".getBytes();
        System.arraycopy(tag, 0, buffer, pos, 4);
        pos += 4;

        dword = frameCount * bytesPerFrame;
        buffer[pos++] = (byte) (dword & 255);
        buffer[pos++] = (byte) ((dword >> 8) & 255);
        buffer[pos++] = (byte) ((dword >> 16) & 255);
        buffer[pos++] = (byte) ((dword >> 24) & 255);

        header = buffer;
    }

    @Override
    public String toString() {
        if (header == null) {
            return "";
        }
        String result = "";
        int k = 0;
        for (byte b : header) {
            // Puts a newline before every 32nd byte and a space before every other 4th byte, so
            // the 44-byte header prints as two lines.
            boolean nl = k > 0 && (k % 32) == 0;
            boolean nb = k > 0 && (k % 4) == 0 && !nl;
            if (nl) {
                result += "\n";
            }
            if (nb) {
                result += " ";
            }
            result += String.format("%02X", b);
            k++;
        }
        return result;
    }

    public static byte[] createHeader(int sf, int nc, int nf) {
        WavHeader header = new WavHeader(sf, nc, nf);
        return header.header;
    }

    public byte[] getHeader() {
        return header;
    }
}
