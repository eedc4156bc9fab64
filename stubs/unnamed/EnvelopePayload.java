// Stands in for the (unidentified) library's payload part of an Envelope.
package unnamed;

public class EnvelopePayload {
}
