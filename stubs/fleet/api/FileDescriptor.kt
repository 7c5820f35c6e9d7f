// Stand-in for the Fleet platform, which hosts this module and is not rebuilt here.
package fleet.api

import kotlinx.serialization.Serializable

@Serializable
data class FileDescriptor(val path: String)
