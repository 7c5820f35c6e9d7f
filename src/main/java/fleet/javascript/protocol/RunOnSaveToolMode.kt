/*
 * Three run-on-save tool modes, with lenient parsing from strings.
 */
package fleet.javascript.protocol

enum class RunOnSaveToolMode {
  Auto,
  Disabled,
  Enabled;

  companion object {
    /**
     * Returns null for null input or any name that does not exactly match a constant,
     * case-sensitively.
     */
    fun valueOfOrNull(input: String?): RunOnSaveToolMode? =
      input?.let {
        try {
          valueOf(it)
        }
        catch (e: IllegalArgumentException) {
          null
        }
      }
  }
}
