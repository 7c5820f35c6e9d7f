/*
 * Declares the remote JavaScript API, along with the settings keys, glob defaults and toolchain
 * kinds that go with it. The interface offers suspend calls that detect Node interpreters,
 * TypeScript compilers and named Node packages under a project root, plus a deprecated document
 * formatter. The constants below are plain string or typed keys that name settings for the Node
 * interpreter, ESLint, Stylelint and TypeScript.
 */
package fleet.javascript.protocol

import andel.text.TextRange

import fleet.api.FileDescriptor
import fleet.api.ProjectRootId
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import fleet.toolchain.protocol.ToolchainKey
import fleet.toolchain.protocol.ToolchainKind

@Rpc
interface FleetJSApi : RemoteApi<Unit> {
  suspend fun detectLocalNodeInterpreters(projectRootId: ProjectRootId): List<NodeJSInterpreter>
  /**
   * Returns the same NodeJSInterpreter type as interpreter detection, so compilers are described
   * in the same shape.
   */
  suspend fun detectLocalTypeScriptCompilers(projectRootId: ProjectRootId): List<NodeJSInterpreter>
  suspend fun detectLocalNodePackages(rootId: ProjectRootId, packageName: String): List<NodeJSPackage>
  @Deprecated("Use 'fleet.protocol.code.formatter.FormatterApi.formatDocument' instead")
  suspend fun formatDocument(fileDescriptor: FileDescriptor, ranges: List<TextRange>, extraTools: List<ToolchainKind>): FormattingResult
}

const val NODEJS_INTERPRETER_SETTINGS_KEY: String = "nodejs.interpreter"
const val NODEJS_REFERENCE_NAME_KEY: String = "nodejs.reference.name"

val NODEJS_ESLINT_SETTINGS_KEY = ToolchainKey("nodejs.eslint")
const val NODEJS_ESLINT_REFERENCE_NAME_KEY: String = "nodejs.eslint.reference.name"

val NODEJS_STYLELINT_SETTINGS_KEY = ToolchainKey("nodejs.stylelint")
const val NODEJS_STYLELINT_REFERENCE_NAME_KEY: String = "nodejs.stylelint.reference.name"

const val NODEJS_TYPESCRIPT_SETTINGS_KEY: String = "nodejs.typescript"

/**
 * The braces match files at any depth as well as at the root, so both "src/a.ts" and "a.js" match;
 * the CSS default below works the same way.
 */
const val JS_LINTER_GLOB_SETTINGS_KEY_DEFAULT: String = "{**/*,*}.{js,ts,jsx,tsx}"
const val CSS_LINTER_GLOB_SETTINGS_KEY_DEFAULT: String = "{**/*,*}.{css,less,scss}"

const val ESLINT_GLOB_SETTINGS_KEY = "nodejs.editor.formatOnSave.eslint.glob"
const val ESLINT_MODE_SETTINGS_KEY = "nodejs.editor.formatOnSave.eslint.mode"
val ESLINT_MODE_SETTINGS_KEY_DEFAULT = RunOnSaveToolMode.Auto

const val STYLELINT_GLOB_SETTINGS_KEY = "nodejs.editor.formatOnSave.stylelint.glob"
const val STYLELINT_MODE_SETTINGS_KEY = "nodejs.editor.formatOnSave.stylelint.mode"
val STYLELINT_MODE_SETTINGS_KEY_DEFAULT = RunOnSaveToolMode.Auto

const val TYPESCRIPT_NODE_OPTIONS_SETTING_KEY = "nodejs.typescript.node.options"
const val TYPESCRIPT_AUTO_RECOMPILE_SETTING_KEY = "nodejs.typescript.rebuildOnChanges"

val ESLINT_RUNTIME_KIND = ToolchainKind("ESLint")
val STYLELINT_RUNTIME_KIND = ToolchainKind("StyleLint")
