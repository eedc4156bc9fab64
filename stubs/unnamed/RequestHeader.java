// Stands in for the (unidentified) Play services parcelable that heads a NodeQueryService request.
package unnamed;

public class RequestHeader {
}
