/*
 * Serializable single-path value; data-class equality lets tests compare result lists.
 */
package fleet.javascript.protocol

import kotlinx.serialization.Serializable

@Serializable
data class NodeJSInterpreter(val path: String)
