// Stands in for the (unidentified) library's header part of an Envelope.
package unnamed;

public class EnvelopeHeader {
}
