/*
 * Immutable value identifying a topic by taxonomy version, model version and topic code. Equality
 * and hash code use all three fields, so two topics match only when every field matches, and this
 * is consistent for use as map keys. The string form lists the three values in taxonomy, model,
 * topic order inside a "Topic { ... }" wrapper.
 */
package app.taxonomy;

import n0.PrefsEditor;

public final class Topic {
    public final long modelVersion;
    public final int topicCode;
    public final long taxonomyVersion;

    /**
     * The constructor takes the taxonomy version first and the model version second, unlike the
     * field order above.
     */
    public Topic(long taxonomyVersion, long modelVersion, int topicCode) {
        this.taxonomyVersion = taxonomyVersion;
        this.modelVersion = modelVersion;
        this.topicCode = topicCode;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Topic)) {
            return false;
        }
        Topic topic = (Topic) other;
        return this.taxonomyVersion == topic.taxonomyVersion && this.modelVersion == topic.modelVersion && this.topicCode == topic.topicCode;
    }

    public int hashCode() {
        // Combines the three hashes with multiplier 31; for taxonomy 1, model 2 and code 3 it is
        // ((1*31)+2)*31+3 = 1026.
        return (((Long.hashCode(this.taxonomyVersion) * 31) + Long.hashCode(this.modelVersion)) * 31) + Integer.hashCode(this.topicCode);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("TaxonomyVersion=");
        builder.append(this.taxonomyVersion);
        builder.append(", ModelVersion=");
        builder.append(this.modelVersion);
        builder.append(", TopicCode=");
        return PrefsEditor.concat("Topic { ", android.support.v4.media.a_2.l(builder, this.topicCode, " }"));
    }
}
