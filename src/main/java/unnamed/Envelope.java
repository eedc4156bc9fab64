/*
 * Immutable holder of an int type, an EnvelopeHeader and an EnvelopePayload; the two-argument
 * constructor sets type to 0.
 */
package unnamed;

public class Envelope {

    public final int type;

    public final EnvelopeHeader header;

    public final EnvelopePayload payload;

    public Envelope(int type, EnvelopeHeader header, EnvelopePayload payload) {
        this.type = type;
        this.header = header;
        this.payload = payload;
    }

    public Envelope(EnvelopeHeader header, EnvelopePayload payload) {
        this.type = 0;
        this.header = header;
        this.payload = payload;
    }


}
