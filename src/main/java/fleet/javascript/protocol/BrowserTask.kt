/*
 * Serializable run task for opening a URL in a browser, with extra command-line options, a browser
 * kind that defaults to "chrome" and an optional executable path.
 */
package fleet.javascript.protocol

import fleet.protocol.run.RunRelativeFilePathKind
import fleet.protocol.run.Task
import fleet.protocol.run.TaskType
import fleet.schema.protocol.Schema

import kotlinx.serialization.Serializable

@Serializable
data class BrowserTask(val url: String,
                       val commandLineOptions: List<String> = emptyList(),
                       @Schema.DataKind(BrowserKind::class) val browserKind: String = "chrome",
                       @Schema.DataKind(RunRelativeFilePathKind::class) val browserExecutablePath: String? = null) : Task {
  /**
   * Names this task's type "browser".
   */
  companion object {
    val TYPE = TaskType("browser")
  }
}
