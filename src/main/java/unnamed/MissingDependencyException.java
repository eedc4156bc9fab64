package unnamed;

public final class MissingDependencyException extends UnsupportedOperationException {
    public final KeyInfo dependency;

    public MissingDependencyException(KeyInfo dependency) {
        this.dependency = dependency;
    }

    @Override
    public final String getMessage() {
        String dependencyText = String.valueOf(this.dependency);
        return StringHelper.concat(dependencyText.length() + 8, "Missing ", dependencyText);
    }
}
