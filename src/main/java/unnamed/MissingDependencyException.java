/*
 * Unsupported-operation error naming the feature that is absent.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public final class MissingDependencyException extends UnsupportedOperationException {
    public final Feature dependency;

    public MissingDependencyException(Feature dependency) {
        this.dependency = dependency;
    }

    @Override
    public final String getMessage() {
        String dependencyText = String.valueOf(this.dependency);
        // For a null dependency the message is "Missing null"; the capacity hint adds 8 for the
        // length of "Missing ".
        return StringHelper.concat(dependencyText.length() + 8, "Missing ", dependencyText);
    }
}
