/*
 * Binder interface with one remote call that returns node info for a header and a version status.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface NodeQueryService extends IInterface {

    NodeInfo []queryNodes(RequestHeader head, VersionStatus vs) throws RemoteException;
}
