// Stand-in for the Fleet platform, which hosts this module and is not rebuilt here.
package fleet.rpc

interface RemoteApiDescriptor<T : RemoteApi<*>> {
  val apiFqn: String
  fun getSignature(methodName: String): RpcSignature
  suspend fun call(impl: T, methodName: String, args: Array<Any?>): Any?
  fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): T
}
