/*
 * Runs FleetJSApi calls through a JSON round trip inside one process. main builds a client stub
 * over jsonProxy, which looks up the method's signature, passes each argument through overWire,
 * invokes ExampleJSApi via the descriptor's call, and passes the answer back through overWire.
 * ExampleJSApi builds every answer from its arguments alone. main then round-trips a BrowserTask
 * and an NpmTask through JSON and resolves stored run-on-save mode names, using the default for an
 * unknown name.
 */
package fleet.javascript.protocol.example

import andel.text.TextRange
import fleet.api.FileDescriptor
import fleet.api.ProjectRootId
import fleet.api.workspace.document.VersionedOperation
import fleet.javascript.protocol.BrowserTask
import fleet.javascript.protocol.ESLINT_MODE_SETTINGS_KEY
import fleet.javascript.protocol.ESLINT_MODE_SETTINGS_KEY_DEFAULT
import fleet.javascript.protocol.ESLINT_RUNTIME_KIND
import fleet.javascript.protocol.FleetJSApi
import fleet.javascript.protocol.FleetJSApiRemoteApiDescriptorImpl
import fleet.javascript.protocol.FormattingResult
import fleet.javascript.protocol.NodeJSInterpreter
import fleet.javascript.protocol.NodeJSPackage
import fleet.javascript.protocol.NpmTask
import fleet.javascript.protocol.RunOnSaveToolMode
import fleet.javascript.protocol.STYLELINT_RUNTIME_KIND
import fleet.rpc.RemoteKind
import fleet.toolchain.protocol.ToolchainKind
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

// The host's part: the editor's backend hands in this implementation of FleetJSApi.
class ExampleJSApi : FleetJSApi {
  /**
   * The path comes only from the root id string, with no disk lookup. Root /home/dev/shop gives
   * /home/dev/shop/node_modules/.bin/node.
   */
  override suspend fun detectLocalNodeInterpreters(projectRootId: ProjectRootId) =
    listOf(NodeJSInterpreter("${projectRootId.id}/node_modules/.bin/node"))

  override suspend fun detectLocalTypeScriptCompilers(projectRootId: ProjectRootId) =
    listOf(NodeJSInterpreter("${projectRootId.id}/node_modules/typescript/bin/tsc"))

  /**
   * The package name is both the result's name and its last path segment, so /p and vue give
   * /p/node_modules/vue.
   */
  override suspend fun detectLocalNodePackages(rootId: ProjectRootId, packageName: String) =
    listOf(NodeJSPackage(packageName, "${rootId.id}/node_modules/$packageName"))

  /**
   * Without the ESLint kind in extraTools this returns FormatterNotFound. Otherwise it returns
   * Success, whose version is the range count and whose text joins path:start-end per range. For
   * example, a.js with ranges 1-5 and 8-9 gives 2 and "a.js:1-5, a.js:8-9".
   */
  @Deprecated("Use 'fleet.protocol.code.formatter.FormatterApi.formatDocument' instead")
  override suspend fun formatDocument(fileDescriptor: FileDescriptor, ranges: List<TextRange>, extraTools: List<ToolchainKind>) =
    if (ESLINT_RUNTIME_KIND !in extraTools) FormattingResult.FormatterNotFound("no ESLint among ${extraTools.map { it.name }}")
    else FormattingResult.Success(VersionedOperation(ranges.size.toLong(), ranges.joinToString { "${fileDescriptor.path}:${it.start}-${it.end}" }))
}

// What the RPC transport does: each argument and the answer cross as JSON, by the method's signature.
fun jsonProxy(impl: FleetJSApi): suspend (String, Array<Any?>) -> Any? = { name, args ->
  val signature = FleetJSApiRemoteApiDescriptorImpl.getSignature(name)
  val received = Array(args.size) { i -> overWire(signature.parameterDescriptors[i].kind, args[i], "$name ${signature.parameterDescriptors[i].name}") }
  overWire(signature.returnType, FleetJSApiRemoteApiDescriptorImpl.call(impl, name, received), "$name answer")
}

/**
 * Encodes the value with the kind's serializer, prints it under the label, then decodes a new
 * value. The receiver therefore gets only what survives JSON.
 */
@Suppress("UNCHECKED_CAST")
fun overWire(kind: RemoteKind, value: Any?, label: String): Any? {
  // Only RemoteKind.Data is handled, and the value must match the serializer's type for encoding
  // to succeed.
  val serializer = (kind as RemoteKind.Data).serializer as KSerializer<Any?>
  val json = Json.encodeToString(serializer, value)
  println("$label: $json")
  return Json.decodeFromString(serializer, json)
}

@Suppress("DEPRECATION")
suspend fun main() {
  val api = FleetJSApiRemoteApiDescriptorImpl.clientStub(jsonProxy(ExampleJSApi()))
  val root = ProjectRootId("/home/dev/shop")
  println("=> ${api.detectLocalNodeInterpreters(root)}")
  println("=> ${api.detectLocalTypeScriptCompilers(root)}")
  for (name in listOf("eslint", "stylelint")) println("=> ${api.detectLocalNodePackages(root, name)}")
  val file = FileDescriptor("src/app.ts")
  // StyleLint alone gives FormatterNotFound. The next call has ESLint and two ranges, so it gives
  // version 2.
  println("=> ${api.formatDocument(file, listOf(TextRange(0, 40)), listOf(STYLELINT_RUNTIME_KIND))}")
  println("=> ${api.formatDocument(file, listOf(TextRange(0, 40), TextRange(90, 120)), listOf(ESLINT_RUNTIME_KIND))}")

  val browser = Json.encodeToString(BrowserTask.serializer(), BrowserTask("http://localhost:3000"))
  val npm = Json.encodeToString(NpmTask.serializer(), NpmTask("run", scripts = "build"))
  println("${BrowserTask.TYPE} $browser => ${Json.decodeFromString(BrowserTask.serializer(), browser)}")
  println("${NpmTask.TYPE} $npm => ${Json.decodeFromString(NpmTask.serializer(), npm)}")

  // valueOfOrNull matches exact names, so the second entry yields null and the default is printed.
  for (stored in listOf("Disabled", "Disabeld")) {
    println("$ESLINT_MODE_SETTINGS_KEY = $stored => ${RunOnSaveToolMode.valueOfOrNull(stored) ?: ESLINT_MODE_SETTINGS_KEY_DEFAULT}")
  }
}
