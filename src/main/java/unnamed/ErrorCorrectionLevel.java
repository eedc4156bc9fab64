package unnamed;

public enum ErrorCorrectionLevel {
    L(0x01),
    M(0x00),
    Q(0x03),
    H(0x02);

    /** Levels indexed by their {@code bits} value. */
    public static final ErrorCorrectionLevel[] VALUES = {M, L, H, Q};
    public final int bits;

    private ErrorCorrectionLevel(int bits) {
        this.bits = bits;
    }
}
