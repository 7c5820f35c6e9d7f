// Stand-in for the Fleet platform, which hosts this module and is not rebuilt here.
package fleet.toolchain.protocol

import kotlinx.serialization.Serializable

@Serializable
data class ToolchainKind(val name: String)
