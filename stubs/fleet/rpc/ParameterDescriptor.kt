// Stand-in for the Fleet platform, which hosts this module and is not rebuilt here.
package fleet.rpc

class ParameterDescriptor(val name: String, val kind: RemoteKind)
