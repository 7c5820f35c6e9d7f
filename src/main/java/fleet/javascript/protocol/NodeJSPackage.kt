/*
 * Serializable name and path pair, equal only when both fields match.
 */
package fleet.javascript.protocol

import kotlinx.serialization.Serializable

@Serializable
data class NodeJSPackage(val name: String, val path: String)
