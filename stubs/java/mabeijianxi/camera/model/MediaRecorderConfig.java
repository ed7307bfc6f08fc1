// Stand-in for small-video-record's MediaRecorderConfig (mabeijianxi.camera.model), which the registry
// doesn't serve: the recording settings the app sets (the builder keeps the library's spelling "Buidler").
// The recorder stand-in records nothing, so they are only kept.
package mabeijianxi.camera.model;

public final class MediaRecorderConfig {

    private final BaseMediaBitrateConfig compressConfig;
    private final BaseMediaBitrateConfig recordConfig;
    private final int smallVideoWidth;
    private final int smallVideoHeight;
    private final int maxFrameRate;
    private final int recordTimeMax;
    private final int recordTimeMin;
    private final int captureThumbnailsTime;

    private MediaRecorderConfig(Buidler b) {
        compressConfig = b.compressConfig;
        recordConfig = b.recordConfig;
        smallVideoWidth = b.smallVideoWidth;
        smallVideoHeight = b.smallVideoHeight;
        maxFrameRate = b.maxFrameRate;
        recordTimeMax = b.recordTimeMax;
        recordTimeMin = b.recordTimeMin;
        captureThumbnailsTime = b.captureThumbnailsTime;
    }

    public static class Buidler {

        private BaseMediaBitrateConfig compressConfig;
        private BaseMediaBitrateConfig recordConfig;
        private int smallVideoWidth;
        private int smallVideoHeight;
        private int maxFrameRate;
        private int recordTimeMax;
        private int recordTimeMin;
        private int captureThumbnailsTime;

        /** Re-encodes the recording with these settings after it is made. */
        public Buidler doH264Compress(BaseMediaBitrateConfig compressConfig) {
            this.compressConfig = compressConfig;
            return this;
        }

        public Buidler setMediaBitrateConfig(BaseMediaBitrateConfig recordConfig) {
            this.recordConfig = recordConfig;
            return this;
        }

        public Buidler smallVideoWidth(int width) {
            this.smallVideoWidth = width;
            return this;
        }

        public Buidler smallVideoHeight(int height) {
            this.smallVideoHeight = height;
            return this;
        }

        public Buidler maxFrameRate(int maxFrameRate) {
            this.maxFrameRate = maxFrameRate;
            return this;
        }

        /** Milliseconds. */
        public Buidler recordTimeMax(int recordTimeMax) {
            this.recordTimeMax = recordTimeMax;
            return this;
        }

        /** Milliseconds. */
        public Buidler recordTimeMin(int recordTimeMin) {
            this.recordTimeMin = recordTimeMin;
            return this;
        }

        /** Second of the video the screenshot is taken at. */
        public Buidler captureThumbnailsTime(int captureThumbnailsTime) {
            this.captureThumbnailsTime = captureThumbnailsTime;
            return this;
        }

        public MediaRecorderConfig build() {
            return new MediaRecorderConfig(this);
        }
    }
}
