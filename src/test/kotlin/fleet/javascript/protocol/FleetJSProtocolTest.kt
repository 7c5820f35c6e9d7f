/*
 * Checks FleetJSApiRemoteApiDescriptorImpl against ExampleJSApi in five areas: calls through
 * clientStub and jsonProxy, the reported method and parameter names, and failure on an unknown
 * method. It also covers JSON round trips of FormattingResult and the run tasks with their
 * defaults, plus run-on-save mode lookup and the default CSS glob. Expected values follow from
 * ExampleJSApi deriving answers only from its arguments.
 */
package fleet.javascript.protocol

import andel.text.TextRange
import fleet.api.FileDescriptor
import fleet.api.ProjectRootId
import fleet.api.workspace.document.VersionedOperation
import fleet.javascript.protocol.example.ExampleJSApi
import fleet.javascript.protocol.example.jsonProxy
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import kotlinx.serialization.json.Json
import java.nio.file.FileSystems
import java.nio.file.Path
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull

/**
 * formatDocument is deprecated, and the first test calls it twice.
 */
@Suppress("DEPRECATION")
class FleetJSProtocolTest {
  @Test
  fun `each method goes through clientStub, signature JSON and call to the implementation`() = runBlocking {
    val overWire = jsonProxy(ExampleJSApi())
    val names = mutableListOf<String>()
    // The proxy records each method name and suspends with yield before delegating. names
    // therefore shows the order in which the stub forwarded calls, and that forwarding works
    // across a suspension.
    val api = FleetJSApiRemoteApiDescriptorImpl.clientStub { name, args -> names += name; yield(); overWire(name, args) }
    val root = ProjectRootId("/p")
    // With root /p, each detector's path is /p followed by its fixed node_modules suffix.
    assertEquals(listOf(NodeJSInterpreter("/p/node_modules/.bin/node")), api.detectLocalNodeInterpreters(root))
    assertEquals(listOf(NodeJSInterpreter("/p/node_modules/typescript/bin/tsc")), api.detectLocalTypeScriptCompilers(root))
    assertEquals(listOf(NodeJSPackage("vue", "/p/node_modules/vue")), api.detectLocalNodePackages(root, "vue"))
    val ranges = listOf(TextRange(1, 5), TextRange(8, 9))
    // ESLint is present although StyleLint comes first, and two ranges give version 2.
    assertEquals(FormattingResult.Success(VersionedOperation(2, "a.js:1-5, a.js:8-9")),
                 api.formatDocument(FileDescriptor("a.js"), ranges, listOf(STYLELINT_RUNTIME_KIND, ESLINT_RUNTIME_KIND)))
    // Without ESLint, the message shows the tool names as a list's toString.
    assertEquals(FormattingResult.FormatterNotFound("no ESLint among [StyleLint]"),
                 api.formatDocument(FileDescriptor("a.css"), ranges, listOf(STYLELINT_RUNTIME_KIND)))
    assertEquals(listOf("detectLocalNodeInterpreters", "detectLocalTypeScriptCompilers", "detectLocalNodePackages", "formatDocument", "formatDocument"), names)
  }

  @Test
  fun `getSignature names each method and its parameters as FleetJSApi declares them`() {
    // detectLocalNodePackages reports rootId, not projectRootId, as its first parameter.
    val parameters = mapOf("detectLocalNodeInterpreters" to listOf("projectRootId"), "detectLocalTypeScriptCompilers" to listOf("projectRootId"),
                           "detectLocalNodePackages" to listOf("rootId", "packageName"), "formatDocument" to listOf("fileDescriptor", "ranges", "extraTools"))
    for ((method, names) in parameters) {
      val signature = FleetJSApiRemoteApiDescriptorImpl.getSignature(method)
      assertEquals(method to names, signature.name to signature.parameterDescriptors.map { it.name })
    }
  }

  @Test
  fun `an unknown method fails in getSignature and in call`() = runBlocking<Unit> {
    // getSignature and call must both reject an unknown name with an IllegalStateException
    // carrying this exact text.
    val message = "fleet.javascript.protocol.FleetJSApi does not have method lint"
    assertEquals(message, assertFailsWith<IllegalStateException> { FleetJSApiRemoteApiDescriptorImpl.getSignature("lint") }.message)
    assertEquals(message, assertFailsWith<IllegalStateException> { FleetJSApiRemoteApiDescriptorImpl.call(ExampleJSApi(), "lint", arrayOf()) }.message)
  }

  @Test
  fun `each formatting result crosses JSON`() {
    // Covers the object case NotReady and a Success with a null operation; each must decode equal
    // to itself.
    for (result in listOf(FormattingResult.NotReady, FormattingResult.FormatterNotFound("none"), FormattingResult.Success(VersionedOperation(3, "x")), FormattingResult.Success(null))) {
      assertEquals(result, Json.decodeFromString(FormattingResult.serializer(), Json.encodeToString(FormattingResult.serializer(), result)))
    }
  }

  @Test
  fun `run tasks are read back from JSON with their defaults`() {
    // A missing browserKind decodes as chrome.
    assertEquals(BrowserTask("http://localhost", browserKind = "chrome"), Json.decodeFromString(BrowserTask.serializer(), """{"url":"http://localhost"}"""))
    val npm = NpmTask("run", scripts = "build", commandArguments = listOf("--prod"), packageManagerKind = "pnpm")
    assertEquals(npm, Json.decodeFromString(NpmTask.serializer(), Json.encodeToString(NpmTask.serializer(), npm)))
    // With only command present, every other field takes NpmTask's constructor default.
    assertEquals(NpmTask("install"), Json.decodeFromString(NpmTask.serializer(), """{"command":"install"}"""))
    assertEquals(listOf("browser", "npm"), listOf(BrowserTask.TYPE.id, NpmTask.TYPE.id))
  }

  @Test
  fun `a stored run-on-save mode is read by name, and the default CSS glob matches each stylesheet kind`() {
    // Lookup is by exact constant name, so lower case and null both give null.
    assertEquals(RunOnSaveToolMode.Disabled, RunOnSaveToolMode.valueOfOrNull("Disabled"))
    assertNull(RunOnSaveToolMode.valueOfOrNull("disabled"))
    assertNull(RunOnSaveToolMode.valueOfOrNull(null))
    // The default glob is compiled by the default file system. css, less and scss files match,
    // including one under src, while a .ts file does not.
    val css = FileSystems.getDefault().getPathMatcher("glob:$CSS_LINTER_GLOB_SETTINGS_KEY_DEFAULT")
    assertEquals(listOf(true, true, true, false), listOf("a.css", "src/b.less", "c.scss", "d.ts").map { css.matches(Path.of(it)) })
  }
}
