/*
 * Describes a sound to schedule: its source, which is either a raw resource id or a file path, a
 * delay range, and a one-shot flag that stays mutable while the rest is fixed. A minDelay and
 * maxDelay of -1 together mark the default delay.
 */
package app.music;

public class SoundSpec {
    private final SoundSource source;
    private final long minDelay;
    private final long maxDelay;
    private boolean oneShot;

    public SoundSpec(int sound, long minDelay, long maxDelay, boolean oneShot) {
        source = new SoundSource(sound);
        this.minDelay = minDelay;
        this.maxDelay = maxDelay;
        this.oneShot = oneShot;
    }

    public long getMaxDelay() {
        return maxDelay;
    }

    public SoundSource getSource() {
        return source;
    }

    /**
     * Each constructor sets one of resourceId or filePath and nulls the other, and equality and
     * hashing use whichever one is set.
     */
    public static class SoundSource {
        private final String filePath;
        private final Integer resourceId;

        public SoundSource(int id) {
            this.resourceId = id;
            this.filePath = null;
        }

        public SoundSource(String path) {
            this.resourceId = null;
            this.filePath = path;
        }

        public boolean isResource() {
            return resourceId != null;
        }
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SoundSource that = (SoundSource) o;

            // A resource source equals only another with the same id, and it never equals a path
            // source, since that source's resourceId is null.
            if (resourceId != null) {
                return resourceId.equals(that.resourceId);
            }
            if (filePath != null) {
                return filePath.equals(that.filePath);
            }
            // Reached only when both fields are null, as with a source built from a null path, and
            // such a source equals no other object.
            return false;
        }
        @Override
        public int hashCode() {
            // Yields the id's hash or the path's hash, so resource 7 hashes to 7, and 0 when both
            // fields are null.
            int result = 0;
            if (resourceId != null) {
                result = 31 * result + resourceId.hashCode();
            }
            if (filePath != null) {
                result = 31 * result + filePath.hashCode();
            }
            return result;
        }

        public String getFilePath() {
            if (filePath == null) {
                throw new IllegalStateException("Source is not a file path");
            }
            return filePath;
        }

        public int getResourceId() {
            if (resourceId == null) {
                throw new IllegalStateException("Source is not a resource ID");
            }
            return resourceId;
        }
    }
    public long getMinDelay() {
        return minDelay;
    }

    public boolean hasDefaultDelay() {
        // Only the pair -1, -1 counts as the default, so -1 paired with any other bound is an
        // ordinary range.
        return minDelay == -1 && maxDelay == -1;
    }

    public void setOneShot(boolean oneShot) {
        this.oneShot = oneShot;
    }

    public boolean isOneShot() {
        return oneShot;
    }

    public SoundSpec(String file, long minDelay, long maxDelay, boolean oneShot) {
        source = new SoundSource(file);
        this.minDelay = minDelay;
        this.maxDelay = maxDelay;
        this.oneShot = oneShot;
    }
}
