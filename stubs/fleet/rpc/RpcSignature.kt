// Stand-in for the Fleet platform, which hosts this module and is not rebuilt here.
package fleet.rpc

class RpcSignature(val name: String, val parameterDescriptors: Array<ParameterDescriptor>, val returnType: RemoteKind)
