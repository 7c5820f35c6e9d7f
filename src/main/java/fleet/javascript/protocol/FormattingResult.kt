/*
 * Models the outcomes of formatDocument: not ready, no formatter found with a reason, or success
 * carrying an optional versioned patch. Being sealed and @Serializable lets the RPC layer encode
 * each subclass polymorphically.
 */
package fleet.javascript.protocol

import fleet.api.workspace.document.VersionedOperation
import kotlinx.serialization.Serializable

@Serializable
sealed class FormattingResult {
  companion object {

  }

  @Serializable
  object NotReady : FormattingResult() {

    /**
     * The hash is a fixed constant, which agrees with equals treating every NotReady instance as
     * equal.
     */
    override fun hashCode(): Int {
      return -1199966521
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      else if (other !is NotReady) return false
      return true
    }

    override fun toString(): String {
      return "NotReady"
    }
  }

  @Serializable
  data class FormatterNotFound(val reason: String) : FormattingResult() {
    companion object;
  }

  @Serializable
  data class Success(val patch: VersionedOperation?) : FormattingResult() {
    companion object;
  }
}
