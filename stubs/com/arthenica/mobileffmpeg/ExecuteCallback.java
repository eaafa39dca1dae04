// Stand-in for mobile-ffmpeg's ExecuteCallback (com.arthenica:mobile-ffmpeg, not served).
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
