// Stand-in for the Fleet platform, which hosts this module and is not rebuilt here.
package andel.text

import kotlinx.serialization.Serializable

@Serializable
data class TextRange(val start: Long, val end: Long)
