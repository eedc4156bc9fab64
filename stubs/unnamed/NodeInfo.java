// Stands in for the (unidentified) Play services parcelable that NodeQueryService returns.
package unnamed;

public class NodeInfo {
}
