// Stand-in for the Fleet platform, which hosts this module and is not rebuilt here.
package fleet.rpc

import kotlinx.serialization.KSerializer

sealed class RemoteKind {
  class Data(val serializer: KSerializer<*>) : RemoteKind()
}
