// Stand-in for the Fleet platform, which hosts this module and is not rebuilt here.
package fleet.api.workspace.document

import kotlinx.serialization.Serializable

@Serializable
data class VersionedOperation(val version: Long, val text: String)
