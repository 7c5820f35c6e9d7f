/*
 * Holds an npm-style run task as a serializable Task value; only command is required, and the
 * other fields default to null or empty lists, so serialized input may omit them.
 */
package fleet.javascript.protocol

import fleet.protocol.run.RunRelativeFilePathKind
import fleet.protocol.run.Task
import fleet.protocol.run.TaskType
import fleet.schema.protocol.Schema

import kotlinx.serialization.Serializable

@Serializable
data class NpmTask(
  @Schema.DataKind(kind = NpmCommandName::class) val command: String,
  @Schema.DataKind(kind = NpmScripts::class) val scripts: String? = null,
  @Schema.DataKind(kind = RunRelativeFilePathKind::class) val packageFile: String? = null,
  val commandArguments: List<String> = emptyList(),
  val packageManagerOptions: List<String> = emptyList(),
  @Schema.DataKind(kind = RunRelativeFilePathKind::class) val packageManagerExecutable: String? = null,
  @Schema.DataKind(kind = JsPackageManagerKind::class) val packageManagerKind: String? = null
) : Task {
  companion object {
    /**
     * Shared TaskType that marks this kind of task as npm.
     */
    val TYPE = TaskType("npm")
  }
}
